// Stand-in for ExoPlayer 2 in the r2.3/2.4 API (served 2.14.2/2.19.1 lack it): only what this app calls.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer.PlaybackEngine;

import java.io.IOException;

/** A source of media for the player. */
public interface MediaSource {
    /** Stand-in hook: loads the media's description for the shared playback engine (on a worker thread). */
    PlaybackEngine.Media load() throws IOException;
}
