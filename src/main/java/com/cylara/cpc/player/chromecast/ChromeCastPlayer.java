/*
 * Drives playback on a Google Cast receiver through the current CastSession, behind the app's
 * common player interface. Setup runs in order: initWithConfig stores the module config, init
 * resolves the keys and configures the Jalvilix ad SDK, and play opens a custom message channel,
 * sends a verification payload and, once a token comes back, loads the media with encrypted custom
 * data. Most transport controls act on the session's RemoteMediaClient and do nothing when the
 * session or client is missing. The channel reports ad breaks back through onAdsReceived, and time
 * queries pass receiver positions through the channel's ad break collection. Load and playback
 * states go out as app broadcasts through CloudpathShared.
 */
package com.cylara.cpc.player.chromecast;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.util.UtilitiyChromecastFunctions;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.cylara.cpc.chromecast.CloudpathGoogleCast;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.analytics.CPMoatController;
import com.cylara.cpc.core.config.CloudpathConviva;
import com.cylara.cpc.core.config.GlobalConfig;
import com.cylara.cpc.core.model.CPMediaItem;
import com.cylara.cpc.core.model.Channel;
import com.cylara.cpc.core.model.ClosedCaptionsFormat;
import com.cylara.cpc.player.CPCPlayer;
import com.cylara.cpc.player.adsModel.AdBreak;
import com.cylara.cpc.player.adsModel.AdBreakCollection;
import com.cylara.cpc.player.adsModel.AdBreakInstance;
import com.cylara.cpc.player.jalvilix.VideoPlayer;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video player for chromecast
 */
public class ChromeCastPlayer implements CPCPlayer , com.cylara.cpc.core.module.Module, JalvilixCastCustomChannel.JalvilixCastCustomChannelCallback {

    private static final String TAG = ChromeCastPlayer.class.getSimpleName();

    /**
     * Tracks the last caption state that was sent to the receiver; it changes only when the toggle
     * message is actually sent.
     */
    private boolean isClosedCaptionEnabled;
    private boolean isReleased;

    /**
     * Bound to the main looper in init, so stop() cannot be used before init has run.
     */
    private Handler mainHandler;

    private com.cylara.cpc.core.config.Module module;
    private Context context;
    private String appKey;
    private String secretKey;

    private JalvilixCastCustomChannel jalvilixCastCustomChannel;

    private String channelId;
    /**
     * Token returned by the receiver's verification reply; it is stored here and also passed on to
     * build the load payload.
     */
    private String vericationToken;
    /**
     * Selects the content: "Live" means the channel id, "ExternalVOD" means the media item's
     * external URL, and any other value is used as the content id itself.
     */
    private String eventID;
    private String mvpd;
    /**
     * Requested mute state, which play() re-applies to the receiver; setMuted changes only this
     * flag.
     */
    private boolean isMuted;
    private CloudpathConviva cloudpathConviva;
    /**
     * Start offset in seconds, converted to milliseconds when the media is loaded.
     */
    private int resumeFromSec;
    private CastSession mCastSession;
    private boolean isPlaying;
    private boolean isPaused;
    private CPMediaItem mediaItem;
    private GlobalConfig globalConfig;
    private boolean isLive;
    private String externalAdvertiseID;
    /**
     * Volume on the 0 to 10 scale used by setVolume and getVolume.
     */
    private int currentVolume = 0;

    public ChromeCastPlayer() {
    }

