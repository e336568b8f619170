// Stand-in for the comScore streaming analytics (ReducedRequirementsStreamingAnalytics is not in any served
// com.comscore release): only what this app calls. Keeps the playback state and its labels; sends nothing.
package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

public class ReducedRequirementsStreamingAnalytics {
    private boolean playing;
    private boolean advertisement;
    private int type;
    private Map<String, String> metadata = new HashMap<>();

    public ReducedRequirementsStreamingAnalytics() {
    }

    /** Content playback started (or went on) with these labels; type is the content class. */
    public synchronized void playVideoContentPart(Map<String, String> metadata, int contentType) {
        start(metadata, contentType, false);
    }

    /** Ad playback started with these labels; type is the ad class. */
    public synchronized void playVideoAdvertisement(Map<String, String> metadata, int adType) {
        start(metadata, adType, true);
    }

    public synchronized void stop() {
        playing = false;
    }

    private void start(Map<String, String> metadata, int type, boolean advertisement) {
        this.metadata = metadata == null ? new HashMap<>() : new HashMap<>(metadata);
        this.type = type;
        this.advertisement = advertisement;
        this.playing = true;
    }
}
