// Stand-in for ExoPlayer (r1.x and the r2.3/2.4 API are not served by any registry here): not a class of the
// library but the small playback engine that the ExoPlayer 1 and ExoPlayer 2 stand-ins share. It shows no
// picture: it loads the media's own description (an HLS playlist) and buffers its first segment on a worker
// thread, then goes prepare -> buffering -> ready, plays, pauses, seeks and ends on the clock of the main Looper
// (so Robolectric's clock drives it), and reports each state change to its listener.
package com.google.android.exoplayer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Use from an ExoPlayer-1-style wrapper: {@code new PlaybackEngine(listener)}, then
 * {@code prepare(() -> PlaybackEngine.loadHls(uri, PlaybackEngine.URL_OPENER))} (the loader may fill
 * {@code durationMs} from the caller when the media does not give it), {@code setPlayWhenReady}, {@code seekTo},
 * {@code getCurrentPosition}, {@code getDuration}, {@code stop}, {@code release}. States are ExoPlayer 1's numbers
 * (4 ready, 5 ended); video size and text tracks come from {@link Media#variants} and {@link Media#renditions}.
 */
public final class PlaybackEngine {

    /** States, numbered as ExoPlayer 1 numbers them. */
    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_READY = 4;
    public static final int STATE_ENDED = 5;
    public static final long UNKNOWN_TIME = -1;

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int state);

        /** The media description arrived (before the engine becomes ready). */
        void onMediaLoaded(Media media);

        /** The media description could not be loaded; the engine is idle again. */
        void onLoadError(IOException e);
    }

    /** Loads the media description; runs once per prepare on a worker thread. */
    public interface Loader {
        Media load() throws IOException;
    }

    /** Opens a URI for reading (network, file or content). */
    public interface Opener {
        InputStream open(Uri uri) throws IOException;
    }

    /** Opens http(s), file and jar URLs through java.net.URL. */
    public static final Opener URL_OPENER = new Opener() {
        @Override public InputStream open(Uri uri) throws IOException {
            return new java.net.URL(uri.toString()).openStream();
        }
    };

    /** What the media says about itself. A loader may fill durationMs from elsewhere when the media does not tell. */
    public static final class Media {
        public long durationMs = UNKNOWN_TIME;
        public boolean live;
        public final List<Variant> variants = new ArrayList<>();
        public final List<Rendition> renditions = new ArrayList<>();
    }

    /** One #EXT-X-STREAM-INF entry. */
    public static final class Variant {
        public Uri uri;
        public int bitrate = -1;
        public int width = -1;
        public int height = -1;
        public String codecs;
    }

    /** One #EXT-X-MEDIA entry (type AUDIO, SUBTITLES or CLOSED-CAPTIONS). */
    public static final class Rendition {
        public String type;
        public String name;
        public String language;
        public String instreamId;
        public Uri uri;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private long clockStartMs = -1;
    private Media media;
    private int generation;
    private boolean released;

    private final Runnable endRunnable = new Runnable() {
        @Override public void run() {
            freeze();
            positionMs = getDuration();
            setState(STATE_ENDED);
        }
    };

    public PlaybackEngine(Listener listener) {
        this.listener = listener;
    }

    public void prepare(final Loader loader) {
        if (released) return;
        final int token = ++generation;
        handler.removeCallbacksAndMessages(null);
        media = null;
        setState(STATE_PREPARING);
        Thread worker = new Thread(new Runnable() {
            @Override public void run() {
                Media loaded = null;
                IOException error = null;
                try {
                    loaded = loader.load();
                } catch (IOException e) {
                    error = e;
                } catch (RuntimeException e) {
                    error = new IOException(e);
                }
                final Media result = loaded;
                final IOException failure = error;
                handler.post(new Runnable() {
                    @Override public void run() {
                        if (released || token != generation) return;
                        if (failure != null) {
                            listener.onLoadError(failure);
                            setState(STATE_IDLE);
                            return;
                        }
                        media = result;
                        long duration = getDuration();
                        if (duration != UNKNOWN_TIME && positionMs > duration) positionMs = duration;
                        listener.onMediaLoaded(result);
                        setState(STATE_BUFFERING);
                        postReady(token);
                    }
                });
            }
        }, "PlaybackEngine-load");
        worker.start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) return;
        freeze();
        this.playWhenReady = playWhenReady;
        thaw();
        listener.onStateChanged(playWhenReady, state);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        if (released) return;
        freeze();
        long duration = getDuration();
        this.positionMs = Math.max(0, duration == UNKNOWN_TIME ? positionMs : Math.min(positionMs, duration));
        if (state == STATE_READY || state == STATE_ENDED) {
            setState(STATE_BUFFERING);
            postReady(generation);
        } else {
            thaw();
        }
    }

    public void stop() {
        generation++;
        handler.removeCallbacksAndMessages(null);
        setState(STATE_IDLE);
    }

    public void release() {
        freeze();
        released = true;
        generation++;
        handler.removeCallbacksAndMessages(null);
    }

    public int getState() {
        return state;
    }

    public Media getMedia() {
        return media;
    }

    public long getDuration() {
        return media == null ? UNKNOWN_TIME : media.durationMs;
    }

    public long getCurrentPosition() {
        if (clockStartMs < 0) return positionMs;
        long position = positionMs + (SystemClock.uptimeMillis() - clockStartMs);
        long duration = getDuration();
        return duration == UNKNOWN_TIME ? position : Math.min(position, duration);
    }

    private void postReady(final int token) {
        handler.post(new Runnable() {
            @Override public void run() {
                if (!released && token == generation && state == STATE_BUFFERING) setState(STATE_READY);
            }
        });
    }

    private void setState(int newState) {
        freeze();
        boolean changed = state != newState;
        state = newState;
        thaw();
        if (changed && !released) listener.onStateChanged(playWhenReady, newState);
    }

    /** Stops the clock, keeping the position it reached. */
    private void freeze() {
        if (clockStartMs >= 0) {
            positionMs = getCurrentPosition();
            clockStartMs = -1;
        }
        handler.removeCallbacks(endRunnable);
    }

    /** Starts the clock while ready and asked to play, and schedules the end when the duration is known. */
    private void thaw() {
        if (released || state != STATE_READY || !playWhenReady || clockStartMs >= 0) return;
        clockStartMs = SystemClock.uptimeMillis();
        long duration = getDuration();
        if (duration != UNKNOWN_TIME) handler.postDelayed(endRunnable, Math.max(0, duration - positionMs));
    }

    // ---- HLS playlists ----

    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    /**
     * Reads an HLS playlist: a master playlist lists the variants and renditions, and the first variant's media
     * playlist gives the duration (sum of #EXTINF; no #EXT-X-ENDLIST means live, duration unknown).
     */
    public static Media loadHls(Uri uri, Opener opener) throws IOException {
        Media media = new Media();
        List<String> lines = readLines(uri, opener);
        Uri mediaPlaylist = uri;
        boolean master = false;
        for (String line : lines) {
            if (line.startsWith("#EXT-X-STREAM-INF")) master = true;
        }
        if (master) {
            Variant pending = null;
            for (String line : lines) {
                if (line.startsWith("#EXT-X-STREAM-INF:")) {
                    Map<String, String> attributes = attributes(line);
                    pending = new Variant();
                    pending.bitrate = parseInt(attributes.get("BANDWIDTH"));
                    pending.codecs = attributes.get("CODECS");
                    String resolution = attributes.get("RESOLUTION");
                    if (resolution != null && resolution.indexOf('x') > 0) {
                        pending.width = parseInt(resolution.substring(0, resolution.indexOf('x')));
                        pending.height = parseInt(resolution.substring(resolution.indexOf('x') + 1));
                    }
                } else if (line.startsWith("#EXT-X-MEDIA:")) {
                    Map<String, String> attributes = attributes(line);
                    Rendition rendition = new Rendition();
                    rendition.type = attributes.get("TYPE");
                    rendition.name = attributes.get("NAME");
                    rendition.language = attributes.get("LANGUAGE");
                    rendition.instreamId = attributes.get("INSTREAM-ID");
                    String renditionUri = attributes.get("URI");
                    rendition.uri = renditionUri == null ? null : resolve(uri, renditionUri);
                    media.renditions.add(rendition);
                } else if (pending != null && !line.isEmpty() && !line.startsWith("#")) {
                    pending.uri = resolve(uri, line);
                    media.variants.add(pending);
                    pending = null;
                }
            }
            if (media.variants.isEmpty()) throw new IOException("HLS master playlist without variants: " + uri);
            // Only the first variant's media playlist is read, and no switch to another variant
            // follows, whereas ExoPlayer switches HLS variants adaptively while playing.
            mediaPlaylist = media.variants.get(0).uri;
            lines = readLines(mediaPlaylist, opener);
        }
        double seconds = 0;
        boolean ended = false;
        for (String line : lines) {
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                try {
                    seconds += Double.parseDouble((comma >= 0 ? value.substring(0, comma) : value).trim());
                } catch (NumberFormatException e) {
                    throw new IOException("Bad #EXTINF in " + mediaPlaylist + ": " + line);
                }
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                ended = true;
            }
        }
        // A live playlist is read once and never reloaded, so its window never moves and nothing
        // here throws BehindLiveWindowException, which ExoPlayer raises when playback falls behind
        // that window.
        media.live = !ended;
        media.durationMs = ended ? Math.round(seconds * 1000) : UNKNOWN_TIME;
        // Buffering: the first segment is fetched before playback can start.
        for (String line : lines) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                try (InputStream in = opener.open(resolve(mediaPlaylist, line))) {
                    in.readAllBytes();
                }
                break;
            }
        }
        return media;
    }

    private static List<String> readLines(Uri uri, Opener opener) throws IOException {
        List<String> lines = new ArrayList<>();
        try (InputStream in = opener.open(uri);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (lines.isEmpty() && line.startsWith("\uFEFF")) line = line.substring(1);
                if (lines.isEmpty() && line.isEmpty()) continue;
                lines.add(line);
            }
        }
        if (lines.isEmpty() || !lines.get(0).startsWith("#EXTM3U")) {
            throw new IOException("Not an HLS playlist: " + uri);
        }
        return lines;
    }

    private static Map<String, String> attributes(String line) {
        Map<String, String> attributes = new HashMap<>();
        Matcher matcher = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
        while (matcher.find()) {
            String value = matcher.group(2);
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            attributes.put(matcher.group(1), value);
        }
        return attributes;
    }

    private static Uri resolve(Uri base, String reference) {
        try {
            return Uri.parse(URI.create(base.toString()).resolve(reference.trim()).toString());
        } catch (IllegalArgumentException e) {
            return Uri.parse(reference.trim());
        }
    }

    private static int parseInt(String value) {
        if (value == null) return -1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
