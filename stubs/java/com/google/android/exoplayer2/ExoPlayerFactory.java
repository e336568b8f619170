// Stand-in for ExoPlayer 2 in the r2.3/2.4 API (served 2.14.2/2.19.1 lack it): only what this app calls.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/** Creates players. */
public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, MappingTrackSelector trackSelector) {
        return new SimpleExoPlayer(trackSelector);
    }

    public static SimpleExoPlayer newSimpleInstance(DefaultRenderersFactory renderersFactory,
                                                    MappingTrackSelector trackSelector, LoadControl loadControl) {
        // Ignores renderersFactory and loadControl, which the library builds the player from.
        return new SimpleExoPlayer(trackSelector);
    }
}
