// Stand-in for the IAB Open Measurement SDK, partner build (not served by any registry here): only what this app calls.
package com.iab.omid.library.nbcuni.adsession.video;

import com.iab.omid.library.nbcuni.adsession.AdSession;

/** The video events of a session's ad; no verification script runs here to receive them. */
public final class VideoEvents {
    private final AdSession adSession;

    private VideoEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static VideoEvents createVideoEvents(AdSession adSession) {
        return new VideoEvents(adSession);
    }

    /**
     * All events are empty here; the OM SDK sends them on, and its start rejects a duration of 0
     * or less or a volume outside 0 to 1.
     */
    public void loaded(VastProperties vastProperties) { }

    public void start(float duration, float videoPlayerVolume) { }

    public void firstQuartile() { }

    public void midpoint() { }

    public void thirdQuartile() { }

    public void complete() { }

    public void pause() { }

    public void resume() { }

    public void bufferStart() { }

    public void bufferFinish() { }

    public void skipped() { }

    public void volumeChange(float videoPlayerVolume) { }
}
