// Stand-in for ExoPlayer 2 in the r2.3/2.4 API (served 2.14.2/2.19.1 lack it): only what this app calls.
package com.google.android.exoplayer2;

import java.io.IOException;

/** A playback failure; here always one of loading the media (a source error). */
public final class ExoPlaybackException extends Exception {
    /**
     * Only TYPE_SOURCE exists; the library also has TYPE_RENDERER and TYPE_UNEXPECTED.
     */
    public static final int TYPE_SOURCE = 0;

    public final int type;

    private ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(TYPE_SOURCE, cause);
    }
}
