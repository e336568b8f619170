// Stand-in for ExoPlayer 2 in the r2.3/2.4 API (served 2.14.2/2.19.1 lack it): only what this app calls.
package com.google.android.exoplayer2;

import android.content.Context;

/** Builds the player's renderers (video, audio, text, metadata). */
public class DefaultRenderersFactory {
    /** Renderer indexes of the players this factory builds. */
    static final int RENDERER_COUNT = 4;

    private final Context context;

    /**
     * Builds no renderers here; the context is only stored.
     */
    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
