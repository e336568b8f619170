/*
 * Implements the SDK on top of the player engine, an optional AdobePass manager and a Nielsen SDK
 * that is made lazily. Published events come back through the dispatch methods, which re-post them
 * to the main-thread handler. The volatile closed flag is checked both before posting and when the
 * post runs, so nothing reaches a listener after close. The API objects run engine work on the
 * main thread: inline when the caller is already there, or posted, in which case they return true
 * before the work is done. AdobePass commands travel as internal events rather than direct calls,
 * so they reach the manager on the main thread in publishing order.
 */
package com.jalvilix.androidsdk.integration;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.jalvilix.androidsdk.data.InternalEvents;
import com.jalvilix.androidsdk.data.InternalEvents.InternalEvent;
import com.jalvilix.androidsdk.data.adobepass.AdobePassEvents;
import com.jalvilix.androidsdk.data.adobepass.AdobePassListener;
import com.jalvilix.androidsdk.data.adobepass.AdobePassManager;
import com.jalvilix.androidsdk.player.JalvilixPlayerEngine;
import com.jalvilix.androidsdk.player.JalvilixPlayerUI;
import com.jalvilix.androidsdk.util.AnvtLog;
import com.nielsen.app.sdk.AppSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * The SDK instance JalvilixSDK.getInstance builds: the API objects (video, adobepass, ccast,
 * jalvilix, analytics, network) and the delivery of every published event to the app's listeners
 * on the main thread, in publishing order. Video playback is done by the player engine; Adobe Pass
 * sign-in, when the adobepass plugin is configured, by the AdobePass manager, whose events are
 * turned into ADOBEPASS_* data events. Data events the app does not handle go to the AdobePass
 * manager, which then shows the provider picker or the sign-in page.
 */
public class JalvilixSDKImpl extends JalvilixSDK implements AdobePassListener {
    private static final String TAG = "JalvilixSDKImpl";
    /**
     * SharedPreferences file that keeps the Nielsen opt-out choice across runs;
     * setNielsenUserOptOutUrl writes it and nielsenSdk() reads it when the Nielsen SDK is made.
     */
    private static final String PREFS = "jalvilix_sdk";
    private static final String PREF_NIELSEN_OPT_OUT = "nielsen_opt_out";
    /**
     * Custom Cast channel used by sendCustomMessage; a receiver must listen on the same namespace
     * to get these messages.
     */
    private static final String CAST_NAMESPACE = "urn:x-cast:com.jalvilix.chromecast";

    /**
     * Set in the constructor and cleared by close only while it still points to that instance, so
     * closing an older instance leaves a newer one in place.
     */
    private static volatile JalvilixSDKImpl current;

    private final Context context;
    /**
     * Bound to the main looper; every listener call, AdobePass manager call and posted engine call
     * goes through it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final JalvilixGlobals.JalvilixVideoEventListener videoListener;
    private final JalvilixGlobals.JalvilixDataEventListener dataListener;
    private final JalvilixPlayerEngine engine;
    /**
     * Created by startAdobePass and cleared by close, both on the main thread; null when Adobe
     * Pass is not configured or has not started yet.
     */
    private AdobePassManager adobePassManager;
    /**
     * Made on first use by nielsenSdk() and ended in close.
     */
    private AppSdk nielsenSdk;
    private String userAgent;
    /**
     * Volatile because the event worker, the feed thread and the main thread all read it; once
     * true, it never goes back to false.
     */
    private volatile boolean closed;

