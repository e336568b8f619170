/*
 * Drives one SimpleExoPlayer through load, play and stop. load bumps a generation counter and
 * resolves the video description on a single worker thread; back on the main thread only the
 * newest request reaches startPlayable, which sets the playable, ad breaks and captions, then
 * calls prepare. From then on the player's state callbacks set the prepared, started and ended
 * flags and publish SDK events, while a self-reposting position ticker feeds captions, the control
 * bar and ad break detection. Errors before the first READY fail over to backup URLs. stopPlayback
 * is the shared reset used by load, stop and release, and the state fields change only on the main
 * thread.
 */
package com.jalvilix.androidsdk.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.integration.JalvilixGlobals;
import com.jalvilix.androidsdk.integration.JalvilixGlobals.DataEvent;
import com.jalvilix.androidsdk.integration.JalvilixGlobals.VideoEvent;
import com.jalvilix.androidsdk.integration.JalvilixGlobals.VideoLoadFailureType;
import com.jalvilix.androidsdk.integration.JalvilixPlaybackOptions;
import com.jalvilix.androidsdk.integration.JalvilixSDK;
import com.jalvilix.androidsdk.player.playlist.Playable;
import com.jalvilix.androidsdk.util.AnvtLog;
import com.jalvilix.androidsdk.util.UICallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The playback core of the SDK. A load first resolves what to play: an MCP id is looked up on the
 * video service ({@code GET <video.mcpUrl><id>?anvack=<app key>&rtime=<ms>&sig=<hex HMAC-SHA256 of
 * id + rtime with the secret key>} plus the user information as query parameters), a direct load
 * brings its own JSON, a URL load is the play URL itself. The stream then plays through the
 * player (ExoPlayer 2 API) shown in the player UI's surface, and everything that happens goes out
 * as SDK video and data events. Runs on the main thread; lookups run on a worker.
 *
 * <p>Video service reply (JSON object): "url" (play URL), "format" (e.g. "m3u8-variant"),
 * "backup_urls" [..], "live" (boolean), "title", "duration" (ms, VOD), "captions"
 * [{"url", "format"}], "custom_metadata" [{"name", "value"}], "ad_breaks" [{"start" (s),
 * "duration" (s), "type", "ads": [{"id", "duration" (s), "click_through", "click_tracking": [..]}]}],
 * "program" {"id", "title", "end" (epoch ms)}; a refusal is {"error": {"code", "message"}} where the
 * code is a VideoLoadFailureType value such as -202.</p>
 */
public class JalvilixPlayerEngine implements ExoPlayer.EventListener, AdaptiveMediaSourceEventListener, UICallback {
    private static final String TAG = "JalvilixPlayerEngine";
    /**
     * One bandwidth meter shared by every engine instance; it feeds both adaptive track selection
     * and the stream's data sources.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    private final Context context;
    /**
     * Player callbacks, the ticker, program refreshes and lookup replies all run on this
     * main-thread handler, so the state fields are used without locking.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker, so video service lookups run one after another and never in parallel.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private JalvilixPlayerUI ui;
    private SimpleExoPlayer player;

    private Playable playable;
    private JSONObject videoJson;
    private final List<AdBreak> adBreaks = new ArrayList<>();
    private AdBreak currentBreak;
    /**
     * Index in currentBreak.ads of the ad announced last; -1 before the first ad of a break.
     */
    private int currentAdIndex = -1;

    /**
     * Raised by every load and stop; a worker reply carrying an older value is dropped, so only
     * the newest request can start playback or update the description.
     */
    private int loadGeneration;
    /**
     * prepared means the player reached READY at least once for the current URL; started means
     * VIDEO_STARTED has been sent.
     */
    private boolean prepared;
    private boolean started;
    private boolean buffering;
    private boolean seeking;
    private boolean paused;
    private boolean ended;
    private boolean muted;
    private float volume = 1f;
    /**
     * Content duration in ms, -1 when unknown; it starts from the description and
     * onTimelineChanged replaces it for non-dynamic streams.
     */
    private long durationMs = -1;
    /**
     * Last announced bitrate, so a bitrate change is published only when it differs.
     */
    private int lastBitrate = -1;
    private String lastVideoType;

    private final Runnable positionTicker = new Runnable() {
        @Override
        public void run() {
            onPositionTick();
            // The tick period comes from the config, 1000 ms without one, and is never below 100
            // ms.
            int period = JalvilixConfig.getInstance() != null ? JalvilixConfig.getInstance().video.positionUpdatePeriod : 1000;
            // Reposting keeps the chain alive until stopPlayback, a new prepare or a playback
            // error removes it.
            mainHandler.postDelayed(this, Math.max(100, period));
        }
    };

    private final Runnable programRefresh = new Runnable() {
        @Override
        public void run() {
            refreshProgram();
        }
    };

    private static final class AdBreak {
        /**
         * Start and duration are on the stream timeline in ms, converted from the seconds in the
         * reply.
         */
        long startMs;
        long durationMs;
        String type;
        final List<Ad> ads = new ArrayList<>();
    }

    /**
     * One ad inside a break; duration in ms, click URLs as given in the reply, tracking list null
     * when there is none.
     */
    private static final class Ad {
        String id;
        long durationMs;
        String clickThrough;
        ArrayList<String> clickTracking;
    }

