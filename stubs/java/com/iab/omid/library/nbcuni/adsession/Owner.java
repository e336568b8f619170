// Stand-in for the IAB Open Measurement SDK, partner build (not served by any registry here): only what this app calls.
package com.iab.omid.library.nbcuni.adsession;

/** Who reports an ad's events. */
public enum Owner { NATIVE }
