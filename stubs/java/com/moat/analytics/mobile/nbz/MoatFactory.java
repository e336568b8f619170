// Stand-in for the Moat analytics SDK, partner build (not served by any registry here): only what this app calls.
package com.moat.analytics.mobile.nbz;

/** Creates trackers. */
public final class MoatFactory {
    private MoatFactory() {
    }

    public static MoatFactory create() {
        return new MoatFactory();
    }

    public ReactiveVideoTracker createCustomTracker(ReactiveVideoTrackerPlugin plugin) {
        return new ReactiveVideoTracker(plugin.partnerCode);
    }
}
