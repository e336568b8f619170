// Stand-in for ExoPlayer 2 in the r2.3/2.4 API (served 2.14.2/2.19.1 lack it): only what this app calls.
package com.google.android.exoplayer2.upstream;

/** Estimates bandwidth from transfers; the stand-in's loads are only playlists, so it keeps no estimate. */
public final class DefaultBandwidthMeter {
    public DefaultBandwidthMeter() {
    }
}
