// Stand-in for the Moat analytics SDK, partner build (not served by any registry here): only what this app calls.
package com.moat.analytics.mobile.nbz;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Tracks one video ad: its targeting levels, duration and view, the last event and the player volume, until
 * tracking stops. Nothing is sent (no Moat service is reachable from this build).
 */
public final class ReactiveVideoTracker {
    private final String partnerCode;
    private Map<String, String> adIds;
    private Integer duration;
    private WeakReference<View> view;
    private MoatAdEvent lastEvent;
    private double playerVolume = 1.0;
    private boolean tracking;

    ReactiveVideoTracker(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public boolean trackVideoAd(Map<String, String> adIds, Integer duration, View view) {
        this.adIds = adIds == null ? new HashMap<String, String>() : new HashMap<>(adIds);
        this.duration = duration;
        this.view = new WeakReference<>(view);
        tracking = true;
        return true;
    }

    public void dispatchEvent(MoatAdEvent event) {
        if (tracking) lastEvent = event;
    }

    public void setPlayerVolume(Double volume) {
        if (volume != null) playerVolume = volume;
    }

    public void stopTracking() {
        tracking = false;
        view = null;
    }
}