    @Override
    public CPCPlayer init(Context context, String eventID, String externalAdvertiseID, int restartTime, VideoPlayer.OnVideoPlayerInitialisedCallback callback) {
        mCastSession = CloudpathGoogleCast.getInstance().getCastSession();
        this.context = context;
        this.eventID = eventID;
        this.externalAdvertiseID = externalAdvertiseID;
        this.resumeFromSec = restartTime;

        // Chromecast-specific credentials win when non-empty, otherwise the general app key and
        // secret are used. Both feed setFreeWheel and the verification and custom payloads.
        appKey = !TextUtils.isEmpty(module.getSpecificConfig().getAppKeyChromecast()) ? module.getSpecificConfig().getAppKeyChromecast() : module.getSpecificConfig().getAppKey();
        secretKey = !TextUtils.isEmpty(module.getSpecificConfig().getSecretKeyChromecast()) ? module.getSpecificConfig().getSecretKeyChromecast() : module.getSpecificConfig().getSecretKey();

        mainHandler = new Handler(context.getMainLooper());
        // setFreeWheel builds the Jalvilix configuration with appKey and secretKey, so it has to run
        // after both are resolved.
        setFreeWheel();
        callback.initialised();

        return null;
    }

    private void setFreeWheel() {
        // JalvilixConfig.createNew is called only when Freewheel is enabled. The else branch and the
        // MVPD step both use getInstance(), which relies on an instance that already exists.
        if (module.getSpecificConfig().getConfig().isEnableFreewheel()) {
            com.jalvilix.androidsdk.integration.JalvilixConfig.createNew(context, appKey, secretKey, new JSONObject());
            com.jalvilix.androidsdk.integration.JalvilixConfig.getInstance().plugin.enablePlugin(com.jalvilix.androidsdk.integration.JalvilixConfig.Plugin.freewheel);
            // All Freewheel parameters come from the default Freewheel block of the module config.
            String network_id = module.getSpecificConfig().getFreewheel().getZefault().getNetwork_id();
            com.jalvilix.androidsdk.integration.JalvilixConfig.getInstance().freewheel.setFWParam(com.jalvilix.androidsdk.integration.JalvilixConfig.FWParam.network_id, network_id);


            String site_section_id_chromecast = module.getSpecificConfig().getFreewheel().getZefault().getSite_section_id_chromecast();
            String site_section_id = module.getSpecificConfig().getFreewheel().getZefault().getSite_section_id();
            // The Chromecast site section is used whenever it is non-null, even if it is empty;
            // only null falls back to the general id. The profile id below follows the same rule.
            site_section_id = site_section_id_chromecast != null ? site_section_id_chromecast : site_section_id;

            JalvilixConfig.getInstance().freewheel.setFWParam(com.jalvilix.androidsdk.integration.JalvilixConfig.FWParam.site_section_id, site_section_id);


            String server_url = module.getSpecificConfig().getFreewheel().getZefault().getServer_url();
            JalvilixConfig.getInstance().freewheel.setFWParam(com.jalvilix.androidsdk.integration.JalvilixConfig.FWParam.server_url, server_url);

            // With no external advertise id the asset id is set to an empty string; getContentId
            // can overwrite it later for ExternalVOD content.
            String video_asset_id = !TextUtils.isEmpty(externalAdvertiseID) ? externalAdvertiseID : "";
            JalvilixConfig.getInstance().freewheel.setFWParam(com.jalvilix.androidsdk.integration.JalvilixConfig.FWParam.video_asset_id, video_asset_id);

            String profile_id = module.getSpecificConfig().getFreewheel().getZefault().getProfile_chromecast_id() != null ? module.getSpecificConfig().getFreewheel().getZefault().getProfile_chromecast_id() : module.getSpecificConfig().getFreewheel().getZefault().getProfile_id();
            com.jalvilix.androidsdk.integration.JalvilixConfig.getInstance().freewheel.setFWParam(JalvilixConfig.FWParam.profile_id, profile_id);

        } else {
            com.jalvilix.androidsdk.integration.JalvilixConfig.getInstance().plugin.disablePlugin(JalvilixConfig.Plugin.freewheel);
        }
        // The MVPD is applied only here, so setMVPD has to be called before init for it to reach
        // the ad SDK.
        if (!TextUtils.isEmpty(mvpd)) {
            com.jalvilix.androidsdk.integration.JalvilixConfig.getInstance().userInfo.setUserInfo(com.jalvilix.androidsdk.integration.JalvilixConfig.UserInfo.mvpdId, mvpd);
        }
    }

