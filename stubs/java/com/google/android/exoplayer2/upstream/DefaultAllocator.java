// Stand-in for ExoPlayer 2 in the r2.3/2.4 API (served 2.14.2/2.19.1 lack it): only what this app calls.
package com.google.android.exoplayer2.upstream;

/** Allocates media buffers in segments of the given size. */
public final class DefaultAllocator {
    private final boolean trimOnReset;
    private final int individualAllocationSize;

    /**
     * Keeps its arguments only and allocates nothing.
     */
    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }
}
