// Stand-in for ExoPlayer 2 in the r2.3/2.4 API (served 2.14.2/2.19.1 lack it): only what this app calls.
package com.google.android.exoplayer2;

/** The structure of the prepared media: one window, with its duration (C.TIME_UNSET when live/unknown). */
public final class Timeline {
    public final long durationUs;
    public final boolean isDynamic;

    public Timeline(long durationUs, boolean isDynamic) {
        this.durationUs = durationUs;
        this.isDynamic = isDynamic;
    }
}
