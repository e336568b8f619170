// Stand-in for ExoPlayer 2 in the r2.3/2.4 API (served 2.14.2/2.19.1 lack it): only what this app calls.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer.PlaybackEngine;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An HLS stream: its master and media playlists are read through the caller's data sources, and each playlist
 * load is reported to the event listener on the event handler.
 */
public final class HlsMediaSource implements MediaSource {
    private final Uri manifestUri;
    private final DataSource.Factory dataSourceFactory;
    private final Handler eventHandler;
    private final AdaptiveMediaSourceEventListener eventListener;

    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                          AdaptiveMediaSourceEventListener eventListener) {
        this.manifestUri = manifestUri;
        this.dataSourceFactory = dataSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public PlaybackEngine.Media load() throws IOException {
        final List<Load> loads = new ArrayList<>();
        PlaybackEngine.Opener opener = new PlaybackEngine.Opener() {
            @Override public InputStream open(Uri uri) throws IOException {
                final Load load = new Load(new DataSpec(uri));
                loads.add(load);
                final DataSource source = dataSourceFactory.createDataSource();
                source.open(load.dataSpec);
                return new InputStream() {
                    @Override public int read() throws IOException {
                        byte[] one = new byte[1];
                        int n = read(one, 0, 1);
                        return n < 0 ? -1 : one[0] & 0xff;
                    }

                    @Override public int read(byte[] buffer, int offset, int length) throws IOException {
                        int n = source.read(buffer, offset, length);
                        if (n > 0) load.bytes += n;
                        return n == C.RESULT_END_OF_INPUT ? -1 : n;
                    }

                    @Override public void close() throws IOException {
                        source.close();
                        load.endMs = SystemClock.elapsedRealtime();
                    }
                };
            }
        };
        try {
            PlaybackEngine.Media media = PlaybackEngine.loadHls(manifestUri, opener);
            report(loads, media, null);
            return media;
        } catch (IOException e) {
            report(loads, null, e);
            throw e;
        }
    }

    /**
     * Only playlist loads are reported, all in one batch posted after loading has finished or
     * failed; ExoPlayer reports every load, media segments included, as it starts and as it ends.
     */
    private void report(final List<Load> loads, final PlaybackEngine.Media media, final IOException error) {
        if (eventHandler == null || eventListener == null) return;
        eventHandler.post(new Runnable() {
            @Override public void run() {
                for (Load load : loads) {
                    Format format = formatOf(load.dataSpec.uri, media);
                    eventListener.onLoadStarted(load.dataSpec, C.DATA_TYPE_MANIFEST, C.TRACK_TYPE_UNKNOWN, format,
                            C.SELECTION_REASON_UNKNOWN, null, C.TIME_UNSET, C.TIME_UNSET, load.startMs);
                    // A load whose stream was never closed gets onLoadStarted alone when there is
                    // no error; ExoPlayer follows each start with a completed, canceled or error
                    // event.
                    if (load.endMs >= 0) {
                        eventListener.onLoadCompleted(load.dataSpec, C.DATA_TYPE_MANIFEST, C.TRACK_TYPE_UNKNOWN, format,
                                C.SELECTION_REASON_UNKNOWN, null, C.TIME_UNSET, C.TIME_UNSET, load.endMs,
                                load.endMs - load.startMs, load.bytes);
                    } else if (error != null) {
                        // Taken when the batch runs, not when the load failed, so loadDurationMs
                        // also counts the time until loading gave up.
                        long now = SystemClock.elapsedRealtime();
                        eventListener.onLoadError(load.dataSpec, C.DATA_TYPE_MANIFEST, C.TRACK_TYPE_UNKNOWN, format,
                                C.SELECTION_REASON_UNKNOWN, null, C.TIME_UNSET, C.TIME_UNSET, now,
                                now - load.startMs, load.bytes, error, false);
                    }
                }
            }
        });
    }

    /** The variant's format for a media playlist load; null for the master playlist. */
    private static Format formatOf(Uri uri, PlaybackEngine.Media media) {
        if (media == null) return null;
        for (int i = 0; i < media.variants.size(); i++) {
            PlaybackEngine.Variant variant = media.variants.get(i);
            if (uri.equals(variant.uri) && !uri.equals(Uri.EMPTY)) {
                return new Format(String.valueOf(i), null, variant.bitrate, variant.width, variant.height, null);
            }
        }
        return null;
    }

    private static final class Load {
        final DataSpec dataSpec;
        final long startMs = SystemClock.elapsedRealtime();
        long endMs = -1;
        long bytes;

        Load(DataSpec dataSpec) {
            this.dataSpec = dataSpec;
        }
    }
}
