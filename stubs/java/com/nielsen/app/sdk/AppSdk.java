// Stand-in for the Nielsen App SDK (not served by any registry here): only what this app calls.
package com.nielsen.app.sdk;

import org.json.JSONObject;

import java.util.UUID;

/**
 * The measurement SDK of one app: valid only when its app info names an "appid". A valid, enabled SDK keeps the
 * channel, metadata and playhead it is given and whether it is measuring; nothing is sent (no Nielsen collection
 * service is reachable from this build).
 */
public class AppSdk {
    private final JSONObject appInfo;
    /**
     * Never called in this stub; the Nielsen SDK reports its events through it.
     */
    private final IAppNotifier notifier;
    private final String nielsenId = UUID.randomUUID().toString();
    private boolean disabled;
    private boolean playing;
    private String channelInfo;
    private String metadata;
    private long playheadPosition;

    public AppSdk(JSONObject appInfo, IAppNotifier notifier) {
        this.appInfo = appInfo;
        this.notifier = notifier;
    }

    /**
     * Fixed here; the Nielsen SDK returns its own meter version.
     */
    public static String getMeterVersion() {
        return "stand-in";
    }

    public boolean isValid() {
        return appInfo != null && appInfo.optString("appid").length() > 0;
    }

    public String getNielsenId() {
        return nielsenId;
    }

    /** No advertising or device id is known here. */
    public String getDeviceId() {
        return "";
    }

    /** No opt-out page is known here. */
    public String userOptOutURLString() {
        return "";
    }

    public void play(String channelInfo) {
        if (!accepting()) return;
        this.channelInfo = channelInfo;
        playing = true;
    }

    public void loadMetadata(String metadata) {
        if (accepting()) this.metadata = metadata;
    }

    public void setPlayheadPosition(long playheadPosition) {
        if (accepting() && playing) this.playheadPosition = playheadPosition;
    }

    /**
     * Ignored here; the Nielsen SDK measures from the ID3 tags it is given.
     */
    public void sendID3(String id3) {
    }

    public void stop() {
        playing = false;
    }

    public void end() {
        playing = false;
        metadata = null;
    }

    public void appDisableApi(boolean disabled) {
        this.disabled = disabled;
        if (disabled) playing = false;
    }

    private boolean accepting() {
        return isValid() && !disabled;
    }
}
