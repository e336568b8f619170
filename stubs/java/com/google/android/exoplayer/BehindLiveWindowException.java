// Stand-in for ExoPlayer 1.x (r1.x not served by any registry here): only what this app calls.
package com.google.android.exoplayer;

import java.io.IOException;

/** Thrown when playback has fallen behind the available window of a live stream. */
public final class BehindLiveWindowException extends IOException {
    public BehindLiveWindowException() {
        super();
    }
}
