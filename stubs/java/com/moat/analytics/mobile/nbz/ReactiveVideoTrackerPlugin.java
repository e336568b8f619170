// Stand-in for the Moat analytics SDK, partner build (not served by any registry here): only what this app calls.
package com.moat.analytics.mobile.nbz;

/** Makes a video tracker for a Moat partner code. */
public final class ReactiveVideoTrackerPlugin {
    final String partnerCode;

    public ReactiveVideoTrackerPlugin(String partnerCode) {
        this.partnerCode = partnerCode;
    }
}
