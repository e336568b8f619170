// Stand-in for ExoPlayer 2 in the r2.3/2.4 API (served 2.14.2/2.19.1 lack it): only what this app calls.
package com.google.android.exoplayer2.trackselection;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * Maps the media's track groups to the player's renderers and selects one group per renderer: the first group
 * with all its tracks, or the group and tracks of an override; nothing for a disabled renderer.
 */
public abstract class MappingTrackSelector {

    /** The track groups offered to each renderer. */
    public static final class MappedTrackInfo {
        public final int length;
        private final TrackGroupArray[] trackGroups;

        public MappedTrackInfo(TrackGroupArray[] trackGroups) {
            this.trackGroups = trackGroups;
            this.length = trackGroups.length;
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return trackGroups[rendererIndex];
        }
    }

    /** Forces one group (and tracks of it) for a renderer. */
    public static final class SelectionOverride {
        public final TrackSelection.Factory factory;
        public final int groupIndex;
        public final int[] tracks;

        public SelectionOverride(TrackSelection.Factory factory, int groupIndex, int... tracks) {
            this.factory = factory;
            this.groupIndex = groupIndex;
            this.tracks = tracks;
        }
    }

    private final TrackSelection.Factory defaultFactory;
    private final SparseBooleanArray disabledRenderers = new SparseBooleanArray();
    private final SparseArray<SelectionOverride> overrides = new SparseArray<>();
    private final SparseArray<TrackGroupArray> overrideGroups = new SparseArray<>();
    private MappedTrackInfo currentMappedTrackInfo;

    protected MappingTrackSelector(TrackSelection.Factory defaultFactory) {
        this.defaultFactory = defaultFactory;
    }

    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    public final void setRendererDisabled(int rendererIndex, boolean disabled) {
        disabledRenderers.put(rendererIndex, disabled);
    }

    /**
     * Holds one override per renderer, so a call for other groups replaces the earlier one;
     * ExoPlayer keeps one per renderer and group array.
     */
    public final void setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
        overrides.put(rendererIndex, override);
        overrideGroups.put(rendererIndex, groups);
    }

    /** Stand-in hook for the player: maps the groups per renderer and returns the selections. */
    public final TrackSelectionArray selectTracks(TrackGroupArray[] rendererTrackGroups) {
        currentMappedTrackInfo = new MappedTrackInfo(rendererTrackGroups);
        TrackSelection[] selections = new TrackSelection[rendererTrackGroups.length];
        for (int i = 0; i < rendererTrackGroups.length; i++) {
            TrackGroupArray groups = rendererTrackGroups[i];
            if (disabledRenderers.get(i) || groups.length == 0) continue;
            SelectionOverride override = overrides.get(i);
            // The groups must be the very instance passed to setSelectionOverride, where ExoPlayer
            // matches equal contents; an out-of-range groupIndex silently falls back to the first
            // group.
            if (override != null && overrideGroups.get(i) == groups && override.groupIndex < groups.length) {
                TrackSelection.Factory factory = override.factory != null ? override.factory : defaultFactory;
                selections[i] = factory.createTrackSelection(groups.get(override.groupIndex), override.tracks);
            } else {
                TrackGroup group = groups.get(0);
                int[] tracks = new int[group.length];
                for (int t = 0; t < tracks.length; t++) tracks[t] = t;
                selections[i] = defaultFactory.createTrackSelection(group, tracks);
            }
        }
        return new TrackSelectionArray(selections);
    }
}
