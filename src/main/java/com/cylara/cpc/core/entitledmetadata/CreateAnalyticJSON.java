/*
 * Turns a video object plus a few call-site values into a nested JSON object for the player. Every
 * string goes through putIfNotEmpty, so a null or empty value leaves its key out instead of
 * writing an empty string. Season and episode are sent only when positive.
 */
package com.cylara.cpc.core.entitledmetadata;

import android.text.TextUtils;
import android.util.Log;

import com.cylara.cpc.core.config.Heartbeat;
import com.cylara.cpc.core.config.HeartbeatDefault;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the player's custom analytics data for an external-URL VOD: a "heartbeat" object with the
 * video fields the Adobe heartbeat plugin reports, taken from the video object and the module's
 * heartbeat defaults.
 */
public class CreateAnalyticJSON {

    /**
     * Returns {"heartbeat": {...}} whose inner keys depend on what is present. With a null video
     * and null defaults only the three call-site strings can appear; if those are empty too, the
     * inner object is {}.
     */
    public JSONObject createConfig(Heartbeat heartbeat, ExternalURLVideoObject video, String videoFormat,
                                   String videoInitiate, String channelId) {
        JSONObject customData = new JSONObject();
        JSONObject heartbeatJson = new JSONObject();
        try {
            // A missing heartbeat config drops only the four player keys; it never stops the video
            // fields.
            HeartbeatDefault defaults = heartbeat != null ? heartbeat.getzDefault() : null;
            if (video != null) {
                putIfNotEmpty(heartbeatJson, "videotitle", video.getVideoTitle());
                putIfNotEmpty(heartbeatJson, "videoprogram", video.getProgramTitle());
                putIfNotEmpty(heartbeatJson, "videoid", video.getVideoId());
                // Not routed through putIfNotEmpty, so whatever the video returns is written as
                // is.
                heartbeatJson.put("videolength", video.getVideoLength());
                // "free" content is unrestricted, everything else restricted, as for media items.
                heartbeatJson.put("videostatus", "free".equals(video.getEntitlement()) ? "Unrestricted" : "Restricted");
                putIfNotEmpty(heartbeatJson, "videotvairdate", video.getTvAirDate());
                putIfNotEmpty(heartbeatJson, "videodigitalairdate", video.getDigitalAirDate());
                putIfNotEmpty(heartbeatJson, "videoairdate", video.getVideoairdate());
                // Sent as text and only when positive: season 3 becomes "3", while 0 or a negative
                // value leaves the key out.
                if (video.getSeason() > 0) {
                    heartbeatJson.put("videoseason", String.valueOf(video.getSeason()));
                }
                // Same rule as the season: episode 12 is sent as "12", and 0 is omitted.
                if (video.getEpiodeNumber() > 0) {
                    heartbeatJson.put("videoepnumber", String.valueOf(video.getEpiodeNumber()));
                }
                putIfNotEmpty(heartbeatJson, "videooriginator", video.getOriginatorKey());
                putIfNotEmpty(heartbeatJson, "videodaypart", video.getDayPart());
                putIfNotEmpty(heartbeatJson, "videodescription", video.getDescription());
                putIfNotEmpty(heartbeatJson, "videocontenttype", video.getContentType());
                putIfNotEmpty(heartbeatJson, "videoscreen", video.getVideoScreen());
                putIfNotEmpty(heartbeatJson, "videoexternaladid", video.getExternalAdId());
            }
            putIfNotEmpty(heartbeatJson, "videoformat", videoFormat);
            putIfNotEmpty(heartbeatJson, "videoinitiate", videoInitiate);
            putIfNotEmpty(heartbeatJson, "videochannel", channelId);
            if (defaults != null) {
                putIfNotEmpty(heartbeatJson, "videoapp", defaults.getVideoApp());
                putIfNotEmpty(heartbeatJson, "videonetwork", defaults.getVideoNetwork());
                putIfNotEmpty(heartbeatJson, "videoplatform", defaults.getVideoPlatform());
                putIfNotEmpty(heartbeatJson, "videoplayertech", defaults.getVideoPlayerTech());
            }
            // The wrapper is attached last, so if any put above throws, the method returns an
            // empty object with no heartbeat key.
            customData.put("heartbeat", heartbeatJson);
        } catch (JSONException e) {
            Log.e("CPC", String.valueOf(e));
        }
        return customData;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so neither reaches the JSON.
     */
    private static void putIfNotEmpty(JSONObject json, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            json.put(key, value);
        }
    }
}