    @Override
    public void globalConfig(GlobalConfig globalConfig) {
        this.globalConfig = globalConfig;
    }

    @Override
    public CPCPlayer createPlayer(Context context, ViewGroup videoCanvas) {
        // No player object or view is built; this only clears the released flag so the same
        // instance can be reused after releaseCPC.
        isReleased = false;
        return this;
    }

    @Override
    public boolean isMuted() {
        return isMuted;
    }

    @Override
    public void setMuted(boolean muted) {
        this.isMuted = muted;
    }

    @Override
    public void mute() {
        // Mute is applied both to the stream through the media client and to the session's device
        // volume. The flag is updated only when a session and client exist.
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            try {
                mCastSession.getRemoteMediaClient().setStreamMute(true);
                mCastSession.setMute(true);
            } catch (IOException e) {

                Log.e("CPC", String.valueOf(e));
            }
            mCastSession.getRemoteMediaClient().setStreamMute(true);
            isMuted = true;
        }
    }

    @Override
    public void unMute() {
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            try {
                mCastSession.getRemoteMediaClient().setStreamMute(false);
                mCastSession.setMute(false);
            } catch (IOException e) {
                Log.e("CPC", String.valueOf(e));
            }
            isMuted = false;
        }
    }

    @Override
    public int getVolume() {
        // This reads the device volume, a fraction from 0.0 to 1.0, and scales it back to the 0 to
        // 10 value given to setVolume. It also reads mCastSession with no null check.
        currentVolume = (int) Math.round(mCastSession.getVolume() * 10);

        return currentVolume;
    }

    @Override
    public void setVolume(int volume) {
        // Calls with no session or client, and values outside 0 to 10, are ignored and leave
        // currentVolume unchanged.
        if (mCastSession == null || mCastSession.getRemoteMediaClient() == null) {
            return;
        }

        if (volume < 0 || volume > 10) {
            return;

        }
        currentVolume = volume;

        Log.d(TAG, "Setting volume to " + volume);
        try {
            // Maps the 0 to 10 scale to the Cast 0.0 to 1.0 range: for example 7 becomes 0.7f,
            // which getVolume reads back as round(7.0) = 7.
            mCastSession.getRemoteMediaClient().setStreamVolume(volume / 10.0f);
            mCastSession.setVolume(volume / 10.0f);
        } catch (IOException e) {
            Log.e("CPC", String.valueOf(e));
        }
    }

    @Override
    public void play() throws IllegalAccessException {


        // The flags are set before the channel exists, so isPlaying reports true even while
        // verification and loading are still pending.
        isPaused = false;
        isPlaying = true;

        // Builds a fresh channel and starts verification; the media load happens later in the
        // verification callback, not in this method.
        setCustomMessageCallbacks();

        // Pushes the stored mute preference to the receiver, so a setMuted call made before play
        // takes effect here.
        if (isMuted) {
            mute();
        } else {
            unMute();
        }
    }

    @Override
    public void pause() {
        // The flags change only when a pause request was actually issued, so a missing session
        // leaves isPaused unchanged.
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            mCastSession.getRemoteMediaClient().pause();

            isPaused = true;
            isPlaying = false;
        }
    }

    @Override
    public void pause(boolean moatPause) {
        // The flag is ignored; both overloads behave the same way.
        pause();
    }

    @Override
    public boolean isPaused() {
        return isPaused;
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public void resume() {
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            mCastSession.getRemoteMediaClient().play();

            isPaused = false;
            isPlaying = true;
        }
    }

    @Override
    public void stop() {
        // The stop request and the Stopped and Unknown broadcasts run later on the main thread, so
        // callers see isPlaying change only after the posted task has run.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
                    mCastSession.getRemoteMediaClient().stop();
                    isPlaying = false;
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusStopped, null);
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusUnknown, null);
                }
            }
        });
    }

    @Override
    public void seek(float value) {
        // Seeking is blocked while the channel reports an ad. The cast applies to value before the
        // multiplication, so fractions are dropped: 12.7 seconds becomes 12 and then 12000 ms.
        if (isCastSessionReady() && !isAdPlaying()) {
            mCastSession.getRemoteMediaClient().seek((int) value * 1000L);
        }
    }

    @Override
    public void seekToLive() {
        // Re-creates the channel and re-verifies without loading media again, so the receiver
        // stays on its current content.
        initChromecastReciever();
    }

    @Override
    public boolean isClosedCaptioningEnabled() {
        return isClosedCaptionEnabled;
    }

    @Override
    public void setClosedCaptioningEnabled(boolean isClosedCaptionEnabled) {
        // The toggle is sent as a JSON rpc message over the custom channel instead of through Cast
        // text tracks. With captions on, the configured type (default "en") is sent, and with
        // captions off an empty string is sent; the list of languages is fixed at en and es.
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null && jalvilixCastCustomChannel != null) {
            String type = !TextUtils.isEmpty(module.getSpecificConfig().getConfig().getChromecastCaptionType()) ? module.getSpecificConfig().getConfig().getChromecastCaptionType() : "en";
            String payload = String.format("{\"type\":\"rpc\",\"content\":{\"name\":\"toggleCaption\",\"args\":[\"%s\",[\"en\",\"es\"]]}}", isClosedCaptionEnabled ? type : "");
            jalvilixCastCustomChannel.sendMessage(mCastSession, payload);

            this.isClosedCaptionEnabled = isClosedCaptionEnabled;
        }
    }

    @Override
    public void setClosedCaptionFormat(ClosedCaptionsFormat format) {
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            // Starts from the device's caption settings and overrides them from the format.
            // Color.parseColor throws IllegalArgumentException if a color string cannot be parsed.
            TextTrackStyle textTrackStyle = TextTrackStyle.fromSystemSettings(context);
            textTrackStyle.setBackgroundColor(Color.parseColor(format.getARGBBackgroundColor()));
            textTrackStyle.setForegroundColor(Color.parseColor(format.getARGBFontColor()));
            // Font size is scaled relative to 14, so a size of 21 gives a scale of 1.5 and a size
            // of 7 gives 0.5.
            textTrackStyle.setFontScale((float) format.fontSize / 14);
            if (format.fontStyle != null) {
                textTrackStyle.setFontFamily(format.fontFamily);
            }

            mCastSession.getRemoteMediaClient().setTextTrackStyle(textTrackStyle);

        }

    }

    @Override
    public boolean isAdPlaying() {

        // This relies on jalvilixCastCustomChannel, which exists only after play() or seekToLive()
        // has run.
        return jalvilixCastCustomChannel.isAdPlaying();
    }

    @Override
    public void setChannelID(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public void releaseCPC() {
        isReleased = true;
        // Stops ad break monitoring only; the cast session and any media on the receiver are left
        // running.
        if (jalvilixCastCustomChannel != null) {
            jalvilixCastCustomChannel.getAdBreakCollection().stopMonitoring();
        }
    }

    @Override
    public boolean isReleased() {
        return this.isReleased;
    }

    @Override
    public int getVODDuration() {
        // Live content and a session that is not ready both report 0. Otherwise the receiver's
        // stream duration in milliseconds is passed through the ad break collection and then
        // narrowed to int.
        if (isCastSessionReady() && !isLive) {
            return (int) jalvilixCastCustomChannel.getAdBreakCollection().getProgressWithoutAds(mCastSession.getRemoteMediaClient().getStreamDuration());
        }
        return 0;
    }

    @Override
    public long getCurrentTime() {
        if (isCastSessionReady() && !isLive) {
            // Returns the receiver's approximate position in milliseconds after the ad break
            // collection has converted it, or 0 for live content or a session that is not ready.
            return jalvilixCastCustomChannel.getAdBreakCollection().getProgressWithoutAds(mCastSession.getRemoteMediaClient().getApproximateStreamPosition());
        }
        return 0;

    }

    @Override
    public void setMVPD(String mvpd) {
        this.mvpd = mvpd;
    }


    /**
     * This method and the fullscreen, seeking, frame, zip, restriction and rating members that
     * follow have no effect on the receiver; they return fixed values or do nothing.
     */
    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void enterFullScreen(boolean animate) {

    }

    @Override
    public void exitFullScreen() {

    }

    @Override
    public boolean isSeeking() {
        return false;
    }

    @Override
    public void updateBrightlineFrame(int top, int bottom) {

    }


    @Override
    public boolean isPlayerInitialized() {
        return false;
    }

    @Override
    public void setGeoZip(Object geoData) {

    }

    @Override
    public void setServiceZip(String serviceZip) {

    }

    @Override
    public void setRestricted(boolean restricted) {

    }

    @Override
    public void setRating(String rating) {

    }


    @Override
    public void initChromecastReciever() {

        // Each call replaces any earlier channel object. The new channel must be registered on the
        // session's namespace before the verification message, so that the reply can reach it.
        jalvilixCastCustomChannel = new JalvilixCastCustomChannel(context);
        jalvilixCastCustomChannel.setCallback(this);
        try {
            mCastSession.setMessageReceivedCallbacks(
                    CloudpathGoogleCast.getInstance().getNamespace(),
                    jalvilixCastCustomChannel);
        } catch (IOException e) {
            Log.e(TAG, "Exception while creating channel", e);
        }
        jalvilixCastCustomChannel.sendMessage(mCastSession, getChromeCastVerificationPayload(), new JalvilixCastCustomChannel.VerificationCompletion() {
            @Override
            public void onResult(String token) {
                vericationToken = token;
                // Only signals readiness; unlike the play path, no media is loaded.
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusReady, null);
            }
        });

    }

    @Override
    public void setMediaItem(CPMediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    private void setCustomMessageCallbacks() {
        // Same channel setup as initChromecastReciever, but the verification callback also starts
        // the media load.
        jalvilixCastCustomChannel = new JalvilixCastCustomChannel(context);
        jalvilixCastCustomChannel.setCallback(this);
        try {
            mCastSession.setMessageReceivedCallbacks(
                    CloudpathGoogleCast.getInstance().getNamespace(),
                    jalvilixCastCustomChannel);
        } catch (IOException e) {
            Log.e(TAG, "Exception while creating channel", e);
        }
        jalvilixCastCustomChannel.sendMessage(mCastSession, getChromeCastVerificationPayload(), new JalvilixCastCustomChannel.VerificationCompletion() {
            @Override
            public void onResult(String token) {
                vericationToken = token;
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusReady, null);

                // With no event id there is no content to resolve, so the channel is verified but
                // nothing is loaded.
                if (!TextUtils.isEmpty(eventID)) {
                    mediaInformation(token);
                }
            }
        });

    }

    private String getChromeCastVerificationPayload() {
        return UtilitiyChromecastFunctions.getChromecastVerificationPayload(appKey, secretKey);
    }

    private void mediaInformation(String token) {

        try {
            // The receiver gets the content details only inside an encrypted payload carried as
            // customData, under the key "encrypted".
            String encryptedPayLoad = getChromeCastCustomPayload(token, resumeFromSec);

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("encrypted", encryptedPayLoad);
            MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_TV_SHOW);
            Log.d(TAG, jsonObj.toString());

            // getContentId runs here and again inside getChromeCastCustomPayload, so for
            // ExternalVOD the Freewheel asset id is set twice to the same value.
            MediaInfo mediaInfo = new MediaInfo.Builder(getContentId())
                    .setContentType("videos/mp4")
                    .setStreamType(MediaInfo.STREAM_TYPE_NONE)
                    .setMetadata(movieMetadata)
                    .setCustomData(jsonObj)
                    .build();

            if (mediaInfo != null) {
                RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
                // The listener removes itself on the first status update, so the ChromeCastReady
                // broadcast fires once for each load.
                remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
                    @Override
                    public void onStatusUpdated() {

                        remoteMediaClient.removeListener(this);
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusChromeCastReady, null);
                    }

                    @Override
                    public void onMetadataUpdated() {

                    }

                    @Override
                    public void onQueueStatusUpdated() {

                    }

                    @Override
                    public void onPreloadStatusUpdated() {

                    }

                    @Override
                    public void onSendingRemoteMediaRequest() {

                    }

                    @Override
                    public void onAdBreakStatusUpdated() {

                    }
                });

                // Autoplay is on and the start position is in milliseconds: for example
                // resumeFromSec 90 gives 90000.
                remoteMediaClient.load(mediaInfo, true, resumeFromSec * 1000);


            }
        } catch (JSONException ex) {

            Log.e("CPC", String.valueOf(ex));
        }
    }

    private String getChromeCastCustomPayload(String token, int lastResumeTime) {

        // External URLs use their own payload builder; every other event id, including "Live",
        // goes through the standard one.
        if (eventID.equals("ExternalVOD")) {
            return UtilitiyChromecastFunctions.getChromecastCustomPayloadForExternalURL(appKey, token, getContentId(), lastResumeTime);
        }

        return UtilitiyChromecastFunctions.getChromecastCustomPayload(appKey, token, getContentId(), lastResumeTime);
    }

    @Override
    public com.cylara.cpc.core.config.Module getConfig() {
        return module;
    }

    @Override
    public void initWithConfig(com.cylara.cpc.core.config.Module config) {
        this.module = config;
    }



    @Override
    public String getAnvatosVerion() {
        return "ChromeCast";
    }

    @Override
    public Channel getChannelById(String channelID) {
        return null;
    }

    @Override
    public String getVersion() {
        return "ChromeCast";
    }

    private String getContentId() {
        // eventID must be non-null here; the play path only reaches this point after checking that
        // it is not empty.
        if (eventID.equals("Live")) {
            return getChannelId();
        }

        if (eventID.equals("ExternalVOD")) {
            // Reads the configuration with getInstance(), so the Jalvilix config has to exist
            // already, and mediaItem has to be set through setMediaItem before playing external
            // content.
            JalvilixConfig.getInstance().freewheel.setFWParam(JalvilixConfig.FWParam.video_asset_id, mediaItem.getVideoObejct().getExternalAdId());
            return mediaItem.getExternalURL();
        }
        return eventID;
    }

    private boolean isCastSessionReady() {
        // Time and seek queries need all four objects, because they read both the media client and
        // the channel's ad break collection.
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null && jalvilixCastCustomChannel != null && jalvilixCastCustomChannel.getAdBreakCollection() != null) {
            return true;
        }

        return false;
    }


    @Override
    public void onAdsReceived(AdBreakCollection adBreakCollection) {
        // Connects the collection the channel received to this player, so the collection can poll
        // playback position and report ad boundaries back to the channel.
        adBreakCollection.setCallback(new AdBreakCollection.AdBreakCollectionCallback() {
            @Override
            public long getCurrentVideoProgress() {
                // Falls back to resumeFromSec until the session and channel are ready.
                return isCastSessionReady() ? mCastSession.getRemoteMediaClient().getApproximateStreamPosition() :
                        resumeFromSec;
            }

            @Override
            public void onAdStarted(AdBreak adBreak) {
                // Ad start and completion are forwarded to the channel, which is the source
                // isAdPlaying reads from.
                jalvilixCastCustomChannel.notifyAdStarted();

            }

            @Override
            public void onAdCompleted(AdBreak adBreak) {
                jalvilixCastCustomChannel.notifyAdCompleted();

            }

            @Override
            public void onAdInstanceStarted(AdBreakInstance adBreakInstance, int depth, int count, CPMoatController moatAnalyticsDataSource) {

            }

            @Override
            public void onAdInstanceCompleted(AdBreakInstance adBreakInstance) {

            }
        });
    }

    @Override
    public ClosedCaptionsFormat getClosedCaptionFormat() {
        return null;
    }


    /**
     * Views cannot obstruct receiver playback, so the list is ignored.
     */
    @Override
    public void adFriendlyObstructions(List<View> views) {
    }
}
