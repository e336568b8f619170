// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.map;

import android.os.Handler;
import android.os.Looper;

/**
 * Fetches details for a callout. There is no detail service here: the details are those the info
 * list already holds, so the fetch completes at once (on the main thread) unless cancelled first.
 */
public class WSIMapCalloutDetailProvider {

    public interface ChangeListener {
        void detailsUpdated();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public WSIMapCalloutDetailProvider() {
    }

    public void fetchDetailsFor(WSIMapCalloutInfoList calloutInfoList, ChangeListener listener) {
        cancel();
        if (calloutInfoList == null || listener == null) {
            return;
        }
        pending = () -> {
            pending = null;
            listener.detailsUpdated();
        };
        mainHandler.post(pending);
    }

    public void cancel() {
        if (pending != null) {
            mainHandler.removeCallbacks(pending);
            pending = null;
        }
    }
}
