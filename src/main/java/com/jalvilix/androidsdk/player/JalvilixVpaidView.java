/*
 * Hosts a VPAID ad inside a JavaScript-enabled WebView and connects it to the SDK's event
 * publishing. loadAd stores the VastAd, picks a player page URL and, on the main thread, registers
 * a bridge object and loads the page. The page pulls the ad description through getConfig and
 * pushes events back through dispatchEvent. dispatchEvent looks up each event name in a table of
 * reflective handlers built by setup, and those handlers publish SDK video events and hide the
 * view. The adFinished flag is cleared by each loadAd and keeps completion from being reported
 * twice.
 */
package com.jalvilix.androidsdk.player;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalvilix.androidsdk.data.InternalEvents;
import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.integration.JalvilixGlobals;
import com.jalvilix.androidsdk.integration.JalvilixSDK;
import com.jalvilix.androidsdk.util.AnvtLog;
import com.jalvilix.androidsdk.util.VastAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JalvilixVpaidView extends WebView {

    private static final String TAG = JalvilixVpaidView.class.getSimpleName();
    private static final String DEFAULT_PLAYER_URL = "http://cdn.example/vpaid/vpaid.html";
    /**
     * Maps event names sent by the player page to handler methods of this class; it is filled once
     * in setup and read from the bridge thread.
     */
    private HashMap<String, Method> eventHandlers;
    private VastAd vastAd;
    /**
     * Set by completion or error and cleared by loadAd; onAdComplete returns early while it is
     * true.
     */
    private boolean adFinished;
    
    
    public JalvilixVpaidView(Context context) {
        super(context);
        this.eventHandlers = new HashMap<String, Method>();
        this.adFinished = false;
        // Called only after the map is created, because setup fills it.
        this.setup();
    }

    public JalvilixVpaidView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.eventHandlers = new HashMap<String, Method>();
        this.adFinished = false;
        this.setup();
    }

    public JalvilixVpaidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.eventHandlers = new HashMap<String, Method>();
        this.adFinished = false;
        this.setup();
    }

    /**
     * Enables JavaScript, automatic window opening and DOM storage, turns off caching, then builds
     * the event table.
     */
    private void setup() {
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        // Lets the ad's video start without a tap; the call is guarded by API level.
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        this.setWebChromeClient(new WebChromeClient());

        // Event names sent by the VPAID player page, mapped to their handlers
        try {
            // getDeclaredMethod finds the protected handlers by name and parameter type. If one
            // handler cannot be found, NoSuchMethodException is only printed and every put after
            // it is skipped.
            this.eventHandlers.put("start", JalvilixVpaidView.class.getDeclaredMethod("onAdStart", JSONObject.class));
            this.eventHandlers.put("durationChange", JalvilixVpaidView.class.getDeclaredMethod("onAdDurationChange", JSONObject.class));
            this.eventHandlers.put("complete", JalvilixVpaidView.class.getDeclaredMethod("onAdComplete", JSONObject.class));
            this.eventHandlers.put("error", JalvilixVpaidView.class.getDeclaredMethod("onAdError", JSONObject.class));
            this.eventHandlers.put("freepod", JalvilixVpaidView.class.getDeclaredMethod("onAdFreePod", JSONObject.class));
            this.eventHandlers.put("adClick", JalvilixVpaidView.class.getDeclaredMethod("onAdClick", JSONObject.class));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public void loadAd(VastAd vastAd) {
        this.vastAd = vastAd;

        // Fall back to the default player when the configured URL is missing or still a placeholder
        String playerUrl = JalvilixConfig.getInstance().vpaid.getParam(JalvilixConfig.VpaidParam.player_url.toString());
        // A value equal to the parameter's own name wrapped in square brackets counts as unset,
        // just like null or empty.
        if ((playerUrl == null)
            || (playerUrl.isEmpty())
            || (playerUrl.equalsIgnoreCase("[" + JalvilixConfig.VpaidParam.player_url.toString() + "]"))) {
            playerUrl = DEFAULT_PLAYER_URL;
        }

        final String url = playerUrl;
        // Cleared so that completion of this ad is reported even if an earlier ad already
        // finished.
        this.adFinished = false;
        
        // WebView calls must run on the UI thread, so registration, loading and showing are posted
        // to the main looper. loadAd can therefore return before the page starts loading.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The bridge object is exposed to the page under this name. It is added before
                // loadUrl so that the page being loaded can see it.
                addJavascriptInterface(new JalvilixVpaidInterface(), "anvvpaidinterface");
                loadUrl(url + "?device=android");
                setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds one JSON array of URLs per tracker key, e.g. {"start": ["u1","u2"]}. A key whose put
     * fails is left out, and the other keys are still added.
     */
    private JSONObject toTrackingJson(HashMap<String, ArrayList<String>> trackers) {
        JSONObject json = new JSONObject();
        for (String key : trackers.keySet()) {
            try {
                ArrayList<String> values = trackers.get(key);
                json.put(key, new JSONArray(values));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
    
    /**
     * Methods the player page calls. They run on a WebView background thread, which is why
     * handlers post their view changes to the main looper.
     */
    private class JalvilixVpaidInterface {
        @JavascriptInterface
        public void dispatchEvent(String eventInfo) {
            AnvtLog.d(TAG, "dispatchEvent: eventInfo:" + eventInfo);
            
            try {
                JSONObject json = new JSONObject(eventInfo);
                // The event JSON must carry an "eventName" string. Unknown names are ignored, and
                // bad JSON or a missing name is only printed. Handlers receive the whole object,
                // e.g. {"eventName":"durationChange","params":{"duration":30}}.
                Method method = eventHandlers.get(json.getString("eventName"));
                if (method != null) {
                    // Reflection calls the handler on the outer view. An exception thrown inside a
                    // handler arrives wrapped in InvocationTargetException and is printed.
                    method.invoke(JalvilixVpaidView.this, json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        
        @JavascriptInterface
        public String getConfig() {
            // Gathers the ad parameters, creative URL, size, duration, tracking URLs and device
            // name for the page. It relies on loadAd having set vastAd.
            JSONObject json = new JSONObject();
            try {
                json.put("adParams", vastAd.getAdParameters());
                json.put("adUnit", vastAd.getPlayURL());
                json.put("width", vastAd.getWidth());
                json.put("height", vastAd.getHeight());
                json.put("adDuration", vastAd.getDuration());
                json.put("trackingUrls", toTrackingJson(vastAd.getRawTrackers()));
                json.put("device", "android");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }
        
        @JavascriptInterface
        public void log(String msg) {
            AnvtLog.d(TAG, "Log from VPAID Player: " + msg);
        }
    }
    
    /**
     * Publishes VIDEO_STARTED with no extras; the event payload is not read.
     */
    protected void onAdStart(JSONObject json) {
        JalvilixSDK.publishVideoEvent(JalvilixGlobals.VideoEvent.VIDEO_STARTED, null);
    }
    
    /**
     * A missing or non-integer params.duration is printed, and the method still logs the change.
     */
    protected void onAdDurationChange(JSONObject json) {
        try {
            int duration = json.getJSONObject("params").getInt("duration");
        } catch (JSONException e) {
            e.printStackTrace();
        }        
        AnvtLog.d(TAG, "durationChange");
    }
    
    /**
     * A click inside the ad is published as VIDEOVIEW_TABBED.
     */
    protected void onAdClick(JSONObject json) {
        JalvilixSDK.publishVideoEvent(JalvilixGlobals.VideoEvent.VIDEOVIEW_TABBED, null);            
    }

    protected void onAdComplete(JSONObject json) {
        // Guards against repeated "complete" events, so VIDEO_ENDED is published once per loaded
        // ad.
        if (adFinished) {
            return;
        }
        adFinished = true;

        // Hidden through the main looper because this runs on the bridge thread. VIDEO_ENDED below
        // may therefore be published before the view actually disappears.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.INVISIBLE);
            }
        });

        JalvilixSDK.publishVideoEvent(JalvilixGlobals.VideoEvent.VIDEO_ENDED, null);
    }

    /**
     * Marks the ad finished, so a later "complete" publishes nothing. It then hides the view and
     * reports a playback error flagged as not retryable.
     */
    protected void onAdError(JSONObject json) {
        adFinished = true;

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.INVISIBLE);
            }
        });

        Bundle extra = new Bundle();
        extra.putBoolean("canRetry", false);
        JalvilixSDK.publishVideoEvent(JalvilixGlobals.VideoEvent.VIDEO_PLAYBACK_ERROR, extra);
    }
    
    /**
     * Reported on the internal event channel rather than as a video event.
     */
    protected void onAdFreePod(JSONObject json) {
        AnvtLog.d(TAG, "adFreePod");
        JalvilixSDK.publishInternalEvent(InternalEvents.InternalEvent.EVENT_AD_FREE_POD, null);
    }
}
