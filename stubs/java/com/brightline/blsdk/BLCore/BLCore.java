// Stand-in for the Brightline SDK (not served by any registry here): only what this app calls.
package com.brightline.blsdk.BLCore;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The interactive-ad framework: initialised with its framework and tracking URLs, it takes an ad definition
 * (JSON with a "companion"), keeps it as the shown ad until hidden, and tells the listener on the main Looper.
 * It draws no overlay (the framework's web bundle is not part of this build).
 */
public final class BLCore {
    private static BLCore sharedManager;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BLCoreEventListener listener;
    private String frameworkURL;
    private String trackingURL;
    private boolean initialized;
    private FrameLayout.LayoutParams adViewFrame;
    private JSONObject shownAd;

    private BLCore() {
    }

    public static synchronized BLCore sharedManager() {
        if (sharedManager == null) sharedManager = new BLCore();
        return sharedManager;
    }

    /**
     * The context is ignored and trackingURL is stored but never used, so no ad tracking is sent;
     * initialisation succeeds on any non-empty framework URL without fetching anything.
     */
    public void initFramework(final String frameworkURL, String trackingURL, BLCoreEventListener listener,
                              Context context) {
        this.frameworkURL = frameworkURL;
        this.trackingURL = trackingURL;
        this.listener = listener;
        handler.post(new Runnable() {
            @Override public void run() {
                initialized = !TextUtils.isEmpty(frameworkURL);
                BLCoreEventListener target = BLCore.this.listener;
                if (target == null) return;
                if (initialized) target.BLInitialize(frameworkURL);
                else target.BLInitializeFailed("No framework URL", "");
            }
        });
    }

    public void updateAdViewFrame(FrameLayout.LayoutParams frame) {
        this.adViewFrame = frame;
    }

    /**
     * The activity is ignored; a valid definition is only kept and reported as loaded.
     */
    public void showAdWithDefinition(Activity activity, final String definition) {
        handler.post(new Runnable() {
            @Override public void run() {
                BLCoreEventListener target = listener;
                if (target == null) return;
                target.BLAdRequested();
                JSONObject ad = null;
                try {
                    JSONObject json = new JSONObject(definition);
                    if (initialized && json.optJSONObject("companion") != null) ad = json;
                } catch (JSONException | NullPointerException e) {
                    ad = null;
                }
                if (ad == null) {
                    target.BLAdUnavailable();
                    return;
                }
                shownAd = ad;
                target.BLAdLoaded();
            }
        });
    }

    public void hideAd() {
        handler.post(new Runnable() {
            @Override public void run() {
                if (shownAd == null) return;
                shownAd = null;
                if (listener != null) listener.BLAdDestroyed();
            }
        });
    }
}