    public JalvilixSDKImpl(Context context, JalvilixGlobals.JalvilixVideoEventListener videoListener,
                           JalvilixGlobals.JalvilixDataEventListener dataListener) {
        // Checked first, so a null context throws before the shared executor or the engine is
        // made.
        if (context == null) {
            throw new JalvilixSDKException("Context cannot be null");
        }
        // Falls back to the given context when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.videoListener = videoListener;
        this.dataListener = dataListener;
        // executor is shared by all instances; the class lock makes sure that two instances built
        // at the same time create one worker, not two.
        synchronized (JalvilixSDK.class) {
            if (executor == null) {
                // One worker keeps the events in publishing order.
                executor = Executors.newSingleThreadExecutor();
            }
        }
        // Built before the API objects, which all call into it.
        engine = new JalvilixPlayerEngine(this.context);

        // Each API object is an inner class, so it reaches this instance's engine, closed flag and
        // AdobePass manager.
        video = new VideoImpl();
        adobepass = new AdobePassImpl();
        ccast = new CCastImpl();
        jalvilix = new JalvilixImpl();
        analytics = new AnalyticsImpl();
        network = new NetworkImpl();

        // Set before the posted start runs, so current() already returns this instance when
        // SDK_READY is delivered.
        current = this;
        // Runs on a later main-loop turn, after the constructor returns; AdobePass starts first so
        // that an SDK_READY the app leaves unhandled can already reach the manager.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                startAdobePass();
                // Delivered directly: the static instance may not be assigned yet.
                deliverDataEvent(JalvilixGlobals.DataEvent.SDK_READY, getSDKVersion(), new Bundle());
            }
        });
    }

    /**
     * The SDK instance made last and not yet closed, or null.
     */
    public static JalvilixSDKImpl current() {
        return current;
    }

    private void startAdobePass() {
        JalvilixConfig config = JalvilixConfig.getInstance();
        // The closed check covers close being called between construction and this posted run.
        if (config == null || closed) {
            return;
        }
        // Either condition is enough: an adobepass block with "enabled": false but a non-empty
        // server_url still creates the manager.
        boolean configured = config.adobepass.isPluginEnabled()
                || !TextUtils.isEmpty(config.adobepass.getParam(JalvilixConfig.AdobeParam.server_url.toString()));
        if (configured) {
            adobePassManager = AdobePassManager.createNew(context, this);
        }
    }

    //
    // Event delivery (called by JalvilixSDK's event worker)
    //

    void dispatchVideoEvent(final JalvilixGlobals.VideoEvent event, final Bundle bundle) {
        // Checked here to skip the post, and again inside the post because close can run between
        // the two.
        if (closed) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!closed && videoListener != null) {
                    // A null bundle becomes an empty one, so listeners never receive null.
                    videoListener.onVideoEvent(event, bundle != null ? bundle : new Bundle());
                }
            }
        });
    }

    void dispatchDataEvent(final JalvilixGlobals.DataEvent event, final String param, final Bundle bundle) {
        if (closed) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // deliverDataEvent checks closed again when the post runs.
                deliverDataEvent(event, param, bundle != null ? bundle : new Bundle());
            }
        });
    }

    void dispatchInternalEvent(final InternalEvent event, final Bundle bundle) {
        if (closed) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    return;
                }
                Bundle extras = bundle != null ? bundle : new Bundle();
                // Every internal event goes to the manager first, including the
                // HANDLE_ADOBE_COMMAND events that AdobePassImpl publishes.
                if (adobePassManager != null) {
                    ((InternalEvents.InternalEventListener) adobePassManager).onInternalEvent(event, extras);
                }
                if (event == InternalEvent.EVENT_AD_FREE_POD) {
                    // The VPAID pod had no ad: content goes on.
                    publishVideoEvent(JalvilixGlobals.VideoEvent.AD_BREAK_CONTENT_RESUME, null);
                }
            }
        });
    }

    private void deliverDataEvent(JalvilixGlobals.DataEvent event, String param, Bundle bundle) {
        if (closed) {
            return;
        }
        // The listener's return value decides routing: true keeps the event from the manager;
        // false, or no listener at all, passes it to the manager when one exists.
        boolean handled = dataListener != null && dataListener.onDataEvent(event, param, bundle);
        if (!handled && adobePassManager != null) {
            adobePassManager.onDataEvent(event, param, bundle);
        }
    }

    //
    // AdobePass manager events
    //

    @Override
    public boolean onAdobePassEvent(AdobePassEvents.AdobePassEvent event, Bundle data) {
        JalvilixGlobals.DataEvent dataEvent;
        // Maps manager events one to one onto data events; EVENT_AUTHZ_FAIL becomes the general
        // AUTHZ_ERROR rather than an ADOBEPASS_ event.
        switch (event) {
            case EVENT_INIT_SUCCESS:
                dataEvent = JalvilixGlobals.DataEvent.ADOBEPASS_INIT_SUCCESS;
                break;
            case EVENT_INIT_FAILED:
                dataEvent = JalvilixGlobals.DataEvent.ADOBEPASS_INIT_FAILED;
                break;
            case EVENT_AUTHENTICATED:
                dataEvent = JalvilixGlobals.DataEvent.ADOBEPASS_USER_AUTHENTICATED;
                break;
            case EVENT_NOT_AUTHENTICATED:
                dataEvent = JalvilixGlobals.DataEvent.ADOBEPASS_USER_NOT_AUTHENTICATED;
                break;
            case EVENT_LOGGED_OUT:
                dataEvent = JalvilixGlobals.DataEvent.ADOBEPASS_USER_LOGGED_OUT;
                break;
            case EVENT_NEED_MVPD_PICKER:
                dataEvent = JalvilixGlobals.DataEvent.ADOBEPASS_MVPD_PICKER_NEEDED;
                break;
            case EVENT_NEED_LOGIN_ACTIVITY:
                dataEvent = JalvilixGlobals.DataEvent.ADOBEPASS_LOGIN_VIEW_NEEDED;
                break;
            case EVENT_MVPD_ID:
                dataEvent = JalvilixGlobals.DataEvent.ADOBEPASS_AUTHN_MVPDID;
                break;
            case EVENT_LOGIN_CANCELLED:
                dataEvent = JalvilixGlobals.DataEvent.ADOBEPASS_LOGIN_CANCELLED;
                break;
            case EVENT_AUTHZ_FAIL:
                dataEvent = JalvilixGlobals.DataEvent.AUTHZ_ERROR;
                break;
            case EVENT_ERROR:
                dataEvent = JalvilixGlobals.DataEvent.ADOBEPASS_ERROR;
                break;
            default:
                // Unmapped events publish nothing and return false.
                return false;
        }
        // The param is the "message" extra, else "mvpd_id", else empty; for example, a bundle
        // holding only mvpd_id "X" publishes ADOBEPASS_AUTHN_MVPDID with param "X".
        String message = data != null ? data.getString("message", data.getString("mvpd_id", "")) : "";
        // The published event comes back through deliverDataEvent, so if the app leaves it
        // unhandled it is handed back to the manager.
        publishDataEvent(dataEvent, message, data != null ? data : new Bundle());
        return true;
    }

    //
    // Life cycle
    //

    @Override
    public void onPause() {
        if (adobePassManager != null) {
            // The manager is paused on the calling thread; only the engine call is moved to the
            // main thread.
            adobePassManager.onPause();
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                engine.pause();
            }
        });
    }

    @Override
    public void onResume() {
        // Only the manager resumes here; the engine stays paused until video.resume() is called.
        if (adobePassManager != null) {
            adobePassManager.onResume();
        }
    }

    @Override
    public void onDestroy() {
        close();
    }

    @Override
    public void onBackPressed() {
        // Stops playback rather than pausing it, and leaves the SDK open.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                engine.stop();
            }
        });
    }

    /**
     * Stops playback, drops the AdobePass manager and stops delivering events. Safe to call twice.
     */
    @Override
    public boolean close() {
        // A second call returns false and does nothing.
        if (closed) {
            return false;
        }
        // Set before the cleanup is posted, so event posts already in the queue see the flag and
        // drop their events.
        closed = true;
        if (current == this) {
            current = null;
        }
        // Runs inline on the main thread or is posted there, so the engine, the manager and the
        // Nielsen SDK are always released on the main thread.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                engine.release();
                if (adobePassManager != null) {
                    adobePassManager.close();
                    adobePassManager = null;
                }
                if (nielsenSdk != null) {
                    nielsenSdk.end();
                    nielsenSdk = null;
                }
            }
        });
        return true;
    }

    private void runOnMain(Runnable runnable) {
        // Running inline on the main thread applies the effect before the caller continues; from
        // any other thread it runs on a later loop turn.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private boolean onMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    //
    // API objects
    //

    private class VideoImpl extends VideoAPI {
        @Override
        public boolean load(String mcpId, JalvilixGlobals.VideoType videoType) {
            // Overloads without options use the shared JalvilixPlaybackOptions instance, and every
            // overload loads a single item with append false.
            return loadWithOptions(mcpId, videoType, JalvilixPlaybackOptions.getInstance(), false, null);
        }

        @Override
        public boolean load(String mcpId, JalvilixGlobals.VideoType videoType, JalvilixPlaybackOptions options) {
            return loadWithOptions(mcpId, videoType, options, false, null);
        }

        @Override
        public boolean load(String mcpId, JalvilixGlobals.VideoType videoType, JalvilixPlaybackOptions options, String adbParentResource) {
            return loadWithOptions(mcpId, videoType, options, false, adbParentResource);
        }

        @Override
        public boolean load(String mcpId, JalvilixGlobals.VideoType videoType, String adbParentResource) {
            return loadWithOptions(mcpId, videoType, JalvilixPlaybackOptions.getInstance(), false, adbParentResource);
        }

        /**
         * The parent resource (Adobe Pass) and append (playlists) are not used by this engine.
         */
        @Override
        protected boolean loadWithOptions(final String mcpId, final JalvilixGlobals.VideoType videoType,
                                          final JalvilixPlaybackOptions options, boolean append, String adbParentResource) {
            if (closed) {
                return false;
            }
            // Off the main thread the load is posted, and true only means it was queued;
            // engine.load's own result comes back only when the call is made on the main thread.
            if (!onMainThread()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        engine.load(mcpId, videoType, options);
                    }
                });
                return true;
            }
            return engine.load(mcpId, videoType, options);
        }

        @Override
        public JSONObject getStatus() {
            return engine.getStatus();
        }

        @Override
        public boolean stop() {
            // Same pattern as load: from another thread the call is queued and reports true, and
            // the same holds for pause, resume, seek and goLive.
            if (!onMainThread()) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        engine.stop();
                    }
                });
                return true;
            }
            return engine.stop();
        }

        @Override
        public boolean pause() {
            if (!onMainThread()) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        engine.pause();
                    }
                });
                return true;
            }
            return engine.pause();
        }

        @Override
        public boolean resume() {
            if (!onMainThread()) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        engine.resume();
                    }
                });
                return true;
            }
            return engine.resume();
        }

        /**
         * Content time in seconds (ad breaks before it are added).
         */
        @Override
        public boolean seek(int contentTime) {
            // The content-to-stream mapping is read on the calling thread before any post; for
            // example, a mapped stream time of 45.5 s becomes 45500 ms.
            final long streamMs = Math.round(engine.getStreamTimeFromContentTime(contentTime) * 1000);
            return seekStream(streamMs);
        }

        /**
         * Stream time in seconds.
         */
        @Override
        public boolean seek(float streamTime) {
            // Rounds to whole milliseconds: 12.3456 s becomes 12346 ms.
            return seekStream(Math.round(streamTime * 1000.0));
        }

        private boolean seekStream(final long streamMs) {
            if (!onMainThread()) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        engine.seekTo(streamMs);
                    }
                });
                return true;
            }
            return engine.seekTo(streamMs);
        }

        @Override
        public boolean goLive() {
            if (!onMainThread()) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        engine.goLive();
                    }
                });
                return true;
            }
            return engine.goLive();
        }

        @Override
        public double getStreamTimeFromContentTime(double contentTime) {
            return engine.getStreamTimeFromContentTime(contentTime);
        }

        @Override
        public String[] getCaptionsLanguageList() {
            return engine.getCaptionsLanguageList();
        }

        @Override
        public boolean initPlayer(Context activityContext, JalvilixPlayerUI playerUI) {
            // Returns false without a UI or after close, and the UI is not stored in either case.
            if (closed || playerUI == null) {
                return false;
            }
            // The UI is kept in the inherited ui field before the engine is set up, even if
            // engine.initPlayer then fails.
            JalvilixSDKImpl.this.ui = playerUI;
            return engine.initPlayer(activityContext, playerUI);
        }

        /**
         * Options take effect with the next load; the mute choice applies at once.
         */
        @Override
        public boolean updatePlaybackOptions(JalvilixPlaybackOptions playbackOptions) {
            if (playbackOptions == null) {
                return false;
            }
            // Only muting is applied here; isMute false does not unmute, so unmute() has to be
            // called for that.
            if (playbackOptions.videoInfo.isMute) {
                return mute();
            }
            return true;
        }

        @Override
        public boolean mute() {
            // mute, unmute and setVolume always return true, because the engine call may still be
            // waiting in the queue.
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    engine.mute();
                }
            });
            return true;
        }

        @Override
        public boolean unmute() {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    engine.unmute();
                }
            });
            return true;
        }

        @Override
        public boolean setVolume(final float volume) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    engine.setVolume(volume);
                }
            });
            return true;
        }

        @Override
        public float getVolume() {
            // Read on the calling thread, without moving to the main thread.
            return engine.getVolume();
        }
    }

    private class AdobePassImpl extends AdobePassAPI {
        private boolean command(String command, Bundle commandExtra) {
            // Null when Adobe Pass is not configured, and also before the posted startAdobePass
            // has run, so a call made right after the SDK is built returns false.
            if (adobePassManager == null) {
                AnvtLog.e(TAG, "Adobe Pass is not configured; ignoring " + command);
                return false;
            }
            Bundle extras = new Bundle();
            extras.putString("command", command);
            if (commandExtra != null) {
                extras.putBundle("commandExtra", commandExtra);
            }
            // Sent as an internal event instead of a direct manager call, so the command reaches
            // the manager on the main thread after events published before it; true only means the
            // command was queued.
            publishInternalEvent(InternalEvent.HANDLE_ADOBE_COMMAND, extras);
            return true;
        }

        @Override
        public boolean login() {
            return command("login", null);
        }

        @Override
        public boolean logout() {
            return command("logout", null);
        }

        @Override
        public boolean loginTempPass(String tempPass) {
            Bundle extra = new Bundle();
            // The temp pass id travels under "mvpdId", the same extra key that setSelectedMVPD
            // uses.
            extra.putString("mvpdId", tempPass);
            return command("loginTempPass", extra);
        }

        @Override
        public boolean checkAuthN() {
            return command("checkAuthN", null);
        }

        @Override
        public boolean setSelectedMVPD(String mvpdId) {
            Bundle extra = new Bundle();
            extra.putString("mvpdId", mvpdId);
            return command("setSelectedMVPD", extra);
        }
    }

    private class CCastImpl extends CCastAPI {
        /**
         * Sends the message on the SDK's Cast namespace to the current Cast session; false when there
         * is none.
         */
        @Override
        public boolean sendCustomMessage(String message) {
            try {
                // getSharedInstance can throw when Cast is not set up for the app; the catch below
                // turns that into false.
                CastSession session = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
                if (session == null || !session.isConnected()) {
                    return false;
                }
                // true means the message was handed to the session; the code does not wait for the
                // receiver to get it.
                session.sendMessage(CAST_NAMESPACE, message);
                return true;
            } catch (RuntimeException e) {
                AnvtLog.e(TAG, "Cast message not sent: " + e.getMessage());
                return false;
            }
        }
    }

    private class JalvilixImpl extends JalvilixAPI {
        /**
         * Looks each feed id up on the video service; every answer goes out as MCP_FEED_READY with
         * "feedId" and "feedJson" (empty when the lookup failed).
         */
        @Override
        public boolean getMCPFeed(final ArrayList<String> feedIds) {
            final JalvilixConfig config = JalvilixConfig.getInstance();
            // Nothing is looked up after close, or without ids, a config or an mcpUrl.
            if (closed || feedIds == null || feedIds.isEmpty() || config == null || TextUtils.isEmpty(config.video.mcpUrl)) {
                return false;
            }
            // One thread handles the whole list in order, so MCP_FEED_READY events come out in the
            // order of feedIds.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String feedId : feedIds) {
                        // mcpUrl is read again for each id, and the id and app key are
                        // URL-encoded: id "a b" gives mcpUrl + "a%20b?anvack=" + key, and a null
                        // id or key becomes empty.
                        String json = fetch(config.video.mcpUrl + Uri.encode(feedId == null ? "" : feedId)
                                + "?anvack=" + Uri.encode(config.getAppKey() == null ? "" : config.getAppKey()));
                        Bundle extras = new Bundle();
                        // feedId is kept as given, so a null id yields a null "feedId" extra even
                        // though the URL used an empty one.
                        extras.putString("feedId", feedId);
                        extras.putString("feedJson", json != null ? json : "");
                        publishDataEvent(JalvilixGlobals.DataEvent.MCP_FEED_READY, feedId, extras);
                    }
                }
            }, "JalvilixFeed").start();
            return true;
        }

        @Override
        public boolean close() {
            // Closes the whole SDK, the same as onDestroy.
            return JalvilixSDKImpl.this.close();
        }
    }

    private class AnalyticsImpl extends AnalyticsAPI {
        /**
         * Takes the address the Nielsen opt-out page ended on ("nielsenappsdk://1" opts out,
         * "nielsenappsdk://0" opts back in), keeps the choice and applies it to the Nielsen SDK.
         */
        @Override
        public boolean setNielsenUserOptOutUrl(String userOptOutUrl) {
            if (TextUtils.isEmpty(userOptOutUrl) || !userOptOutUrl.startsWith("nielsenappsdk://")) {
                return false;
            }
            boolean optedOut = userOptOutUrl.endsWith("1");
            // Stored even when the Nielsen SDK cannot be made, so a later nielsenSdk() applies the
            // choice when it creates the SDK; apply() writes in the background.
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            prefs.edit().putBoolean(PREF_NIELSEN_OPT_OUT, optedOut).apply();
            AppSdk sdk = nielsenSdk();
            if (sdk != null) {
                sdk.appDisableApi(optedOut);
            }
            return true;
        }

        /**
         * The page where the user can opt out of Nielsen measurement, or null when Nielsen is not
         * configured or has none.
         */
        @Override
        public String getNielsenUserOptOutUrl() {
            AppSdk sdk = nielsenSdk();
            if (sdk == null) {
                return null;
            }
            String url = sdk.userOptOutURLString();
            // An empty URL from the Nielsen SDK is reported as null.
            return TextUtils.isEmpty(url) ? null : url;
        }
    }

    /**
     * The Nielsen SDK for the app id configured on the nielsentvr plugin ("appid"), made on first
     * use with the stored opt-out choice applied.
     */
    private synchronized AppSdk nielsenSdk() {
        // Synchronized so that callers on different threads make at most one AppSdk; on any
        // failure the field stays null and the next call tries again.
        if (nielsenSdk == null) {
            JalvilixConfig config = JalvilixConfig.getInstance();
            // Reads the nielsenTVR holder, not heartbeat.heartbeatNielsen.
            String appId = config != null ? config.nielsenTVR.getParam("appid") : null;
            if (TextUtils.isEmpty(appId)) {
                return null;
            }
            JSONObject appInfo = new JSONObject();
            try {
                appInfo.put("appid", appId);
                // appname defaults to empty and sfcode to "dcr" when they are not set.
                appInfo.put("appname", config.nielsenTVR.getParam("appname") != null ? config.nielsenTVR.getParam("appname") : "");
                appInfo.put("sfcode", config.nielsenTVR.getParam("sfcode") != null ? config.nielsenTVR.getParam("sfcode") : "dcr");
            } catch (JSONException e) {
                return null;
            }
            AppSdk sdk = new AppSdk(appInfo, null);
            // An AppSdk that reports itself invalid is dropped, so getNielsenUserOptOutUrl then
            // returns null.
            if (!sdk.isValid()) {
                return null;
            }
            // Applies the stored opt-out choice, or false when none was ever stored.
            sdk.appDisableApi(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(PREF_NIELSEN_OPT_OUT, false));
            nielsenSdk = sdk;
        }
        return nielsenSdk;
    }

    private class NetworkImpl extends NetworkAPI {
        @Override
        public void setUserAgent(String agent) {
            // Used only by feed lookups made after this call; null or empty leaves the
            // connection's default user-agent.
            userAgent = agent;
        }
    }

    /**
     * Plain GET used for feed lookups; null on any failure.
     */
    private String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each give up after 15 seconds, which ends in an IOException and a
            // null result.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (!TextUtils.isEmpty(userAgent)) {
                connection.setRequestProperty("user-agent", userAgent);
            }
            // Any status other than 200, including other 2xx codes, counts as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads to the end of the stream, holding the whole body in memory before decoding it
            // as UTF-8.
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | ClassCastException e) {
            AnvtLog.e(TAG, "Feed lookup failed: " + e.getMessage());
            return null;
        } finally {
            // The connection is released on every path, on success and on failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
