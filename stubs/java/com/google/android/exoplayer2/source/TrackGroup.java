// Stand-in for ExoPlayer 2 in the r2.3/2.4 API (served 2.14.2/2.19.1 lack it): only what this app calls.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

/** Tracks that carry the same content in different formats (e.g. the bitrate variants of the video). */
public final class TrackGroup {
    public final int length;
    private final Format[] formats;

    /**
     * Accepts zero formats; ExoPlayer's constructor rejects an empty group.
     */
    public TrackGroup(Format... formats) {
        this.formats = formats;
        this.length = formats.length;
    }

    public Format getFormat(int index) {
        return formats[index];
    }
}
