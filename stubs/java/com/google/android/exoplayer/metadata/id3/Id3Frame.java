// Stand-in for ExoPlayer 1.x (r1.x not served by any registry here): only what this app calls.
package com.google.android.exoplayer.metadata.id3;

/** One ID3 frame of timed metadata, named by its frame id (e.g. "TXXX", "PRIV"). */
public class Id3Frame {
    public final String id;

    public Id3Frame(String id) {
        this.id = id;
    }
}
