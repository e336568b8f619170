// Stand-in for the IAB Open Measurement SDK, partner build (not served by any registry here): only what this app calls.
package com.iab.omid.library.nbcuni.adsession.video;

/** Where an ad plays in the content. */
public enum Position { PREROLL, MIDROLL }
