// Stand-in for ExoPlayer 2 in the r2.3/2.4 API (served 2.14.2/2.19.1 lack it): only what this app calls.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/** A selection of several tracks of one group that playback may switch between. */
public final class AdaptiveTrackSelection implements TrackSelection {

    public static final class Factory implements TrackSelection.Factory {
        private final DefaultBandwidthMeter bandwidthMeter;

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }

        @Override
        public TrackSelection createTrackSelection(TrackGroup group, int... tracks) {
            return new AdaptiveTrackSelection(group, tracks);
        }
    }

    private final TrackGroup group;
    private final int[] tracks;

    /**
     * Keeps the tracks in the order given, so indexOf is a position in that order; ExoPlayer sorts
     * them by decreasing bitrate.
     */
    private AdaptiveTrackSelection(TrackGroup group, int... tracks) {
        this.group = group;
        this.tracks = tracks.clone();
    }

    @Override
    public TrackGroup getTrackGroup() {
        return group;
    }

    @Override
    public int indexOf(int indexInTrackGroup) {
        for (int i = 0; i < tracks.length; i++) {
            if (tracks[i] == indexInTrackGroup) return i;
        }
        return C.INDEX_UNSET;
    }
}
