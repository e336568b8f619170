// Stand-in for ExoPlayer 1.x (r1.x not served by any registry here): only what this app calls.
package com.google.android.exoplayer.text;

/** One caption cue: the text shown until the next list of cues replaces it. */
public class Cue {
    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
