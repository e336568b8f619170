// Stand-in for the IAB Open Measurement SDK, partner build (not served by any registry here): only what this app calls.
package com.iab.omid.library.nbcuni.adsession.video;

/** VAST properties of a video ad. */
public final class VastProperties {
    public final boolean isSkippable;
    public final boolean isAutoPlay;
    public final Position position;

    private VastProperties(boolean isSkippable, boolean isAutoPlay, Position position) {
        this.isSkippable = isSkippable;
        this.isAutoPlay = isAutoPlay;
        this.position = position;
    }

    /**
     * The OM SDK rejects a null position; this stub keeps it.
     */
    public static VastProperties createVastPropertiesForNonSkippableVideo(boolean isAutoPlay, Position position) {
        return new VastProperties(false, isAutoPlay, position);
    }

    @Override
    public String toString() {
        return "VastProperties{skippable=" + isSkippable + ", autoPlay=" + isAutoPlay + ", position=" + position + "}";
    }
}
