// Stand-in for ExoPlayer 2 in the r2.3/2.4 API (served 2.14.2/2.19.1 lack it): only what this app calls.
package com.google.android.exoplayer2.trackselection;

/** The selections of all renderers (null where a renderer plays nothing). */
public final class TrackSelectionArray {
    /**
     * Lacks ExoPlayer's get and length, so selections cannot be read back.
     */
    private final TrackSelection[] trackSelections;

    public TrackSelectionArray(TrackSelection... trackSelections) {
        this.trackSelections = trackSelections;
    }
}
