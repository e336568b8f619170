/*
 * Collects what an app passes to VideoAPI.load: content title and description, start position,
 * mute and autoplay flags, and two free-form JSON objects. getInstance returns a new object whose
 * nested info objects start with defaults, and callers then set the public fields directly.
 * toString turns the object into indented JSON through getJsonifiedPlaybackOptions.
 */
package com.jalvilix.androidsdk.integration;

import org.json.JSONException;
import org.json.JSONObject;

public class JalvilixPlaybackOptions {
    /**
     * Despite the name, no instance is shared: each call builds a fresh one, so settings made for
     * one load do not carry into another.
     */
    public static JalvilixPlaybackOptions getInstance() {
        return new JalvilixPlaybackOptions();
    }

    private JalvilixPlaybackOptions() {
        contentInfo = new JalvilixPlaybackOptionsContentInfo();
        videoInfo = new JalvilixPlaybackOptionsVideoInfo();
        customData = new JSONObject();
        chromecastUserData = new JSONObject();
    }

    /**
     * Only the reference is final; callers change title, description and the video flags in place.
     */
    public final JalvilixPlaybackOptionsContentInfo contentInfo;
    public final JalvilixPlaybackOptionsVideoInfo videoInfo;
    public JSONObject customData;
    public JSONObject chromecastUserData;

    /**
     * A non-static inner class, so an instance needs an enclosing options object; here both are
     * created only in the private constructor.
     */
    public class JalvilixPlaybackOptionsContentInfo {
        public String description;
        public String title;

        public JalvilixPlaybackOptionsContentInfo() {
            this.description = "";
            this.title = "";
        }
    }

    public class JalvilixPlaybackOptionsVideoInfo {
        public long startFromInSec;
        public boolean isMute;
        public boolean autoplay;

        public JalvilixPlaybackOptionsVideoInfo() {
            this.startFromInSec = 0;
            this.isMute = false;
            this.autoplay = true;
        }
    }

    /**
     * Rebuilds the JSON on every call rather than caching it, so it always reflects the current
     * fields. autoplay is never written, so it does not appear in the output.
     */
    private JSONObject getJsonifiedPlaybackOptions() {
        JSONObject playbackOptions = new JSONObject();
        JSONObject contentInfo = new JSONObject();
        JSONObject videoInfo = new JSONObject();
        JSONObject customData = this.customData;
        JSONObject chromecastUserData = this.chromecastUserData;

        try {
            //Add ContentInfo
            {
                contentInfo.put("description", this.contentInfo.description);
                contentInfo.put("title", this.contentInfo.title);
                playbackOptions.put("contentInfo", contentInfo);
            }

            //Add VideoInfo
            {
                videoInfo.put("startFromInSec", this.videoInfo.startFromInSec);
                videoInfo.put("isMute", this.videoInfo.isMute);
                playbackOptions.put("videoInfo", videoInfo);
            }

            //Add CustomData
            playbackOptions.put("customData", customData);

            //Add ChromeCastUserData
            playbackOptions.put("chromecastUserData", chromecastUserData);
        } catch (JSONException e) {
            //noop
        }

        return playbackOptions;
    }

    @Override
    public String toString() {
        JSONObject playbackOptions = getJsonifiedPlaybackOptions();
        String pbo_str;
        try {
            // The argument 1 indents each nesting level by one space; toString(int) declares
            // JSONException, so the fallback is an empty string.
            pbo_str = playbackOptions.toString(1);
        } catch (JSONException e) {
            pbo_str = "";
        }
        return pbo_str;
    }
}
