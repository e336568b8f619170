/*
 * Sends one Adobe Audience Manager signal for a playback event. fireAudienceManager picks an
 * advertising id, pairs it with the configured DPID, and passes a flat map of video attributes
 * built by gatherMetaData. That map merges three sources: static values from the AudienceManager
 * config, the device clock at call time, and the media item. When analyticsType is ExternalVOD or
 * CPEventPlayer, the item's nested video object overrides the item's own fields. Attributes left
 * without a value are sent as the string N/A, and isAmazon decides which shared ad id is reported.
 */
package com.cylara.cpc.core.analytics;

import android.os.Build;

import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.config.AudienceManager;
import com.cylara.cpc.core.model.CPMediaItem;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CloudpathAudienceManager
{
    public void fireAudienceManager(Boolean continuous, Boolean enableAM, CPMediaItem cmMediaItem, AudienceManager am, String analyticsType) {

        // When enableAM is false nothing is gathered or sent, so the whole call does nothing.
        if (enableAM)
        {
            String dpid = am.getDpid();
            HashMap<String, Object> metaData = this.gatherMetaData(am, cmMediaItem, continuous, analyticsType);
            String id;

            // On an Amazon device with the shared limited-ads flag set, the fixed id on the next
            // line is sent in place of any ad id. Otherwise the manufacturer check picks the
            // Amazon ad id or the Google ad id from CloudpathShared.
            if (isAmazon() && CloudpathShared.isAmazonLimitedAds) {
                id = "00000000-0000-0000-0000-000000000000";
            } else {
                id = (isAmazon()) ? CloudpathShared.amazonAdId :
                        CloudpathShared.googleAdId;
            }

            // The DPID and id pair is set before signalWithData so the signal goes out with this
            // pair.
            com.adobe.mobile.AudienceManager.setDpidAndDpuuid(dpid, id);

            com.adobe.mobile.AudienceManager.signalWithData(metaData, new com.adobe.mobile.AudienceManager.AudienceManagerCallback<Map<String, Object>>()
            {
                public void call(Map<String, Object> data) {}
            });
        }
    }

    /**
     * Builds the key/value map for one signal. Each item attribute starts as N/A and is replaced
     * only where a source gives a value. Live, ExternalVOD and CPEventPlayer change how program,
     * title and air date are filled.
     */
    private HashMap<String, Object> gatherMetaData(AudienceManager am, CPMediaItem cmMediaItem, Boolean continuous, String analyticsType) {
        String videoPlayerTech = am.getVideoPlayerTech();
        String videoNetwork = am.getVideoNetwork();
        String videoPlatform = "N/A";

        String videoInitiate = "N/A";
        String videoScreen = "N/A";
        String videoProgram = "N/A";
        String videoDayPart = "N/A";
        String videoSeason = "N/A";
        String videoepNumber = "N/A";
        String videoTitle = "N/A";
        String videoGuid = "N/A";
        String videoAirDate = "N/A";
        // air date reported for ExternalVOD and CPEventPlayer
        String videoAirDateExternal = "N/A";
        String videoStatus = "N/A";

        // A null videoPlatform in the config keeps the N/A default.
        if(am.getVideoPlatform() != null) {
            videoPlatform = am.getVideoPlatform();
        }

        // One timestamp feeds day, date, hour and minute, so all four describe the same instant.
        Date dt = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dt);
        DateFormatSymbols symbols = new DateFormatSymbols();
        final String[] dayNames = symbols.getWeekdays();
        // getWeekdays is indexed to match Calendar.DAY_OF_WEEK, where Sunday is 1, so a Tuesday
        // gives index 3 and its weekday name. The names come from the default locale, while the
        // date pattern below is fixed to US.
        String videodate = dayNames[calendar.get(Calendar.DAY_OF_WEEK)];
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        int videohour = calendar.get(Calendar.HOUR_OF_DAY);
        // Example: at 9:05 videohour is 9 and videominute is "09:05"; the videohour entry later
        // becomes "9:00" with no leading zero.
        String videominute = String.format(Locale.US, "%02d:%02d", videohour, calendar.get(Calendar.MINUTE));

        if(cmMediaItem != null) {

            // videoInitiate and videoScreen are copied as returned, with no N/A fallback, unlike
            // the fields that follow.
            videoInitiate = cmMediaItem.getVideoInitiate();
            videoScreen = cmMediaItem.getVideoScreen();
            videoProgram = (cmMediaItem.getShowName() != null) ? cmMediaItem.getShowName() : "N/A";
            videoDayPart = (cmMediaItem.getDayPart() != null) ? cmMediaItem.getDayPart() : "N/A";
            videoSeason = (cmMediaItem.getSeasonNumber() != null) ? cmMediaItem.getSeasonNumber() : "N/A";
            videoepNumber = (cmMediaItem.getEpisodeNumber() != null) ? cmMediaItem.getEpisodeNumber() : "N/A";
            videoTitle = (cmMediaItem.getTitle() != null) ? cmMediaItem.getTitle() : "N/A";
            videoGuid = (cmMediaItem.getGuid() != null) ? cmMediaItem.getGuid() : "N/A";
            videoAirDate = (cmMediaItem.getPubDate() != null) ? cmMediaItem.getPubDate() : "N/A";
            // An entitlement of exactly "auth" is reported as Restricted; any other value is
            // reported as Unrestricted.
            videoStatus = (cmMediaItem.getEntitlement().equals("auth")) ? "Restricted" : "Unrestricted";

            // For these two types the nested video object replaces the values above. These copies
            // skip the N/A fallback, so they carry whatever the video object returns.
            if(analyticsType.equals("ExternalVOD") || analyticsType.equals("CPEventPlayer")) {
                videoepNumber = ""+cmMediaItem.getVideoObejct().getEpiodeNumber();
                videoSeason = ""+cmMediaItem.getVideoObejct().getSeason();
                videoDayPart = cmMediaItem.getVideoObejct().getDayPart();
                videoAirDateExternal = cmMediaItem.getVideoObejct().getVideoairdate();
                videoAirDate = cmMediaItem.getVideoObejct().getTvAirDate();
                videoTitle = cmMediaItem.getVideoObejct().getVideoTitle();
                videoProgram = cmMediaItem.getVideoObejct().getProgramTitle();
                videoStatus = cmMediaItem.getVideoObejct().getEntitlement();
                videoGuid = cmMediaItem.getVideoObejct().getVideoId();
            }
        }

        // Fourteen fixed entries are set here; pev3 and the three type-dependent entries are added
        // below.
        HashMap<String, Object> dataToSend = new HashMap<>();
        dataToSend.put("videoseason", videoSeason);
        dataToSend.put("videonetwork", videoNetwork);
        dataToSend.put("videoepnumber", videoepNumber);
        dataToSend.put("videoguid", videoGuid);
        dataToSend.put("videoplayertech", videoPlayerTech);
        dataToSend.put("videoscreen", videoScreen);
        dataToSend.put("videoinitiate", videoInitiate);
        dataToSend.put("videodaypart", videoDayPart);
        dataToSend.put("videoday", videodate);
        dataToSend.put("videodate", sdf.format(dt));
        // The hour is reported as a whole hour, e.g. 14:37 becomes "14:00".
        dataToSend.put("videohour", videohour+":"+"00");
        dataToSend.put("videominute", videominute);
        dataToSend.put("videoplatform", videoPlatform);

        dataToSend.put("videostatus", videoStatus);

        // pev3 is "videoAd" when continuous is true and "video" otherwise.
        if(continuous) {
            dataToSend.put("pev3", "videoAd");
        } else {
            dataToSend.put("pev3", "video");
        }

        switch (analyticsType) {
            // For Live, program and title are swapped: videoprogram gets the item title and
            // videotitle gets the show name. The air date is today's date, from the same formatter
            // as videodate.
            case "Live":
                dataToSend.put("videoprogram", videoTitle);
                dataToSend.put("videotitle", videoProgram);
                dataToSend.put("videoairdate", sdf.format(dt));
                break;
            case "ExternalVOD":
                dataToSend.put("videoprogram", videoProgram);
                dataToSend.put("videotitle", videoTitle);
                dataToSend.put("videoairdate", videoAirDateExternal);
                break;
            case "CPEventPlayer":
                dataToSend.put("videoprogram", videoProgram);
                dataToSend.put("videotitle", videoTitle);
                dataToSend.put("videoairdate", videoAirDateExternal);
                break;
            // Every other type, including null-free unknown strings, uses the program and title as
            // gathered, with the air date from the item's pub date.
            default:
                dataToSend.put("videoprogram", videoProgram);
                dataToSend.put("videotitle", videoTitle);
                dataToSend.put("videoairdate", videoAirDate);
                break;
        }
        return dataToSend;
    }

    /**
     * The manufacturer string is compared ignoring case, so "amazon" and "AMAZON" both match.
     */
    private boolean isAmazon() {
        return Build.MANUFACTURER.equalsIgnoreCase("Amazon");
    }
}
