// Stand-in for ExoPlayer 2 in the r2.3/2.4 API (served 2.14.2/2.19.1 lack it): only what this app calls.
package com.google.android.exoplayer2;

import com.google.android.exoplayer.PlaybackEngine;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.MimeTypes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The player, on the shared playback engine: prepare loads the media source's description, then the player
 * goes buffering -> ready, plays while asked to, seeks and ends on the main Looper's clock, and tells every
 * registered listener. Renderers: 0 video, 1 audio, 2 text, 3 metadata.
 */
public class SimpleExoPlayer implements ExoPlayer {
    private final MappingTrackSelector trackSelector;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final PlaybackEngine engine;
    private float volume = 1f;
    private int reportedState = STATE_IDLE;
    private boolean reportedPlayWhenReady;
    private TrackGroupArray trackGroups = TrackGroupArray.EMPTY;
    private TrackSelectionArray trackSelections = new TrackSelectionArray();

    SimpleExoPlayer(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
        this.engine = new PlaybackEngine(new PlaybackEngine.Listener() {
            @Override public void onStateChanged(boolean playWhenReady, int state) {
                int mapped = state == PlaybackEngine.STATE_READY ? STATE_READY
                        : state == PlaybackEngine.STATE_ENDED ? STATE_ENDED
                        : state == PlaybackEngine.STATE_IDLE ? STATE_IDLE : STATE_BUFFERING;
                if (mapped == reportedState && playWhenReady == reportedPlayWhenReady) return;
                reportedState = mapped;
                reportedPlayWhenReady = playWhenReady;
                for (EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, mapped);
            }

            @Override public void onMediaLoaded(PlaybackEngine.Media media) {
                tracksLoaded(media);
            }

            @Override public void onLoadError(IOException e) {
                for (EventListener listener : listeners) listener.onLoadingChanged(false);
                ExoPlaybackException error = ExoPlaybackException.createForSource(e);
                for (EventListener listener : listeners) listener.onPlayerError(error);
            }
        });
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(final MediaSource mediaSource) {
        trackGroups = TrackGroupArray.EMPTY;
        trackSelections = new TrackSelectionArray();
        for (EventListener listener : listeners) listener.onLoadingChanged(true);
        engine.prepare(new PlaybackEngine.Loader() {
            @Override public PlaybackEngine.Media load() throws IOException {
                return mediaSource.load();
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        engine.setPlayWhenReady(playWhenReady);
    }

    public void seekTo(long positionMs) {
        engine.seekTo(positionMs);
        for (EventListener listener : listeners) listener.onPositionDiscontinuity();
    }

    public void stop() {
        engine.stop();
    }

    public void release() {
        engine.release();
        listeners.clear();
    }

    /** Duration in ms, or C.TIME_UNSET while unknown (before the media is loaded, or live). */
    public long getDuration() {
        long duration = engine.getDuration();
        return duration == PlaybackEngine.UNKNOWN_TIME ? C.TIME_UNSET : duration;
    }

    public long getCurrentPosition() {
        return engine.getCurrentPosition();
    }

    public void setVolume(float volume) {
        // The volume is only stored for getVolume; unlike the library, nothing passes it to an
        // audio output.
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public TrackGroupArray getCurrentTrackGroups() {
        return trackGroups;
    }

    public TrackSelectionArray getCurrentTrackSelections() {
        return trackSelections;
    }

    private void tracksLoaded(PlaybackEngine.Media media) {
        List<TrackGroup> video = new ArrayList<>();
        List<TrackGroup> audio = new ArrayList<>();
        List<TrackGroup> text = new ArrayList<>();
        List<Format> variants = new ArrayList<>();
        for (int i = 0; i < media.variants.size(); i++) {
            PlaybackEngine.Variant v = media.variants.get(i);
            variants.add(new Format(String.valueOf(i), null, v.bitrate, v.width, v.height, null));
        }
        if (variants.isEmpty()) {
            variants.add(new Format("0", null, Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE, null));
        }
        video.add(new TrackGroup(variants.toArray(new Format[0])));
        for (PlaybackEngine.Rendition r : media.renditions) {
            if ("AUDIO".equals(r.type)) {
                audio.add(new TrackGroup(new Format(r.name, null, Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE, r.language)));
            } else if ("CLOSED-CAPTIONS".equals(r.type)) {
                text.add(new TrackGroup(new Format(r.instreamId, MimeTypes.APPLICATION_CEA608, Format.NO_VALUE,
                        Format.NO_VALUE, Format.NO_VALUE, r.language)));
            } else if ("SUBTITLES".equals(r.type)) {
                text.add(new TrackGroup(new Format(r.name, MimeTypes.TEXT_VTT, Format.NO_VALUE,
                        Format.NO_VALUE, Format.NO_VALUE, r.language)));
            }
        }
        TrackGroupArray[] perRenderer = new TrackGroupArray[DefaultRenderersFactory.RENDERER_COUNT];
        perRenderer[0] = new TrackGroupArray(video.toArray(new TrackGroup[0]));
        perRenderer[1] = new TrackGroupArray(audio.toArray(new TrackGroup[0]));
        perRenderer[2] = new TrackGroupArray(text.toArray(new TrackGroup[0]));
        // The metadata renderer never gets a track here, whereas the library maps the media's
        // metadata tracks to it.
        perRenderer[3] = TrackGroupArray.EMPTY;
        List<TrackGroup> all = new ArrayList<>(video);
        all.addAll(audio);
        all.addAll(text);
        trackGroups = new TrackGroupArray(all.toArray(new TrackGroup[0]));
        trackSelections = trackSelector.selectTracks(perRenderer);

        Timeline timeline = new Timeline(media.durationMs == PlaybackEngine.UNKNOWN_TIME ? C.TIME_UNSET
                : media.durationMs * 1000, media.live);
        for (EventListener listener : listeners) listener.onTimelineChanged(timeline, null);
        for (EventListener listener : listeners) listener.onTracksChanged(trackGroups, trackSelections);
        for (EventListener listener : listeners) listener.onLoadingChanged(false);
    }
}
