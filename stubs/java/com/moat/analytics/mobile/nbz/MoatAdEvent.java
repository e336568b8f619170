// Stand-in for the Moat analytics SDK, partner build (not served by any registry here): only what this app calls.
package com.moat.analytics.mobile.nbz;

/** One ad event at a playhead position (ms). */
public final class MoatAdEvent {
    public static final Double VOLUME_MUTED = 0.0;
    public static final Double VOLUME_UNMUTED = 1.0;

    public final MoatAdEventType eventType;
    public final Integer adPlayhead;

    public MoatAdEvent(MoatAdEventType eventType, Integer adPlayhead) {
        this.eventType = eventType;
        this.adPlayhead = adPlayhead;
    }
}