    public JalvilixPlayerEngine(Context context) {
        // Prefers the application context; the given context is kept only when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    //
    // Set-up
    //

    /**
     * Binds the engine to a player UI: the UI's events come here and the video shows in its
     * surface. Must run on the main thread.
     */
    public boolean initPlayer(Context activityContext, JalvilixPlayerUI playerUI) {
        if (playerUI == null) {
            return false;
        }
        // A previous UI stops sending its events here before the new one is bound.
        if (ui != null && ui != playerUI) {
            ui.setListener(null);
        }
        ui = playerUI;
        ui.setListener(this);
        ensurePlayer();
        // The player exists before it is attached to the surface; resetVideo then clears whatever
        // the UI showed.
        ui.player.getSurfaceView().setPlayer(player);
        ui.player.resetVideo();
        return true;
    }

    private void ensurePlayer() {
        // Created once and reused across loads; the volume is restored from the fields because
        // mute or setVolume may have run before any player existed.
        if (player == null) {
            AdaptiveTrackSelection.Factory selectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
            player = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector(selectionFactory));
            player.addListener(this);
            player.setVolume(muted ? 0f : volume);
        }
    }

    //
    // Loading
    //

    /**
     * Starts a load; false when it cannot start (no config, no id, or no video service URL for an
     * MCP id). The outcome arrives as VIDEO_LOAD_SUCCESS or VIDEO_LOAD_FAILURE.
     */
    public boolean load(final String id, final JalvilixGlobals.VideoType videoType, final JalvilixPlaybackOptions options) {
        final JalvilixConfig config = JalvilixConfig.getInstance();
        // This refusal only logs; no failure event is published.
        if (config == null || TextUtils.isEmpty(id) || videoType == null) {
            AnvtLog.e(TAG, "load() refused: no config or no id.");
            return false;
        }
        // An MCP id needs the service URL; unlike the refusal above, this one also publishes
        // VIDEO_LOAD_FAILURE and shows the error overlay.
        if (videoType == JalvilixGlobals.VideoType.VIDEO_TYPE_MCP && TextUtils.isEmpty(config.video.mcpUrl)) {
            AnvtLog.e(TAG, "load() refused: no video service URL configured.");
            loadFailed(VideoLoadFailureType.DEVELOPER, "No video service URL configured.");
            return false;
        }
        // Stops what played before without touching the UI; the UI, when bound, is reset just
        // below.
        stopPlayback(false);
        // The number of this load; the main-thread callback compares it with loadGeneration, so an
        // older lookup that finishes late, or one followed by stop, is discarded.
        final int generation = ++loadGeneration;
        lastVideoType = videoType.toString();
        Bundle started = new Bundle();
        started.putString("id", id);
        started.putString("videoType", videoType.toString());
        JalvilixSDK.publishDataEvent(DataEvent.VIDEO_LOAD_STARTED, id, started);
        if (ui != null) {
            ui.player.resetVideo();
            ui.cc.resetCaptions();
        }

        worker.execute(new Runnable() {
            @Override
            public void run() {
                // The lookup blocks the worker; nothing changes in the engine until the result is
                // posted to the main thread.
                final Resolution resolution = resolve(config, id, videoType);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // A null json means resolve recorded why it failed in failure and message.
                        if (resolution.json == null) {
                            loadFailed(resolution.failure, resolution.message);
                        } else {
                            startPlayable(id, resolution.json, videoType, options);
                        }
                    }
                });
            }
        });
        return true;
    }

    /**
     * Worker result: json on success, otherwise failure and message; failure starts as GENERIC.
     */
    private static final class Resolution {
        JSONObject json;
        VideoLoadFailureType failure = VideoLoadFailureType.GENERIC;
        String message;
    }

    /**
     * Worker thread: turns the load request into the video description JSON.
     */
    private Resolution resolve(JalvilixConfig config, String id, JalvilixGlobals.VideoType videoType) {
        Resolution resolution = new Resolution();
        try {
            // A URL load wraps the id itself as the play URL and marks it not live.
            if (videoType == JalvilixGlobals.VideoType.VIDEO_TYPE_URL) {
                JSONObject json = new JSONObject();
                json.put("url", id);
                json.put("live", false);
                resolution.json = json;
            } else if (videoType == JalvilixGlobals.VideoType.VIDEO_TYPE_MCP_DIRECT) {
                // A direct load parses the id as JSON and copies "isVOD" and "video_format" onto
                // "live" and "format" when those are absent; for example {"url":…, "isVOD":true}
                // gets live false.
                JSONObject direct = new JSONObject(id);
                if (!direct.has("live") && direct.has("isVOD")) {
                    direct.put("live", !direct.optBoolean("isVOD"));
                }
                if (!direct.has("format") && direct.has("video_format")) {
                    direct.put("format", direct.optString("video_format"));
                }
                resolution.json = direct;
            } else {
                fetchVideoJson(config, id, resolution);
            }
            // Every kind of description must carry a non-empty "url"; otherwise the load fails as
            // GENERIC.
            if (resolution.json != null && TextUtils.isEmpty(resolution.json.optString("url", null))) {
                resolution.json = null;
                resolution.failure = VideoLoadFailureType.GENERIC;
                resolution.message = "No play URL for " + id;
            }
        } catch (JSONException e) {
            resolution.json = null;
            resolution.failure = VideoLoadFailureType.DEVELOPER;
            resolution.message = "Bad video description: " + e.getMessage();
        }
        return resolution;
    }

    private void fetchVideoJson(JalvilixConfig config, String id, Resolution resolution) {
        // The request time goes into the query and into the signed content, id first and then the
        // time.
        String time = String.valueOf(System.currentTimeMillis());
        // The id is URL-encoded and appended straight to the configured base, so the base must end
        // where the id begins.
        Uri.Builder builder = Uri.parse(config.video.mcpUrl + Uri.encode(id)).buildUpon();
        builder.appendQueryParameter("anvack", config.getAppKey() != null ? config.getAppKey() : "");
        builder.appendQueryParameter("rtime", time);
        // An empty secret key gives an empty sig.
        builder.appendQueryParameter("sig", sign(id + time, config.getSecretKey()));
        // Each user information entry becomes one more query parameter named by its key.
        for (Map.Entry<JalvilixConfig.UserInfo, String> entry : config.userInfo.getAll().entrySet()) {
            builder.appendQueryParameter(entry.getKey().toString(), entry.getValue());
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("accept", "application/json");
            int code = connection.getResponseCode();
            // From status 400 up the error stream is read so a JSON error body can still be
            // parsed; a null stream counts as an empty body, which becomes an empty object.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in != null ? readAll(in) : "";
            JSONObject json = TextUtils.isEmpty(body) ? new JSONObject() : new JSONObject(body);
            JSONObject error = json.optJSONObject("error");
            // A non-200 status or an "error" object fails the load; without an error object the
            // code passed to failureOf is -1 and the message is "HTTP <code>".
            if (code != HttpURLConnection.HTTP_OK || error != null) {
                resolution.failure = failureOf(error != null ? error.optInt("code", -1) : -1);
                resolution.message = error != null ? error.optString("message", "") : ("HTTP " + code);
                return;
            }
            resolution.json = json;
        } catch (IOException | ClassCastException e) {
            resolution.failure = VideoLoadFailureType.NETWORK_FAILURE;
            resolution.message = String.valueOf(e.getMessage());
        } catch (JSONException e) {
            resolution.failure = VideoLoadFailureType.GENERIC;
            resolution.message = "Bad video service reply: " + e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static VideoLoadFailureType failureOf(int code) {
        // Linear match on getValue; an unknown code falls back to GENERIC.
        for (VideoLoadFailureType type : VideoLoadFailureType.values()) {
            if (type.getValue() == code) {
                return type;
            }
        }
        return VideoLoadFailureType.GENERIC;
    }

    private void loadFailed(VideoLoadFailureType failure, String message) {
        AnvtLog.e(TAG, "Video load failed: " + failure + " " + message);
        Bundle extras = new Bundle();
        // Listeners get both the numeric code and the enum name.
        extras.putInt("errorCode", failure.getValue());
        extras.putString("errorType", failure.toString());
        extras.putString("message", message);
        JalvilixSDK.publishDataEvent(DataEvent.VIDEO_LOAD_FAILURE, message, extras);
        if (ui != null) {
            // Shows the error overlay; the rest of the UI stays as load reset it.
            ui.player.setOverlayButtonVisibility(JalvilixPlayerUI.OverlayButtonTypes.ERROR, View.VISIBLE);
        }
    }

    private void startPlayable(String id, JSONObject json, JalvilixGlobals.VideoType videoType, JalvilixPlaybackOptions options) {
        // Without a "live" flag, an MCP id without a duration counts as live.
        boolean live = json.optBoolean("live", videoType == JalvilixGlobals.VideoType.VIDEO_TYPE_MCP && !json.has("duration"));
        // createNew gets !live as its VOD flag and the given options, or the shared ones; a null
        // result means the URL could not be used.
        Playable newPlayable = Playable.createNew(json.optString("url"), json.optString("format", "m3u8"), !live,
                options != null ? options : JalvilixPlaybackOptions.getInstance());
        if (newPlayable == null) {
            loadFailed(VideoLoadFailureType.GENERIC, "Bad play URL: " + json.optString("url"));
            return;
        }
        // Backup URLs are added in reply order for the failover in prepare and onPlayerError.
        JSONArray backups = json.optJSONArray("backup_urls");
        if (backups != null) {
            for (int i = 0; i < backups.length(); i++) {
                newPlayable.addBackupPlayURL(backups.optString(i));
            }
        }
        JSONArray captions = json.optJSONArray("captions");
        // Only the first caption entry is loaded; a missing "url" leaves no caption URL and hides
        // the CC button.
        if (captions != null && captions.length() > 0 && captions.optJSONObject(0) != null) {
            newPlayable.setCaptionUrl(captions.optJSONObject(0).optString("url", null));
        }
        // Id and title stay in the playable's extras for getStatus and refreshProgram.
        newPlayable.getExtraInfo().putString("id", id);
        newPlayable.getExtraInfo().putString("title", json.optString("title", ""));
        playable = newPlayable;
        videoJson = json;
        durationMs = json.optLong("duration", -1);
        parseAdBreaks(json.optJSONArray("ad_breaks"));

        Bundle success = new Bundle();
        success.putString("videoJson", json.toString());
        success.putString("id", id);
        success.putBoolean("isLive", live);
        // Success goes out before the UI update and before prepare, so it means the description
        // resolved, not that video plays.
        JalvilixSDK.publishDataEvent(DataEvent.VIDEO_LOAD_SUCCESS, id, success);

        if (ui != null) {
            ui.controlBar.setPlaybackMode(live ? JalvilixControlBarUI.Mode.LIVE : JalvilixControlBarUI.Mode.VOD);
            ui.controlBar.setVideoTitle(json.optString("title", ""), true);
            // A new load starts at the live edge, not marked as behind it.
            ui.controlBar.setDelayedLive(false);
            if (newPlayable.getCaptionUrl() != null) {
                ui.cc.loadCaptionFile(newPlayable.getCaptionUrl());
                ui.controlBar.setButtonVisibility(JalvilixPlayerUI.ControlBarButtons.CC, View.VISIBLE);
            } else {
                ui.controlBar.setButtonVisibility(JalvilixPlayerUI.ControlBarButtons.CC, View.INVISIBLE);
            }
        }
        // Ad markers are percentages and need a known duration; when it is learned later,
        // onTimelineChanged publishes them.
        if (!live && durationMs > 0 && !adBreaks.isEmpty()) {
            publishAdPoints();
        }

        // startFromInSec in seconds becomes ms; with no options playback autoplays from 0.
        long startFromMs = options != null ? options.videoInfo.startFromInSec * 1000L : 0L;
        boolean autoplay = options == null || options.videoInfo.autoplay;
        if (options != null && options.videoInfo.isMute) {
            mute();
        }
        prepare(startFromMs, autoplay);
    }

    private void prepare(long startFromMs, boolean autoplay) {
        ensurePlayer();
        // Chooses the play URL to use and skips ones marked failed; null means none is usable now.
        playable.updatePlayURLIndex();
        URL url = playable.getCurrentPlayURL();
        if (url == null) {
            loadFailed(VideoLoadFailureType.NETWORK_FAILURE, "All play URLs failed recently.");
            return;
        }
        // Flags are reset before prepare because the player's callbacks drive them; paused mirrors
        // autoplay so a load without autoplay can be resumed.
        prepared = false;
        started = false;
        ended = false;
        paused = !autoplay;
        buffering = true;
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "JalvilixSDK"), BANDWIDTH_METER);
        // Every stream is played as HLS whatever its "format"; the source's load events come back
        // to this engine on the main handler.
        MediaSource source = new HlsMediaSource(Uri.parse(url.toString()), dataSourceFactory, mainHandler, this);
        if (ui != null) {
            ui.player.getSurfaceView().setPlayer(player);
        }
        player.prepare(source);
        // The start position is applied on the freshly prepared source, before playWhenReady.
        if (startFromMs > 0) {
            player.seekTo(startFromMs);
        }
        player.setPlayWhenReady(autoplay);
        JalvilixSDK.publishVideoEvent(VideoEvent.VIDEO_BUFFERING_STARTED, null);
        // Removing before posting keeps exactly one ticker chain running.
        mainHandler.removeCallbacks(positionTicker);
        mainHandler.post(positionTicker);
    }

    private void parseAdBreaks(JSONArray breaks) {
        adBreaks.clear();
        currentBreak = null;
        currentAdIndex = -1;
        if (breaks == null) {
            return;
        }
        for (int i = 0; i < breaks.length(); i++) {
            JSONObject breakJson = breaks.optJSONObject(i);
            if (breakJson == null) {
                continue;
            }
            AdBreak adBreak = new AdBreak();
            adBreak.startMs = Math.round(breakJson.optDouble("start", 0) * 1000);
            adBreak.durationMs = Math.round(breakJson.optDouble("duration", 0) * 1000);
            // Without a "type", the first break at 0 s is "preroll" and every other one "midroll".
            adBreak.type = breakJson.optString("type", i == 0 && adBreak.startMs == 0 ? "preroll" : "midroll");
            JSONArray ads = breakJson.optJSONArray("ads");
            if (ads != null) {
                for (int j = 0; j < ads.length(); j++) {
                    JSONObject adJson = ads.optJSONObject(j);
                    if (adJson == null) {
                        continue;
                    }
                    Ad ad = new Ad();
                    ad.id = adJson.optString("id", "");
                    // Ad durations in the reply are seconds and stored in ms, like the break.
                    ad.durationMs = Math.round(adJson.optDouble("duration", 0) * 1000);
                    ad.clickThrough = adJson.optString("click_through", null);
                    JSONArray tracking = adJson.optJSONArray("click_tracking");
                    if (tracking != null && tracking.length() > 0) {
                        ad.clickTracking = new ArrayList<>();
                        for (int k = 0; k < tracking.length(); k++) {
                            ad.clickTracking.add(tracking.optString(k));
                        }
                    }
                    adBreak.ads.add(ad);
                }
            }
            // A break with no duration is dropped even if it lists ads, since checkAdBreaks could
            // never enter it.
            if (adBreak.durationMs > 0) {
                adBreaks.add(adBreak);
            }
        }
    }

    private void publishAdPoints() {
        double[] points = new double[adBreaks.size()];
        for (int i = 0; i < points.length; i++) {
            // Start as percent of duration, for example a break at 30000 ms in a 120000 ms video
            // gives 25.0; callers make sure durationMs is positive.
            points[i] = adBreaks.get(i).startMs * 100.0 / durationMs;
        }
        Bundle extras = new Bundle();
        extras.putDoubleArray("adlist", points);
        JalvilixSDK.publishVideoEvent(VideoEvent.AD_BREAK_POINTS, extras);
        // The same bundle goes out under both event names.
        JalvilixSDK.publishVideoEvent(VideoEvent.STREAMINFO_ADPOD_LIST, extras);
        if (ui != null) {
            ui.controlBar.setAdMarkers(points);
        }
    }

    //
    // Controls
    //

    public boolean pause() {
        // Refused when nothing is loaded or already paused, so the pause events go out once per
        // pause.
        if (player == null || playable == null || paused) {
            return false;
        }
        player.setPlayWhenReady(false);
        paused = true;
        if (ui != null) {
            ui.player.pause();
            ui.controlBar.setPlaying(false);
            // Pausing a live stream marks it as behind the live edge.
            if (!playable.isVod()) {
                ui.controlBar.setDelayedLive(true);
            }
        }
        JalvilixSDK.publishVideoEvent(VideoEvent.VIDEO_PAUSE, null);
        JalvilixSDK.publishVideoEvent(VideoEvent.VIDEO_PAUSED, null);
        return true;
    }

    public boolean resume() {
        if (player == null || playable == null || !paused) {
            return false;
        }
        player.setPlayWhenReady(true);
        paused = false;
        if (ui != null) {
            ui.player.play();
            ui.controlBar.setPlaying(true);
        }
        JalvilixSDK.publishVideoEvent(VideoEvent.VIDEO_RESUME, null);
        JalvilixSDK.publishVideoEvent(VideoEvent.VIDEO_RESUMED, null);
        return true;
    }

    /**
     * Seeks to a position in milliseconds on the stream's timeline.
     */
    public boolean seekTo(long positionMs) {
        // Seeking waits for the first READY; a negative target goes to 0, and
        // CONTENT_SEEK_COMPLETED follows from onPlayerStateChanged when READY returns.
        if (player == null || playable == null || !prepared) {
            return false;
        }
        seeking = true;
        Bundle extras = new Bundle();
        extras.putLong("position", positionMs);
        JalvilixSDK.publishVideoEvent(VideoEvent.CONTENT_SEEKING, extras);
        player.seekTo(Math.max(0, positionMs));
        return true;
    }

    /**
     * Back to the live edge of a live stream (its latest position).
     */
    public boolean goLive() {
        if (player == null || playable == null || playable.isVod()) {
            return false;
        }
        // For live, the player's duration marks the end of the window and is used as the live
        // edge; with no duration yet only the resume and UI steps run.
        long duration = player.getDuration();
        if (duration != C.TIME_UNSET && duration > 0) {
            seekTo(duration);
        }
        if (paused) {
            resume();
        }
        if (ui != null) {
            ui.controlBar.setDelayedLive(false);
        }
        return true;
    }

    /**
     * Stops playback; the last load's description is dropped.
     */
    public boolean stop() {
        boolean wasLoaded = playable != null;
        // Raising the generation drops any lookup still on the worker.
        loadGeneration++;
        stopPlayback(true);
        return wasLoaded;
    }

    private void stopPlayback(boolean resetUi) {
        mainHandler.removeCallbacks(positionTicker);
        mainHandler.removeCallbacks(programRefresh);
        // A break still open is closed with AD_BREAK_END so every start has an end.
        if (currentBreak != null) {
            JalvilixSDK.publishVideoEvent(VideoEvent.AD_BREAK_END, null);
            currentBreak = null;
        }
        // The player is only stopped, never released, so the next load reuses it.
        if (player != null && playable != null) {
            player.stop();
        }
        playable = null;
        videoJson = null;
        prepared = false;
        started = false;
        seeking = false;
        paused = false;
        // Ad breaks and playback flags are cleared here; ended, buffering, muted, volume and
        // durationMs stay until the next startPlayable or prepare.
        adBreaks.clear();
        lastBitrate = -1;
        if (resetUi && ui != null) {
            ui.player.resetVideo();
            ui.cc.resetCaptions();
            ui.controlBar.setPlaying(false);
        }
    }

    public boolean mute() {
        // Muting zeroes only the player volume; the stored volume stays for unmute.
        muted = true;
        if (player != null) {
            player.setVolume(0f);
        }
        JalvilixSDK.publishVideoEvent(VideoEvent.VIDEO_MUTED, null);
        return true;
    }

    public boolean unmute() {
        muted = false;
        if (player != null) {
            player.setVolume(volume);
        }
        JalvilixSDK.publishVideoEvent(VideoEvent.VIDEO_UNMUTED, null);
        return true;
    }

    /**
     * Volume from 0.0 to 1.0; values outside are clamped.
     */
    public boolean setVolume(float newVolume) {
        // This also unmutes: setVolume(1.5f) stores and plays 1.0 even if muted before.
        volume = Math.max(0f, Math.min(1f, newVolume));
        muted = false;
        if (player != null) {
            player.setVolume(volume);
        }
        Bundle extras = new Bundle();
        extras.putFloat("volume", volume);
        JalvilixSDK.publishVideoEvent(VideoEvent.VIDEO_VOLUME_CHANGED, extras);
        return true;
    }

    public float getVolume() {
        return muted ? 0f : volume;
    }

    /**
     * The current state: "loaded", "playing", "paused", "live", "position" (ms), "duration" (ms,
     * only when known), "bitrate" (bps, when known), "id", "title", "videoType".
     */
    public JSONObject getStatus() {
        JSONObject status = new JSONObject();
        try {
            status.put("loaded", playable != null);
            // "playing" needs the first start, no pause and no end.
            status.put("playing", playable != null && started && !paused && !ended);
            status.put("paused", paused);
            status.put("ended", ended);
            status.put("muted", muted);
            status.put("volume", (double) getVolume());
            if (playable != null) {
                status.put("live", !playable.isVod());
                status.put("id", playable.getExtraInfo().getString("id"));
                status.put("title", playable.getExtraInfo().getString("title"));
                status.put("videoType", lastVideoType);
                status.put("position", getPosition());
                long duration = getDuration();
                if (duration > 0) {
                    // Duration is written as an int of ms.
                    status.put("duration", (int) duration);
                }
                if (lastBitrate > 0) {
                    status.put("bitrate", lastBitrate);
                }
            }
        } catch (JSONException e) {
            AnvtLog.e(TAG, "status: " + e.getMessage());
        }
        return status;
    }

    public String[] getCaptionsLanguageList() {
        if (videoJson == null) {
            return new String[0];
        }
        JSONArray captions = videoJson.optJSONArray("captions");
        if (captions == null) {
            return new String[0];
        }
        String[] languages = new String[captions.length()];
        for (int i = 0; i < languages.length; i++) {
            JSONObject captionJson = captions.optJSONObject(i);
            // Each entry's "language", "en" when missing or when the entry is not an object; order
            // follows the "captions" array.
            languages[i] = captionJson != null ? captionJson.optString("language", "en") : "en";
        }
        return languages;
    }

    /**
     * Content time (without the inserted ad breaks before it) to stream time, both in seconds.
     */
    public double getStreamTimeFromContentTime(double contentTime) {
        // Adds each break whose start is at or before the running stream time, so breaks must be
        // in start order; example: breaks at 0 s and 60 s, 30 s each, turn content 45 s into 75 s,
        // and since 60 <= 75 into 105 s.
        double stream = contentTime;
        for (AdBreak adBreak : adBreaks) {
            if (adBreak.startMs / 1000.0 <= stream) {
                stream += adBreak.durationMs / 1000.0;
            }
        }
        return stream;
    }

    public boolean isLoaded() {
        return playable != null;
    }

    public void release() {
        // stop runs first, while the player still exists; shutdownNow last interrupts any lookup
        // still running.
        stop();
        if (player != null) {
            player.release();
            player = null;
        }
        if (ui != null) {
            ui.setListener(null);
            ui.player.getSurfaceView().setPlayer(null);
            ui = null;
        }
        worker.shutdownNow();
    }

    private long getPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    private long getDuration() {
        if (player != null) {
            long d = player.getDuration();
            // The player's duration counts only for VOD; live streams and unknown values fall back
            // to durationMs.
            if (d != C.TIME_UNSET && d > 0 && playable != null && playable.isVod()) {
                return d;
            }
        }
        return durationMs;
    }

    //
    // Position, ad breaks, programs
    //

    private void onPositionTick() {
        // Ticks before the first READY, or after stop, do nothing.
        if (player == null || playable == null || !prepared) {
            return;
        }
        long position = getPosition();
        long duration = getDuration();
        Bundle extras = new Bundle();
        extras.putLong("position", position);
        extras.putLong("duration", duration);
        JalvilixSDK.publishVideoEvent(VideoEvent.POSITION_UPDATE, extras);
        JalvilixSDK.publishVideoEvent(VideoEvent.VIDEO_PLAYHEAD, extras);
        if (ui != null) {
            // Captions follow the player position; VOD shows position and duration, live passes -1
            // as duration.
            ui.ccView.updatePosition(position);
            if (playable.isVod()) {
                ui.controlBar.setVideoTime(position, duration);
                if (duration > 0) {
                    // Seek bar in percent, for example 30000 of 120000 ms gives 25.
                    ui.controlBar.setSeekProgress((int) (position * 100 / duration));
                }
            } else {
                ui.controlBar.setVideoTime(position, -1);
            }
        }
        checkAdBreaks(position);
    }

    private void checkAdBreaks(long position) {
        AdBreak inBreak = null;
        // The first break whose half-open range [start, start + duration) holds the position is
        // current.
        for (AdBreak adBreak : adBreaks) {
            if (position >= adBreak.startMs && position < adBreak.startMs + adBreak.durationMs) {
                inBreak = adBreak;
                break;
            }
        }
        // Leaving a break, or jumping straight into another, ends the old one first; the new one
        // starts on the same tick.
        if (currentBreak != null && inBreak != currentBreak) {
            endBreak();
        }
        if (inBreak != null && currentBreak == null) {
            startBreak(inBreak);
        }
        if (currentBreak != null) {
            // Ads play back to back from the break start; with ads of 15 s and 30 s, offset 20000
            // ms falls in the second (15000 <= 20000 < 45000), so index 1 is announced once.
            long offset = position - currentBreak.startMs;
            long elapsed = 0;
            for (int i = 0; i < currentBreak.ads.size(); i++) {
                Ad ad = currentBreak.ads.get(i);
                if (offset >= elapsed && offset < elapsed + ad.durationMs) {
                    if (i != currentAdIndex) {
                        currentAdIndex = i;
                        startAd(ad, i);
                    }
                    break;
                }
                elapsed += ad.durationMs;
            }
        }
    }

    private void startBreak(AdBreak adBreak) {
        currentBreak = adBreak;
        currentAdIndex = -1;
        Bundle extras = new Bundle();
        // Durations go out in whole seconds, truncated: 45500 ms becomes 45.
        extras.putInt("totalDur", (int) (adBreak.durationMs / 1000));
        extras.putString("type", adBreak.type);
        extras.putInt("numOfAds", adBreak.ads.size());
        JalvilixSDK.publishVideoEvent(VideoEvent.AD_BREAK_START, extras);
        JalvilixSDK.publishVideoEvent(VideoEvent.STREAMINFO_ADPOD_STARTED, extras);
        if (ui != null) {
            ui.player.setAdPlaying(true);
        }
    }

    private void startAd(Ad ad, int index) {
        Bundle extras = new Bundle();
        extras.putInt("dur", (int) (ad.durationMs / 1000));
        extras.putString("adid", ad.id);
        extras.putString("type", currentBreak.type);
        // seq counts ads from 1.
        extras.putInt("seq", index + 1);
        if (ad.clickTracking != null) {
            extras.putStringArrayList("clickTrackingURL", ad.clickTracking);
        }
        if (!TextUtils.isEmpty(ad.clickThrough)) {
            extras.putString("clickThroughURL", ad.clickThrough);
        }
        JalvilixSDK.publishVideoEvent(VideoEvent.AD_BREAK_AD_START, extras);
        JalvilixSDK.publishVideoEvent(VideoEvent.STREAMINFO_AD_STARTED, extras);
    }

    private void endBreak() {
        currentBreak = null;
        currentAdIndex = -1;
        JalvilixSDK.publishVideoEvent(VideoEvent.AD_BREAK_END, null);
        // Ending a break also announces that content playback continues.
        JalvilixSDK.publishVideoEvent(VideoEvent.STREAMINFO_CONTENT_STARTED, null);
        if (ui != null) {
            ui.player.setAdPlaying(false);
        }
    }

    /**
     * Live streams announce their program at start and whenever the announced one ends.
     */
    private void announceProgram(JSONObject json) {
        JSONObject program = json != null ? json.optJSONObject("program") : null;
        Bundle extras = new Bundle();
        // Listeners always get the whole description; "program" is added only when present, and
        // the event's id is then the program id or "".
        extras.putString("videoJson", json != null ? json.toString() : "{}");
        if (program != null) {
            extras.putString("program", program.toString());
        }
        JalvilixSDK.publishDataEvent(DataEvent.NEW_PROGRAM_METADATA, program != null ? program.optString("id", "") : "", extras);
        mainHandler.removeCallbacks(programRefresh);
        // A refresh is scheduled at the program's end time in epoch ms, but never less than 1 s
        // ahead.
        if (program != null && program.optLong("end", 0) > 0) {
            long delay = program.optLong("end") - System.currentTimeMillis();
            mainHandler.postDelayed(programRefresh, Math.max(1000, delay));
        }
    }

    private void refreshProgram() {
        final JalvilixConfig config = JalvilixConfig.getInstance();
        // Only a live load with a configured service URL is refreshed.
        if (playable == null || playable.isVod() || config == null || TextUtils.isEmpty(config.video.mcpUrl)) {
            return;
        }
        final String id = playable.getExtraInfo().getString("id");
        final int generation = loadGeneration;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final Resolution resolution = new Resolution();
                // Same signed lookup as a load, on the same worker.
                fetchVideoJson(config, id, resolution);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply after a new load or stop is ignored; a failed lookup announces
                        // the kept description again, which schedules a refresh from the same end,
                        // at least 1 s away.
                        if (generation == loadGeneration && playable != null) {
                            if (resolution.json != null) {
                                videoJson = resolution.json;
                            }
                            announceProgram(videoJson);
                        }
                    }
                });
            }
        });
    }

    //
    // Player events
    //

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        // Only the first window is read; a non-dynamic one with a known length gives the VOD
        // duration, converted from µs to ms.
        Timeline.Window window = timeline != null && timeline.getWindowCount() > 0 ? timeline.getWindow(0, new Timeline.Window()) : null;
        if (window != null && !window.isDynamic && window.durationUs != C.TIME_UNSET && window.durationUs > 0) {
            durationMs = window.durationUs / 1000;
            // Ad markers are republished with the timeline's duration.
            if (!adBreaks.isEmpty() && playable != null && playable.isVod()) {
                publishAdPoints();
            }
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Callbacks that arrive after stop are ignored.
        if (playable == null) {
            return;
        }
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                // The buffering flag pairs start and end events; prepare sets it already, so the
                // first buffering is not announced twice.
                if (!buffering) {
                    buffering = true;
                    JalvilixSDK.publishVideoEvent(VideoEvent.VIDEO_BUFFERING_STARTED, null);
                }
                if (ui != null) {
                    ui.videoView.setBuffering(true);
                }
                break;
            case ExoPlayer.STATE_READY:
                if (ui != null) {
                    ui.videoView.setBuffering(false);
                }
                if (buffering) {
                    buffering = false;
                    JalvilixSDK.publishVideoEvent(VideoEvent.VIDEO_BUFFERING_COMPLETED, null);
                }
                // The first READY after prepare runs onFirstReady; a later READY completes a
                // pending seek.
                if (!prepared) {
                    prepared = true;
                    onFirstReady();
                } else if (seeking) {
                    seeking = false;
                    Bundle extras = new Bundle();
                    extras.putLong("position", getPosition());
                    JalvilixSDK.publishVideoEvent(VideoEvent.CONTENT_SEEK_COMPLETED, extras);
                }
                // VIDEO_STARTED fires once per prepare, on the first READY with playWhenReady; a
                // load without autoplay starts when resume sets playWhenReady.
                if (playWhenReady && !started) {
                    started = true;
                    paused = false;
                    JalvilixSDK.publishVideoEvent(VideoEvent.VIDEO_STARTED, null);
                    if (ui != null) {
                        ui.player.play();
                        ui.controlBar.setPlaying(true);
                    }
                }
                break;
            case ExoPlayer.STATE_ENDED:
                // The ended flag stops repeated ENDED reports; an open break is closed before the
                // content end events.
                if (!ended) {
                    ended = true;
                    if (currentBreak != null) {
                        endBreak();
                    }
                    Bundle extras = new Bundle();
                    extras.putLong("position", getPosition());
                    JalvilixSDK.publishVideoEvent(VideoEvent.CONTENT_END, extras);
                    JalvilixSDK.publishVideoEvent(VideoEvent.VIDEO_ENDED, extras);
                    if (ui != null) {
                        ui.controlBar.setPlaying(false);
                        ui.player.pause();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void onFirstReady() {
        // Reaching READY clears the failed mark of the current URL.
        playable.setPlayURLFailed(false);
        if (ui != null) {
            ui.player.showVideo();
        }
        Bundle extras = new Bundle();
        long duration = getDuration();
        // An unknown duration (-1) is sent as 0.
        extras.putLong("duration", Math.max(0, duration));
        extras.putBoolean("isLive", !playable.isVod());
        JalvilixSDK.publishVideoEvent(VideoEvent.VIDEO_PREPARED, extras);
        JalvilixSDK.publishVideoEvent(VideoEvent.PLAYBACK_READY, extras);
        JalvilixSDK.publishVideoEvent(VideoEvent.STREAMINFO_CONTENT_STARTED, null);
        // Live streams get their program metadata here, then again at each program end.
        if (!playable.isVod()) {
            announceProgram(videoJson);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (playable == null) {
            return;
        }
        AnvtLog.e(TAG, "Playback error: " + (error != null ? error.getMessage() : "unknown"));
        // The failing URL is marked and the next usable one is chosen.
        playable.setPlayURLFailed(true);
        playable.updatePlayURLIndex();
        // Failover happens only before the first READY: the next URL is announced and prepared
        // from 0 with the current pause state; after playback began, an error goes straight to the
        // error report.
        if (playable.getCurrentPlayURL() != null && !prepared) {
            Bundle extras = new Bundle();
            extras.putString("url", playable.getCurrentPlayURL().toString());
            JalvilixSDK.publishDataEvent(DataEvent.VIDEO_FAILOVER_SUCCESS, playable.getCurrentPlayURL().toString(), extras);
            prepare(0, !paused);
            return;
        }
        if (playable.getNumPlayURLs() > 1) {
            JalvilixSDK.publishDataEvent(DataEvent.VIDEO_FAILOVER_FAILURE, "All play URLs failed.", new Bundle());
        }
        Bundle extras = new Bundle();
        Throwable cause = error != null && error.getCause() != null ? error.getCause() : error;
        // The message says stalled when playback had started, otherwise that the first file
        // failed, using the cause's text when there is one.
        extras.putString("message", prepared ? "Stalled: " + (cause != null ? cause.getMessage() : "")
                : "Unable to load master file: " + (cause != null ? cause.getMessage() : ""));
        extras.putBoolean("canRetry", true);
        JalvilixSDK.publishVideoEvent(VideoEvent.VIDEO_PLAY_STATUS_ERROR, extras);
        JalvilixSDK.publishVideoEvent(VideoEvent.VIDEO_PLAYBACK_ERROR, extras);
        // The ticker stops; the player stays as it is until the next load, stop or release.
        mainHandler.removeCallbacks(positionTicker);
        if (ui != null) {
            ui.player.setOverlayButtonVisibility(JalvilixPlayerUI.OverlayButtonTypes.ERROR, View.VISIBLE);
        }
    }

    @Override
    public void onPositionDiscontinuity() {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    //
    // Media source events (the stream's loads)
    //

    @Override
    public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason,
                              Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {
    }

    @Override
    public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason,
                                Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs,
                                long loadDurationMs, long bytesLoaded) {
    }

    @Override
    public void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason,
                               Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs,
                               long loadDurationMs, long bytesLoaded) {
    }

    @Override
    public void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason,
                            Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs,
                            long loadDurationMs, long bytesLoaded, IOException error, boolean wasCanceled) {
        AnvtLog.d(TAG, "Stream load error: " + (error != null ? error.getMessage() : ""));
    }

    @Override
    public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {
    }

    @Override
    public void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason,
                                          Object trackSelectionData, long mediaTimeMs) {
        // Formats without a bitrate, and repeats of the last one, are ignored.
        if (trackFormat == null || trackFormat.bitrate <= 0 || trackFormat.bitrate == lastBitrate) {
            return;
        }
        lastBitrate = trackFormat.bitrate;
        Bundle extras = new Bundle();
        extras.putInt("bitrate", trackFormat.bitrate);
        extras.putInt("width", trackFormat.width);
        extras.putInt("height", trackFormat.height);
        if (ui != null && trackFormat.width > 0 && trackFormat.height > 0) {
            // A known video size also resizes the surface.
            ui.player.getSurfaceView().setVideoSize(trackFormat.width, trackFormat.height);
        }
        JalvilixSDK.publishVideoEvent(VideoEvent.STREAM_BITRATE_CHANGE, extras);
        JalvilixSDK.publishVideoEvent(VideoEvent.VIDEO_BITRATE_CHANGED, extras);
    }

    //
    // UI events
    //

    @Override
    public void onUIEvent(UIEvent event, Bundle extras) {
        switch (event) {
            case PLAY_BUTTON_CLICK:
                // The play button toggles by the paused flag.
                if (paused) {
                    resume();
                } else {
                    pause();
                }
                break;
            case OVERLAY_BUTTON_CLICK:
                // Only the PLAY overlay resumes; other overlay types are ignored here.
                if (extras != null && JalvilixPlayerUI.OverlayButtonTypes.PLAY.toString().equals(extras.getString("type"))) {
                    resume();
                }
                break;
            case GO_LIVE_REQUEST:
                goLive();
                break;
            case CC_BUTTON_CLICK:
                if (ui != null) {
                    // Captions are toggled first so the CC button shows the new state.
                    ui.cc.toggle();
                    ui.controlBar.setButtonActive(JalvilixPlayerUI.ControlBarButtons.CC, ui.cc.isCaptionsVisible());
                }
                break;
            case FULLSCREEN_BUTTON_CLICK:
            case AD_FULLSCREEN_BUTTON_CLICK:
                if (ui != null) {
                    // The button flips and the event is chosen by its state before the flip; the
                    // engine changes no layout itself.
                    boolean wasActive = ui.controlBar.isButtonActive(JalvilixPlayerUI.ControlBarButtons.FULLSCREEN);
                    ui.controlBar.setButtonActive(JalvilixPlayerUI.ControlBarButtons.FULLSCREEN, !wasActive);
                    JalvilixSDK.publishVideoEvent(wasActive ? VideoEvent.VIDEOVIEW_FULLSCREEN_ON_REQUESTED
                            : VideoEvent.VIDEOVIEW_FULLSCREEN_OFF_REQUESTED, null);
                }
                break;
            case SEEK_REQUEST:
                if (extras != null) {
                    // seekPosition is in ms, 0 when missing.
                    seekTo(extras.getLong("seekPosition"));
                }
                break;
            case VIDEO_VIEW_TAPPED:
                // A tap on the video view is only forwarded as an SDK event.
                JalvilixSDK.publishVideoEvent(VideoEvent.VIDEOVIEW_TABBED, null);
                break;
            case VIDEO_VIEW_SIZE_CHANGED:
                JalvilixSDK.publishVideoEvent(VideoEvent.VIDEOVIEW_SIZE_CHANGED, extras);
                break;
            default:
                break;
        }
    }

    //
    // Helpers
    //

    private static String readAll(InputStream in) throws IOException {
        // Reads the whole body into memory and decodes it as UTF-8; the stream is closed only
        // after a full read.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * HMAC-SHA256 of content with the UTF-8 key, as lowercase hex of two digits per byte, 64
     * characters; empty when there is no key or the algorithm or key is refused.
     */
    private static String sign(String content, String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] raw = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(raw.length * 2);
            Formatter formatter = new Formatter(builder);
            for (byte b : raw) {
                formatter.format("%02x", b);
            }
            formatter.close();
            return builder.toString();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            return "";
        }
    }
}
