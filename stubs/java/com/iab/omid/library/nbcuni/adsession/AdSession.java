// Stand-in for the IAB Open Measurement SDK, partner build (not served by any registry here): only what this app calls.
package com.iab.omid.library.nbcuni.adsession;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * One measured ad: its view and friendly obstructions, from start to finish. No verification script runs here
 * (no WebView measurement).
 */
public final class AdSession {
    private final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    private final List<WeakReference<View>> friendlyObstructions = new ArrayList<>();
    private WeakReference<View> adView;
    private boolean started;
    private boolean finished;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    /**
     * Works before Omid is activated; the SDK throws IllegalStateException then.
     */
    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession(configuration, context);
    }

    public void registerAdView(View adView) {
        if (!finished) this.adView = new WeakReference<>(adView);
    }

    public void addFriendlyObstruction(View view) {
        if (!finished && view != null) friendlyObstructions.add(new WeakReference<>(view));
    }

    public void start() {
        if (!finished) started = true;
    }

    public void finish() {
        if (started) finished = true;
        adView = null;
        friendlyObstructions.clear();
    }
}
