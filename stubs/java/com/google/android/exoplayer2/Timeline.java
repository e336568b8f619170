// Stand-in for ExoPlayer 2 in the r2.3/2.4 API (served 2.14.2/2.19.1 lack it): only what this app calls.
package com.google.android.exoplayer2;

/** The structure of the prepared media: one window, with its duration (C.TIME_UNSET when live/unknown). */
public final class Timeline {
    private final long durationUs;
    private final boolean isDynamic;

    public Timeline(long durationUs, boolean isDynamic) {
        this.durationUs = durationUs;
        this.isDynamic = isDynamic;
    }

    public int getWindowCount() {
        return 1;
    }

    /** Fills the given window with the window at windowIndex (there is only one) and returns it. */
    public Window getWindow(int windowIndex, Window window) {
        // windowIndex is never checked; the library throws for an index out of range.
        window.durationUs = durationUs;
        window.isDynamic = isDynamic;
        return window;
    }

    /** One playable part of the timeline. */
    public static final class Window {
        public long durationUs;
        public boolean isDynamic;
    }
}
