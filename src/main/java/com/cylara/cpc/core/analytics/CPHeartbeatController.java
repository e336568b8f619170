/*
 * Feeds playback and ad state from a CloudpathPlayer into the Adobe video heartbeat SDK.
 * initHeartbeat must run first: it builds the video player plugin with this object as its
 * delegate, the Adobe Analytics plugin, an optional Nielsen plugin and the heartbeat plugin, and
 * registers them with a Heartbeat instance. The track methods pass player events to the video
 * player plugin, which reads the shared info objects back through the overridden getters. The
 * update methods fill those objects in place. The isInAdPod flag, set by adPodStart and
 * adPodComplete, decides whether ad data is reported, and it is mirrored to the Nielsen delegate
 * when one exists.
 */
package com.cylara.cpc.core.analytics;

import android.util.Log;

import com.adobe.primetime.core.ICallback;
import com.adobe.primetime.core.plugin.IPlugin;
import com.adobe.primetime.va.Heartbeat;
import com.adobe.primetime.va.HeartbeatConfig;
import com.adobe.primetime.va.HeartbeatDelegate;
import com.adobe.primetime.va.plugins.aa.AdobeAnalyticsPlugin;
import com.adobe.primetime.va.plugins.aa.AdobeAnalyticsPluginConfig;
import com.adobe.primetime.va.plugins.aa.AdobeAnalyticsPluginDelegate;
import com.adobe.primetime.va.plugins.ah.AdobeHeartbeatPlugin;
import com.adobe.primetime.va.plugins.ah.AdobeHeartbeatPluginConfig;
import com.adobe.primetime.va.plugins.ah.AdobeHeartbeatPluginDelegate;
import com.adobe.primetime.va.plugins.nielsen.AdobeNielsenPlugin;
import com.adobe.primetime.va.plugins.nielsen.AdobeNielsenPluginConfig;
import com.adobe.primetime.va.plugins.videoplayer.AdBreakInfo;
import com.adobe.primetime.va.plugins.videoplayer.AdInfo;
import com.adobe.primetime.va.plugins.videoplayer.ChapterInfo;
import com.adobe.primetime.va.plugins.videoplayer.QoSInfo;
import com.adobe.primetime.va.plugins.videoplayer.VideoInfo;
import com.adobe.primetime.va.plugins.videoplayer.VideoPlayerPlugin;
import com.adobe.primetime.va.plugins.videoplayer.VideoPlayerPluginConfig;
import com.adobe.primetime.va.plugins.videoplayer.VideoPlayerPluginDelegate;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.config.HeartbeatDefault;
import com.cylara.cpc.core.config.NielsenTVR;
import com.cylara.cpc.player.cloudpath.CloudpathPlayer;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CPHeartbeatController extends VideoPlayerPluginDelegate {
    /**
     * Stays null until initHeartbeat runs, so any track method called earlier throws a
     * NullPointerException.
     */
    private VideoPlayerPlugin vpPlugin;
    private AdobeAnalyticsPlugin aaPlugin;
    private AdobeNielsenPlugin nielsenPlugin;
    /**
     * Set only when Nielsen is enabled and its constructor succeeds; every method that forwards to
     * Nielsen checks it for null first.
     */
    private NielsenPluginDelegate customNielsenPluginDelegate;
    private HeartbeatDefault heartbeatModule;

    private CloudpathPlayer player;
    /**
     * Package-private flag toggled by adPodStart and adPodComplete; getAdBreakInfo and getAdInfo
     * return null while it is false.
     */
    boolean isInAdPod;

    /**
     * These objects are created once and changed in place, and the getters hand back the same
     * instances, so an update is seen on the plugin's next read.
     */
    private VideoInfo videoInfo = new VideoInfo();
    private AdBreakInfo adBreakInfo = new AdBreakInfo();
    private AdInfo adInfo = new AdInfo();
    private QoSInfo qoSInfo = new QoSInfo();
    private ChapterInfo chapterInfo = new ChapterInfo();

    @Override
    public VideoInfo getVideoInfo() {
        // The player time is treated as milliseconds and turned into seconds, so 12500 gives a
        // playhead of 12.5.
        videoInfo.playhead = (double)player.getCurrentTime() / 1000;
        return videoInfo;
    }

    @Override
    public AdBreakInfo getAdBreakInfo() {
        if(isInAdPod){
            adBreakInfo.playerName = "Cloudpath Player";
            // The start time is refreshed on every read, so it holds the playhead at the moment
            // the plugin asks, not the moment the pod began.
            adBreakInfo.startTime = (double) player.getCurrentTime() / 1000;
            return adBreakInfo;
        }
        return null;
    }

    @Override
    public AdInfo getAdInfo() {
        if(isInAdPod){
            return adInfo;
        }
        return null;
    }

    @Override
    public ChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    @Override
    public QoSInfo getQoSInfo() {
        return qoSInfo;
    }

    /**
     * Stores the player and config for the getters and setMetadata. The Nielsen delegate captures
     * player.mediaItem as it is at this call.
     */
    public void initHeartbeat(HeartbeatDefault heartbeatModule, CloudpathPlayer player, NielsenTVR nielsenTVR){
        this.player = player;
        this.heartbeatModule = heartbeatModule;
        vpPlugin = new VideoPlayerPlugin(this);
        VideoPlayerPluginConfig config = new VideoPlayerPluginConfig();
        config.debugLogging = heartbeatModule.isDebugMode();
        vpPlugin.configure(config);

        AdobeAnalyticsPluginDelegate adobeAnalyticsPluginDelegate = new AdobeAnalyticsPluginDelegate();
        aaPlugin = new AdobeAnalyticsPlugin(adobeAnalyticsPluginDelegate);

        AdobeAnalyticsPluginConfig adobeAnalyticsPluginConfig = new AdobeAnalyticsPluginConfig();
        adobeAnalyticsPluginConfig.channel = heartbeatModule.getChannel();
        adobeAnalyticsPluginConfig.debugLogging = heartbeatModule.isDebugMode();
        aaPlugin.configure(adobeAnalyticsPluginConfig);

        if(nielsenTVR!= null && nielsenTVR.isEnable()){
            // Any exception in Nielsen setup is logged and setup continues; fields assigned before
            // the throw keep their values.
            try{
                customNielsenPluginDelegate = new NielsenPluginDelegate(player.mediaItem, nielsenTVR);

                nielsenPlugin = new AdobeNielsenPlugin(customNielsenPluginDelegate);

                AdobeNielsenPluginConfig adobeNielsenPluginConfig = new AdobeNielsenPluginConfig();
                adobeNielsenPluginConfig.configKey = nielsenTVR.getConfigKey();
                adobeNielsenPluginConfig.debugLogging = nielsenTVR.isDebugMode();
                nielsenPlugin.configure(adobeNielsenPluginConfig);
            }catch (Exception ex){
                Log.e("CPC", String.valueOf(ex));
            }
        }

        AdobeHeartbeatPluginDelegate adobeHeartbeatPluginDelegate = new AdobeHeartbeatPluginDelegate();
        AdobeHeartbeatPlugin ahPlugin = new AdobeHeartbeatPlugin(adobeHeartbeatPluginDelegate);
        AdobeHeartbeatPluginConfig ahPluginConfig = new AdobeHeartbeatPluginConfig(
                heartbeatModule.getTracking_server(),
                heartbeatModule.getPublisher());
        ahPluginConfig.ovp = heartbeatModule.getOvp();
        ahPluginConfig.sdk = heartbeatModule.getSdk();
        ahPluginConfig.debugLogging = heartbeatModule.isDebugMode();
        ahPluginConfig.ssl = heartbeatModule.isEnableSSL();

        ahPlugin.configure(ahPluginConfig);

        // The video player plugin goes first, then analytics, then Nielsen when it exists, then
        // the heartbeat plugin.
        List<IPlugin> plugins = new ArrayList<IPlugin>();
        plugins.add(vpPlugin);
        plugins.add(aaPlugin);
        if(nielsenTVR != null && nielsenPlugin != null)
            plugins.add(nielsenPlugin);
        plugins.add(ahPlugin);

        HeartbeatDelegate heartbeatDelegate = new HeartbeatDelegate();
        // The Heartbeat object is kept only in this local variable; the controller holds
        // references to the plugins alone.
        Heartbeat heartbeat = new Heartbeat(heartbeatDelegate, plugins);

        HeartbeatConfig config2 = new HeartbeatConfig();
        config2.debugLogging = heartbeatModule.isDebugMode();

        heartbeat.configure(config2);

    }

    /**
     * Metadata and QoS are set before trackVideoLoad, so both are in place when the plugin starts
     * the video.
     */
    public void trackLoad(int bitrate){
        HashMap<String, String> videoMetadata = setMetadata();

        updateQoSInfo(bitrate);

        aaPlugin.setVideoMetadata(videoMetadata);

        vpPlugin.trackVideoLoad();
    }

    /**
     * Rebuilds the whole map, so the time fields take the current clock and not the clock at load.
     */
    public void updateMetadata(){
        HashMap<String, String> videoMetadata = setMetadata();
        aaPlugin.setVideoMetadata(videoMetadata);
    }

    public void trackSessionStart(){
        vpPlugin.trackSessionStart();
    }

    public void trackPlay(){
        vpPlugin.trackPlay();
    }

    public void trackPause(){
        vpPlugin.trackPause();
    }

    public void trackComplete(){
        // The completion callback does nothing and returns null.
        vpPlugin.trackComplete(new ICallback() {
            @Override
            public Object call(Object params) {
                return null;
            }
        });
    }

    public void trackVideoUnload(){
        vpPlugin.trackVideoUnload();
    }

    public void trackChapterStart(){
        vpPlugin.trackChapterStart();
    }

    public void trackChapterComplete(){
        vpPlugin.trackChapterComplete();
    }

    public void trackSeekStart(){
        vpPlugin.trackSeekStart();
    }

    public void trackSeekComplete(){
        vpPlugin.trackSeekComplete();
    }

    public void trackBufferStart(){
        vpPlugin.trackBufferStart();
    }

    public void trackBufferComplete(){
        vpPlugin.trackBufferComplete();
    }

    public void trackAdStart(){
        vpPlugin.trackAdStart();
    }

    public void trackAdComplete(){
        vpPlugin.trackAdComplete();
    }

    /**
     * QoS is changed before the plugin is told, so its read through getQoSInfo sees the new
     * bitrate.
     */
    public void trackBitrateChange(int bitrate){
        updateQoSInfo(bitrate);
        vpPlugin.trackBitrateChange();

    }

    public void trackVideoPlayerError(String errorCode){
        vpPlugin.trackVideoPlayerError(errorCode);
    }

    /**
     * The duration is in milliseconds. For ExternalVOD and CPEventPlayer, the id and name come
     * from the media item's video object; otherwise they come from the guid and title. Missing
     * objects give "unknown".
     */
    public void updateVideoInfo(long duration){

        if(player.eventId.equals("ExternalVOD") || player.eventId.equals("CPEventPlayer")){
            videoInfo.id = player.mediaItem != null && player.mediaItem.getVideoObejct() != null ? player.mediaItem.getVideoObejct().getVideoId() : "unknown";
            videoInfo.name = player.mediaItem != null && player.mediaItem.getVideoObejct() != null ?  player.mediaItem.getVideoObejct().getVideoTitle() : "unknown";
        }else{
            videoInfo.id = player.mediaItem != null ? player.mediaItem.getGuid() : "unknown";
            videoInfo.name = player.mediaItem != null ?  player.mediaItem.getTitle() : "unknown";
        }

        if(this.customNielsenPluginDelegate != null){
            // Nielsen gets whole seconds rounded up, as double text: 90500 gives ceil(90.5) =
            // 91.0, sent as "91.0". A failure here is logged, and the rest of the method still
            // runs.
            try{ customNielsenPluginDelegate.setVodDuration(String.valueOf(Math.ceil((double)duration/1000))); }
            catch (Exception ex){Log.e("CPC", String.valueOf(ex));}
        }
        // Unlike the Nielsen value, this keeps fractions: 90500 gives 90.5.
        videoInfo.length = (double)duration/1000;
        // Unlike the lines above, this dereferences mediaItem without a null check.
        videoInfo.streamType = CloudpathShared.setType(player.eventId, player.mediaItem.isFullEpisode());
        videoInfo.playerName = "Cloudpath Player";
    }

    /**
     * Missing keys fall back to length -1, name "unknown", position 1 and start 0. Length and
     * start time must be boxed Doubles, because an Integer fails the cast. Position is parsed from
     * text, so 3 works but 3.0 throws. A chapter start and then a play event are fired right away.
     */
    public void updateChapterInfo(Map chapterInfoMap){
        if(chapterInfoMap != null){
            chapterInfo.length = chapterInfoMap.containsKey("chapterLenght") ? (double)chapterInfoMap.get("chapterLenght") : -1;
            chapterInfo.name = chapterInfoMap.containsKey("chapterName") ? String.valueOf(chapterInfoMap.get("chapterName")) : "unknown";
            chapterInfo.position = chapterInfoMap.containsKey("chapterPosition") ? Long.valueOf(String.valueOf(chapterInfoMap.get("chapterPosition"))) : 1;
            chapterInfo.startTime = chapterInfoMap.containsKey("chapterStartTime") ? (double)chapterInfoMap.get("chapterStartTime") : 0;

            trackChapterStart();
            trackPlay();
        }
    }

    /**
     * The id must be a String, and the duration an Integer such as 30, which is sent to Nielsen as
     * "30.0". When CPAdName is absent, the name becomes null. Nielsen takes the break name from
     * adBreakInfo, so updateAdBreakInfo should run first to supply the current one.
     */
    public void updateAdInfo(Map adInfoMap){
        if(adInfoMap != null){
            adInfo.id = adInfoMap.containsKey("CPAdIdKey") ? (String)adInfoMap.get("CPAdIdKey") : "unknown";
            adInfo.position = adInfoMap.containsKey("CPAdIndexKey") ? Long.parseLong(adInfoMap.get("CPAdIndexKey").toString()) : 1;
            adInfo.name = (String) adInfoMap.get("CPAdName");
            double duration = 0;
            if (adInfoMap.containsKey("CPAdDurationKey")) {
                duration = adInfo.length = (Integer) adInfoMap.get("CPAdDurationKey");
            }
            if(customNielsenPluginDelegate != null){
                customNielsenPluginDelegate.setAdMetadataInfofromHBController(adBreakInfo.name, adInfo.id, String.valueOf(duration));
            }
        }
    }

    public void updateAdBreakInfo(Map adBreakInfoMap){
        if(adBreakInfoMap != null){
            // Position is parsed from the value's text and defaults to 1. CPAdBreakTypePreroll
            // maps to "preroll" and CPAdBreakTypePostroll to "postroll"; any other string becomes
            // "midroll". A null type value throws in the switch, and a missing key leaves the
            // previous name in place.
            adBreakInfo.position = adBreakInfoMap.containsKey("CPAdIndexKey") ? Long.parseLong(adBreakInfoMap.get("CPAdIndexKey").toString()) : 1;
            if(adBreakInfoMap.containsKey("CPAdBreakTypeKey")){
                String currentTypeString = (String)adBreakInfoMap.get("CPAdBreakTypeKey");
                String newType = "midroll";
                switch (currentTypeString){
                    case "CPAdBreakTypePreroll":
                        newType = "preroll"; break;
                    case "CPAdBreakTypePostroll":
                        newType = "postroll";
                }
                adBreakInfo.name = newType;
            }
        }
    }

    public void adPodStart(){
        isInAdPod = true;
        if(customNielsenPluginDelegate != null){
            customNielsenPluginDelegate.isInAdPod(true);
        }
    }

    public void adPodComplete(){
        isInAdPod = false;
        if(customNielsenPluginDelegate != null){
            customNielsenPluginDelegate.isInAdPod(false);
        }
    }

    /**
     * Only bitrate varies; dropped frames stay 0 and fps stays 30 on every call.
     */
    private void updateQoSInfo(int bitrate){
        qoSInfo.bitrate = bitrate;
        qoSInfo.droppedFrames = 0;
        qoSInfo.fps = 30;
    }

    /**
     * Builds the analytics context map from config values, the shared MVPD id, the current clock
     * and the player's media item. A missing config value becomes "unknown".
     */
    private HashMap<String, String> setMetadata() {
        HashMap<String, String> videoMetadata = new HashMap<>();
        String videoPlayerTech = heartbeatModule.getVideoPlayerTech() != null ? heartbeatModule.getVideoPlayerTech() : "unknown";
        String videoNetwork = heartbeatModule.getVideoNetwork() != null ? heartbeatModule.getVideoNetwork() : "unknown";

        String videoPlatform = heartbeatModule.getVideoPlatform() != null ? heartbeatModule.getVideoPlatform() : "unknown";
        String videoApp = heartbeatModule.getVideoApp() != null ?  heartbeatModule.getVideoApp() : "unknown";
        String videoMvpd = CloudpathShared.mvpdId != null ? CloudpathShared.mvpdId : "unknown";
        Date date = new Date(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The weekday name follows the default locale, while the date is always US MM/dd/yyyy. At
        // 14:05, videohour is "14:00" and videominute is "14:05".
        String videoDay = new DateFormatSymbols().getWeekdays()[c.get(Calendar.DAY_OF_WEEK)];
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String videoDate = dateFormat.format(date);
        int videoHour = c.get(Calendar.HOUR_OF_DAY);
        String videoMinute = String.format(Locale.US,"%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        String videoProgram = "N/A";
        String videoEpNumber = "N/A";
        String videoStream = "N/A";
        String videoSeason = "N/A";
        String videoTitle = "N/A";
        String videoAirDate = "N/A";
        String videoGuid = "N/A";
        String videoSubCat1 = "unknown";
        String videoSubCat2 = "N/A";
        String videoStatus = "N/A";
        String videoCliptype = "unknown";
        String videoCallSign = "N/A";
        String videoInitiate = "N/A";
        // Without a player or media item, the "N/A" and "unknown" defaults above are kept.
        if(player != null && player.mediaItem != null){
            videoInitiate = player.mediaItem.getVideoInitiate();
            videoStream = player.mediaItem.getVideoScreen();
            videoProgram = player.mediaItem.getShowName() != null ? player.mediaItem.getShowName() : "unknown";
            videoSubCat2 = player.mediaItem.getDayPart() != null ? player.mediaItem.getDayPart() : "unknown";
            videoSeason = player.mediaItem.getSeasonNumber() != null ? player.mediaItem.getSeasonNumber() : "unknown";
            videoEpNumber = player.mediaItem.getEpisodeNumber() != null ? player.mediaItem.getEpisodeNumber() : "unknown";
            videoTitle = player.mediaItem.getTitle() != null ? player.mediaItem.getTitle() : "unknown";
            videoGuid = player.mediaItem.getGuid() != null ? player.mediaItem.getGuid() : "unknown";
            videoSubCat1 = player.mediaItem.getGenre() != null ? player.mediaItem.getGenre() : "unknown";
            videoAirDate = player.mediaItem.getPubDate() != null ? player.mediaItem.getPubDate() : "unknown";
            // An entitlement of "auth" maps to Restricted, and anything else to Unrestricted; a
            // null entitlement throws.
            videoStatus = player.mediaItem.getEntitlement().equals("auth") ? "Restricted" : "Unrestricted";
            // For these event types, the video object's values replace the media item's. They are
            // not null-guarded, and episode and season are turned to text by concatenation.
            if((player.eventId.equals("ExternalVOD") || player.eventId.equals("CPEventPlayer")) && player.mediaItem.getVideoObejct() != null){
                videoEpNumber = videoEpNumber = ""+player.mediaItem.getVideoObejct().getEpiodeNumber();
                videoSeason = ""+player.mediaItem.getVideoObejct().getSeason();
                videoSubCat2 = player.mediaItem.getVideoObejct().getDayPart();
                videoAirDate = player.mediaItem.getVideoObejct().getVideoairdate();
                videoTitle = player.mediaItem.getVideoObejct().getVideoTitle();
                videoProgram = player.mediaItem.getVideoObejct().getProgramTitle();
            }
            if(player != null && !player.eventId.equals("Live") && player.mediaItem != null){
                player.mediaItem.isFullEpisode();
            }
        }

        videoMetadata.put("videominute", videoMinute);
        // The videosubcat2 key always gets "unknown"; the day part goes under videodaypart
        // instead.
        videoMetadata.put("videosubcat2", "unknown");
        videoMetadata.put("videohour", videoHour + ":00");
        videoMetadata.put("videoepnumber", videoEpNumber);
        videoMetadata.put("videoscreen", videoStream);
        videoMetadata.put("videoguid", videoGuid);
        videoMetadata.put("videomvpd", videoMvpd);
        videoMetadata.put("videodaypart", videoSubCat2);
        videoMetadata.put("videoseason", videoSeason);
        videoMetadata.put("videoday", videoDay);
        videoMetadata.put("videonetwork", videoNetwork);
        videoMetadata.put("videoplatform", videoPlatform);
        videoMetadata.put("videodate", videoDate);
        videoMetadata.put("videoapp", videoApp);
        videoMetadata.put("videostatus", videoStatus);
        videoMetadata.put("videosubcat1", videoSubCat1);
        videoMetadata.put("videoinitiate", videoInitiate);
        videoMetadata.put("videoplayertech", videoPlayerTech);
        videoMetadata.put("videocliptype", videoCliptype);

        switch (player.eventId){
            // Live puts the title under videoprogram and the show name under videotitle, uses
            // today's date as the air date, and adds no call sign.
            case "Live":
                videoMetadata.put("videoprogram", videoTitle);
                videoMetadata.put("videotitle", videoProgram);
                videoMetadata.put("videoairdate", dateFormat.format(date));
                break;
            case "CPEventPlayer":
            // These types and the default branch put the same four keys with the same values.
            case "ExternalVOD":
                videoMetadata.put("videoprogram", videoProgram);
                videoMetadata.put("videotitle", videoTitle);
                videoMetadata.put("videoairdate", videoAirDate);
                videoMetadata.put("videocallsign", videoCallSign);
                break;
            case "Recording":
            case "VOD":
            default:
                videoMetadata.put("videoprogram", videoProgram);
                videoMetadata.put("videotitle", videoTitle);
                videoMetadata.put("videoairdate", videoAirDate);
                videoMetadata.put("videocallsign", videoCallSign);
                break;
        }

        return videoMetadata;
    }
}
