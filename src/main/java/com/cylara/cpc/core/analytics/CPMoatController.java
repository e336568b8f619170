/*
 * Reports the playback of one ad break to Moat for viewability measurement. The constructor makes
 * a tracker and starts tracking at once, using slicer values parsed from the break's "moat"
 * parameter and the break duration, then sends a start event at position 0. Later calls forward
 * pause, resume, stop, volume and other events. A complete event stops tracking and drops the
 * tracker, after which no method dispatches anything. With no Moat module or view, no tracker is
 * made at all.
 */
package com.cylara.cpc.core.analytics;

import android.view.ViewGroup;

import com.moat.analytics.mobile.nbz.MoatAdEvent;
import com.moat.analytics.mobile.nbz.MoatAdEventType;
import com.moat.analytics.mobile.nbz.MoatFactory;
import com.moat.analytics.mobile.nbz.ReactiveVideoTracker;
import com.moat.analytics.mobile.nbz.ReactiveVideoTrackerPlugin;
import com.cylara.cpc.core.config.Moat;
import com.cylara.cpc.player.adsModel.AdBreakInstance;

import java.util.HashMap;

public class CPMoatController {

    private AdBreakInstance adBreakInstance;
    private ReactiveVideoTracker moatVideoTracker = null;
    private MoatFactory factory;

    public CPMoatController(AdBreakInstance adBreakInstance, Moat moatModule, ViewGroup view) {
        if (moatModule == null || view == null) {
            return;
        }

        factory = MoatFactory.create();
        this.adBreakInstance = adBreakInstance;

        moatVideoTracker = factory.createCustomTracker(new ReactiveVideoTrackerPlugin(moatModule.getPartnerCode()));
        fireMoat(adBreakInstance, view);
    }

    /**
     * A complete event ends the session: tracking stops and both references are cleared.
     */
    public void fireTrackingEventInsideAd(Integer position, MoatAdEventType eventType) {
        MoatAdEvent moadEvent = new MoatAdEvent(eventType, position);
        if (moatVideoTracker != null) {
            moatVideoTracker.dispatchEvent(moadEvent);
            if (moatVideoTracker != null && eventType == MoatAdEventType.AD_EVT_COMPLETE) {
                moatVideoTracker.stopTracking();
                factory = null;
                moatVideoTracker = null;
            }
        }
    }

    public void fireVolumeMuted() {
        if (moatVideoTracker != null) {
            moatVideoTracker.setPlayerVolume(MoatAdEvent.VOLUME_MUTED);
        }
    }

    public void fireVolumeUnMuted() {
        if (moatVideoTracker != null) {
            moatVideoTracker.setPlayerVolume(MoatAdEvent.VOLUME_UNMUTED);
        }
    }

    public void fireVolumeChanged(int volume) {
        if (moatVideoTracker != null) {
            // Volume is divided by 10, so 7 is sent as 0.7.
            moatVideoTracker.setPlayerVolume((double) volume / 10);
        }
    }

    public void fireAdPaused(Integer position) {
        if (moatVideoTracker != null && position != null) {
            MoatAdEvent pausedEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_PAUSED, position);
            moatVideoTracker.dispatchEvent(pausedEvent);
        }
    }

    public void fireAdResumed(Integer position) {
        if (moatVideoTracker != null && position != null) {
            MoatAdEvent playingEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_PLAYING, position);
            moatVideoTracker.dispatchEvent(playingEvent);
        }
    }

    public void fireAdStopped(Integer position) {
        if (moatVideoTracker != null && position != null) {
            MoatAdEvent stoppedEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_STOPPED, position);
            moatVideoTracker.dispatchEvent(stoppedEvent);
        }
    }

    private void fireMoat(final AdBreakInstance adBreakInstance, final ViewGroup view) {
        if (moatVideoTracker != null && adBreakInstance != null && view != null) {
            HashMap<String, String> slicers = new HashMap<>();
            if(adBreakInstance.getPars() != null && adBreakInstance.getPars().get("moat") != null) {
                // The value is split on ";", and the -1 limit keeps trailing empty fields. At
                // least nine fields are needed; fields 0 and 6 are not used. In
                // "a;b;c;d;e;f;g;h;i", level1 is b and slicer2 is i.
                String[] strs = ((String)adBreakInstance.getPars().get("moat")).split(";",-1);
                slicers.put("level1",strs[1]);
                slicers.put("level2",strs[2]);
                slicers.put("level3",strs[3]);
                slicers.put("level4",strs[4]);
                slicers.put("slicer1",strs[7]);
                slicers.put("slicer2",strs[8]);
                slicers.put("zMoatSeries", strs[5]);
            }
            // The break duration is in seconds, rounded to milliseconds, so 15.2 gives 15200.
            moatVideoTracker.trackVideoAd(slicers, (int)Math.round(adBreakInstance.getDuration().doubleValue()*1000), view);
            MoatAdEvent inview = new MoatAdEvent(MoatAdEventType.AD_EVT_START, 0);
            moatVideoTracker.dispatchEvent(inview);
        }

    }
}
