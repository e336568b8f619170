// Stand-in for the Moat analytics SDK, partner build (not served by any registry here): only what this app calls.
package com.moat.analytics.mobile.nbz;

/** Ad playback events. */
public enum MoatAdEventType {
    AD_EVT_START,
    AD_EVT_FIRST_QUARTILE,
    AD_EVT_MID_POINT,
    AD_EVT_THIRD_QUARTILE,
    AD_EVT_COMPLETE,
    AD_EVT_PAUSED,
    AD_EVT_PLAYING,
    AD_EVT_STOPPED
}
