/*
 * Holds a video's ad breaks as an ordered list and converts positions between stream time, which
 * includes ads, and content time, which excludes them, for timeline markers and seek targets.
 * After startMonitoring, a main-thread handler polls the callback's progress every 100 ms, marks
 * breaks and their individual ads as playing and then watched, and reports each change through
 * AdBreakCollectionCallback. While an ad instance plays, tracking URLs keyed to the current second
 * are fired once and mapped to Moat and Open Measurement events when those are enabled. An
 * optional grace period holds back ad starts while it is active.
 */
package com.cylara.cpc.player.adsModel;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.moat.analytics.mobile.nbz.MoatAdEventType;
import com.cylara.cpc.core.analytics.CPMoatController;
import com.cylara.cpc.core.config.Moat;
import com.cylara.cpc.core.network.FireBeacons;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The breaks are the list elements; several methods walk them in order and treat index 0 as the
 * earliest, so they should be added in ascending start order.
 */
public class AdBreakCollection extends ArrayList<AdBreak> {

    /**
     * Total stream length in seconds, ads included; it is multiplied by 1000 before conversions
     * that take milliseconds and is compared directly with positions in seconds.
     */
    private long duration;
    /**
     * Static, so one set of already-fired beacon seconds is shared by every collection; it is
     * keyed only by second, not by ad.
     */
    private static HashSet<Integer> adComplete;
    /**
     * currentAdIndex is the 1-based position of the playing instance in its break, and
     * totalAdsInPod is that break's ad count; both return to 0 when a break completes.
     */
    private int currentAdIndex, totalAdsInPod;


    /**
     * Start and end are read with getInt, so they become whole seconds; an entry that throws
     * JSONException is logged and skipped while the rest still parse.
     */
    public static AdBreakCollection parseJson(JSONArray json, long duration, String overlay_url) {
        AdBreakCollection adBreaks = new AdBreakCollection(duration);
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject item = json.getJSONObject(i);
                double start = item.getInt("start");
                double end = item.getInt("end");
                ArrayList<AdBreakInstance> adList = new ArrayList<>();
                ArrayList<TrackingUrls> trackingUrlsList = new ArrayList<>();
                adList = (ArrayList) (item.has("ads") ? item.get("ads") : adList);
                trackingUrlsList = (ArrayList) (item.has("trackingUrl") ? item.get("trackingUrl") : trackingUrlsList);
                adBreaks.add(new AdBreak(start, end, adList, trackingUrlsList));
                // Recreating the static set after each parsed entry clears the fired-beacon record
                // for every collection.
                adComplete = new HashSet<>();
            } catch (JSONException e) {
                Log.e("CPC", "" + e);
            }

        }
        return adBreaks;
    }

    /**
     * Builds breaks without ad or tracking lists, so only break-level methods can be used on the
     * result.
     */
    public static AdBreakCollection parseJson(JSONArray json, long duration) {
        AdBreakCollection adBreaks = new AdBreakCollection(duration);
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject item = json.getJSONObject(i);
                double start = item.getInt("start");
                double end = item.getInt("end");
                adBreaks.add(new AdBreak(start, end));

            } catch (JSONException e) {
                Log.e("CPC", "" + e);
            }

        }
        return adBreaks;
    }

    public AdBreakCollection() {
    }

    public AdBreakCollection(long duration) {
        this.duration = duration;
    }

    /**
     * Gives timeline marker positions as percentages of content length for unwatched breaks only.
     * With duration 600 and breaks 0–30 and 300–360, content length is 510 and the starts map to 0
     * and 270, giving 0% and about 52.9%.
     */
    public double[] getStartTimes() {

        List<Double> tempAds = new ArrayList<>();
        Double time;

        for (AdBreak item : this) {
            time = getProgressWithoutAds(item.getStartTime().longValue() * 1000) / 1000.0;
            if (!item.isWatched()) {
                tempAds.add(time);
            }
        }
        return adTimeToPercentage(tempAds, getProgressWithoutAds(duration * 1000) / 1000);
    }

    /**
     * Same conversion as getStartTimes, but keeps watched breaks as well.
     */
    public double[] getAllStartTimes() {

        List<Double> tempAds = new ArrayList<>();
        Double time;

        for (AdBreak item : this) {
            time = getProgressWithoutAds(item.getStartTime().longValue() * 1000) / 1000.0;
            tempAds.add(time);
        }
        return adTimeToPercentage(tempAds, getProgressWithoutAds(duration * 1000) / 1000);
    }

    public int[] getStartTimeInSeconds(double[] percentages, long duration) {
        int[] result = new int[percentages.length];
        for (int i = 0; i < percentages.length; i++) {
            // The cast applies to the product before the integer divide by 100, so 52.94% of 510
            // gives 26999, then 269.
            result[i] = (int) (percentages[i] * duration) / 100;

        }
        return result;
    }

    /**
     * Takes milliseconds, truncates to whole seconds, and returns milliseconds. At 320000 with
     * breaks 0–30 and 300–360, the finished first break removes 30 and the running second removes
     * 320−300=20, giving 270000.
     */
    public long getProgressWithoutAds(long progress) {

        progress = progress / 1000;

        List<AdBreak> adsBeforeProgress = getAdsBeforeLongerProgress(progress);

        if (adsBeforeProgress.size() > 0) {
            long progressWithoutAds = progress;
            for (AdBreak ad : adsBeforeProgress) {
                // A break still running at this position only removes the part already elapsed, so
                // the position inside an ad maps to that ad's start.
                if (ad.getEndTime() > progress) {
                    progressWithoutAds -= progress - ad.getStartTime().longValue();
                } else {
                    progressWithoutAds -= ad.getDuration();
                }
            }
            progress = progressWithoutAds;
        }
        return progress * 1000;
    }

    /**
     * Works directly in the units of the break times, with no millisecond conversion. Content
     * second 270 with breaks 0–30 and 300–360 passes only the first break and returns 300.
     */
    public long getProgressWithAds(long progress) {

        List<AdBreak> adsBeforeProgress = getAdsBeforeShorterProgress(progress);

        if (adsBeforeProgress.size() > 0) {
            for (AdBreak ad : adsBeforeProgress) {
                progress += ad.getDuration();
            }
        }

        // At position 0 with the preroll already watched, start after the preroll
        if (progress == 0 && !isEmpty() && get(0) != null && get(0).isPreRoll() && get(0).isWatched()) {
            progress = get(0).getDuration().longValue();
        }

        return progress;
    }

    /**
     * Matches every break starting strictly before the position, whatever the list order.
     */
    private List<AdBreak> getAdsBeforeLongerProgress(long progress) {

        List<AdBreak> tempAds = new ArrayList<>();

        for (AdBreak item : this) {
            if (item.getStartTime() < progress) {
                tempAds.add(item);
            }
        }
        return tempAds;
    }

    /**
     * Each accepted break pushes the position later by its duration, so a later break can qualify;
     * the walk stops at the first break that does not, which relies on ascending order.
     */
    private List<AdBreak> getAdsBeforeShorterProgress(long progress) {

        List<AdBreak> tempAds = new ArrayList<>();

        for (AdBreak item : this) {
            if (item.getStartTime() < progress) {
                tempAds.add(item);
                progress += item.getDuration().longValue();
            } else {
                return tempAds;
            }
        }
        return tempAds;
    }

    /**
     * Takes milliseconds and returns the start in seconds of the last unwatched break in list
     * order that starts strictly before that second, or -1 if there is none.
     */
    public long getTimeOfLastUnplayedAdBeforeProgress(long progress) {
        progress /= 1000;

        List<AdBreak> tempAds = new ArrayList<>();

        for (AdBreak item : this) {
            if (item.getStartTime().longValue() < progress) {
                if (!item.isWatched()) {
                    tempAds.add(item);
                }
            }
        }
        return tempAds.size() > 0 ? tempAds.get(tempAds.size() - 1).getStartTime().longValue() : -1;
    }

    /**
     * Returns the start of the first unwatched break in list order that starts strictly after the
     * given second, or -1; a break starting exactly at that second is matched by neither this
     * method nor the one above.
     */
    public long getTimeOfNextUnplayedAdAfterProgress(long progress) {
        progress /= 1000;

        List<AdBreak> tempAds = new ArrayList<>();

        for (AdBreak item : this) {
            if (item.getStartTime().longValue() > progress) {
                if (!item.isWatched()) {
                    tempAds.add(item);
                }
            }
        }
        return tempAds.size() > 0 ? tempAds.get(0).getStartTime().longValue() : -1;
    }

    private double[] adTimeToPercentage(List<Double> items, long duration) {
        double[] adTimes = new double[items.size()];
        for (int i = 0; i < items.size(); i++) {
            // With a zero duration the double division gives infinity, or NaN for a zero time,
            // instead of throwing.
            adTimes[i] = (double) items.get(i) / (double) duration * 100;
        }
        return adTimes;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }


    private AdBreakCollectionCallback callback;

    private boolean isMonitoring;
    private Handler progressHandler;
    private Runnable progressRunnable;
    private ViewGroup rootView;
    private GracePeriod graceperiod;
    private boolean isMoatEnabled;
    private OMController omController;

    public interface AdBreakCollectionCallback {
        /**
         * Expected in milliseconds; the monitor divides it by 1000 to get whole seconds.
         */
        long getCurrentVideoProgress();

        void onAdStarted(AdBreak ad);

        void onAdCompleted(AdBreak ad);

        void onAdInstanceStarted(AdBreakInstance ad, int currentAdIndex, int totalAdsInPod, CPMoatController controller);

        void onAdInstanceCompleted(AdBreakInstance ad);
    }

    private CPMoatController moatController;

    private Moat playermoat;

    public void setCallback(AdBreakCollectionCallback callback) {
        this.callback = callback;
    }

    public void release() {
        stopMonitoring();
    }

    /**
     * The flag must be set before resetMonitoring, which returns at once when it is false.
     */
    public void startMonitoring() {
        isMonitoring = true;
        resetMonitoring();
    }

    private void resetMonitoring() {
        if (!isMonitoring) {
            return;
        }


        if (progressHandler == null) {
            progressHandler = new Handler(Looper.getMainLooper());
        } else {
            // Removing the pending runnable before posting a new one keeps a single poll scheduled
            // even if monitoring is started repeatedly.
            progressHandler.removeCallbacks(progressRunnable);
        }

        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (isMonitoring) {
                    if (callback != null) {
                        processAdAtPosition(callback.getCurrentVideoProgress() / 1000);
                        processAdInstanceAtPosition(callback.getCurrentVideoProgress() / 1000);
                        if (graceperiod != null && graceperiod.isInGracePeriod()) {
                            // The grace counter advances only when the whole-second position
                            // changes, not on every 100 ms tick.
                            if (graceperiod.getlastCountUpForGracePeriod() != (callback.getCurrentVideoProgress() / 1000))
                                graceperiod.incrementCounter(callback.getCurrentVideoProgress() / 1000);
                        }
                    }
                    // Each run reschedules itself, so polling continues until stopMonitoring
                    // clears the flag or removes the pending run.
                    resetMonitoring();

                }
            }
        };
        progressHandler.postDelayed(progressRunnable, 100);
    }

    /**
     * Clearing the flag also stops a run that is already executing from rescheduling.
     */
    public void stopMonitoring() {
        isMonitoring = false;
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
    }

    //region ad breaks
    public AdBreak getAdBreakAtPosition(long position) {
        // Both ends are inclusive, and the first unwatched match in list order wins.
        for (AdBreak item : this) {
            if (item.getStartTime() <= position && item.getEndTime() >= position && !item.isWatched()) {
                return item;
            }
        }
        return null;
    }

    private AdBreakInstance getAdBreakInstanceAtPosition(long position) {
        for (AdBreak item : this) {
            // Needs every break to have a non-null ads list.
            for (AdBreakInstance adBreakInstance : item.getAds()) {
                if (adBreakInstance.getStartTime() <= position && adBreakInstance.getEndTime() >= position && !adBreakInstance.isWatched()) {
                    return adBreakInstance;
                }
            }
        }
        return null;
    }

    public AdBreak getPlayingAd() {
        for (AdBreak item : this) {
            if (item.isPlaying() && !item.isWatched()) {
                return item;
            }
        }
        return null;
    }

    private AdBreakInstance getPlayingAdInstance() {
        for (AdBreak adBreak : this) {
            for (AdBreakInstance adBreakInstance : adBreak.getAds()) {
                if (adBreakInstance.isPlaying() && !adBreakInstance.isWatched()) {
                    return adBreakInstance;
                }
            }
        }
        return null;
    }

    /**
     * Takes a position in whole seconds and moves a break from not playing to playing, then to
     * watched.
     */
    public void processAdAtPosition(long position) {

        AdBreak ad = getAdBreakAtPosition(position);

        if (ad == null) {
            // Once the position passes the break's end, the covering lookup no longer finds it, so
            // the break still flagged as playing is picked up here and can complete.
            ad = getPlayingAd();
        }

        if (ad != null) {

            if (!ad.isPlaying()) {


                if (ad.isWatched()) {
                    return;
                }

                // During a grace period the break is not marked playing, so each tick retries it
                // while the position stays inside it.
                if (graceperiod != null) {
                    if (!graceperiod.isInGracePeriod()) {
                        ad.setPlaying(true);
                        notifyAdBreakStarted(ad);

                    }
                } else {
                    ad.setPlaying(true);
                    notifyAdBreakStarted(ad);
                }
            } else {
                // Completes once the position reaches or passes the end, which also covers a seek
                // beyond the break.
                if (position >= ad.getEndTime() && !ad.isWatched()) {
                    ad.setWatched(true);
                    notifyAdBreakCompleted(ad);
                }
            }
        }

        // Stops only on an exact match with the duration in seconds.
        if (duration == position) {
            stopMonitoring();
        }
    }

    private void processAdInstanceAtPosition(long position) {

        AdBreakInstance ad = getAdBreakInstanceAtPosition(position);

        if (ad == null) {
            ad = getPlayingAdInstance();
        }


        if (ad != null) {
            // Runs on every tick for the current second; adBreakBeacons stops the same second from
            // firing twice.
            adBreakBeacons(Math.round(position), ad);

            if (!ad.isPlaying()) {

                if (graceperiod != null) {
                    if (!graceperiod.isInGracePeriod()) {
                        ad.setPlaying(true);
                        notifyAdBreakInstanceStarted(ad);
                        adBreakBeacons((int) Math.round(ad.getStartTime()), ad);
                    }
                } else {
                    ad.setPlaying(true);
                    notifyAdBreakInstanceStarted(ad);
                }
            } else {
                // Completes one second early, so an instance ending at 45 completes at 44.
                if (position >= ad.getEndTime() - 1 && !ad.isWatched()) {
                    ad.setWatched(true);
                    adBreakBeacons((int) Math.round(ad.getEndTime()), ad);
                    // Removing the end second from the fired set lets another instance's beacons
                    // keyed to that same second still fire.
                    if (adComplete.contains((int) Math.round(ad.getEndTime()))) {
                        adComplete.remove((int) Math.round(ad.getEndTime()));
                    }
                    notifyAdBreakInstanceCompleted(ad);
                }
            }
        }
    }

    /**
     * Tracking URLs are keyed by second; all URLs for an unfired second are sent on the
     * thread-pool executor and passed to fireMoat, then the second is recorded as fired.
     */
    private void adBreakBeacons(int position, AdBreakInstance ad) {
        if (ad.getTrackingUrls() != null && ad.getTrackingUrls().containsKey(position)) {
            if (!adComplete.contains(position)) {
                for (String trackingUrls : ad.getTrackingUrls().get(position)) {
                    FireBeacons fireBeacons = new FireBeacons(trackingUrls);
                    fireBeacons.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    fireMoat(trackingUrls,position,ad);

                }
                adComplete.add(position);
            }
        }
    }

    private void fireMoat(String trackingUrls, int position, AdBreakInstance ad) {
        // Offset in milliseconds from the instance start; at position 75 with a start of 60.4 it
        // is 75000−60400=14600.
        int offSet = position * 1000 - (int) Math.round(ad.getStartTime() * 1000);

        MoatAdEventType moatAdEvent = null;
        OMController.omSDKEvent omSDKEvent = null;
        if (trackingUrls.toLowerCase().contains("cn=firstquartile")) {
            moatAdEvent = MoatAdEventType.AD_EVT_FIRST_QUARTILE;
            omSDKEvent = OMController.omSDKEvent.FIRST;
        }
        if (trackingUrls.toLowerCase().contains("cn=midpoint")) {
            moatAdEvent = MoatAdEventType.AD_EVT_MID_POINT;
            omSDKEvent = OMController.omSDKEvent.SECOND;
        }
        if (trackingUrls.toLowerCase().contains("cn=thirdquartile")) {
            moatAdEvent = MoatAdEventType.AD_EVT_THIRD_QUARTILE;
            omSDKEvent = OMController.omSDKEvent.THIRD;
        }
        // Checks run in sequence, so a later match overrides an earlier one; for complete the
        // offset becomes the rounded duration, so 15.4 gives 15000.
        if (trackingUrls.toLowerCase().contains("cn=complete")) {
            moatAdEvent = MoatAdEventType.AD_EVT_COMPLETE;
            offSet = (int) Math.round(ad.getDuration())*1000;
            omSDKEvent = OMController.omSDKEvent.COMPLETE;
        }
        // A URL that matches none of the names is still sent as a beacon but produces no Moat or
        // OM event.
        if(moatController != null && moatAdEvent!= null) {
            moatController.fireTrackingEventInsideAd(offSet, moatAdEvent);
        }
        if(omController != null && omSDKEvent!= null){
            omController.fireOMEvents(omSDKEvent, ad);
        }
    }

    /**
     * The enable flag and root view change only when both arguments are non-null, but the Moat
     * config is stored even when it is null.
     */
    public void enableMoat(ViewGroup rootView, Moat moat) {
        if (moat != null && rootView != null) {
            isMoatEnabled = moat.getEnableMOAT();
            this.rootView = rootView;
        }
        playermoat = moat;
    }

    public void enableOpenMeasurement(OMController omController){
        this.omController = omController;
    }

    protected void notifyAdBreakStarted(AdBreak ad) {
        if (callback != null) {
            // Saves the break's ad count so that each instance start can report its index out of
            // this total.
            totalAdsInPod = ad.getAds().size();
            callback.onAdStarted(ad);
        }
    }

    protected void notifyAdBreakCompleted(AdBreak ad) {
        if (callback != null) {
            totalAdsInPod = 0;
            currentAdIndex = 0;
            callback.onAdCompleted(ad);
        }
    }

    protected void notifyAdBreakInstanceStarted(AdBreakInstance ad) {
        if (isMoatEnabled) {
            // A new Moat controller is created for each instance and replaces the previous one,
            // which is then passed to the callback.
            moatController = new CPMoatController(ad,playermoat, rootView);
        }
        // The OM session is opened only for instances with a non-empty verification list; a
        // MalformedURLException is logged and the ad start is still reported.
        if (omController != null && ad.getOmVerification() != null && !ad.getOmVerification().isEmpty()) {
            try {
                omController.createNativeAdSession(ad.getOmVerification());
                omController.fireOMEvents(OMController.omSDKEvent.LOADED, ad);
                omController.fireOMEvents(OMController.omSDKEvent.START, ad);
            } catch (MalformedURLException e) {
                Log.e("ADBREAKCOLLECTION", "Unable to create OM Session"+e.toString());
            }
        }
        if (callback != null) {
            // Incremented before the callback, so the first instance in a break is reported as 1.
            currentAdIndex++;
            callback.onAdInstanceStarted(ad, currentAdIndex, totalAdsInPod, moatController);
        }
    }

    protected void notifyAdBreakInstanceCompleted(AdBreakInstance ad) {
        if (callback != null) {
            callback.onAdInstanceCompleted(ad);
        }
    }
    //endregion

    //region Grace Period

    public void initializeGracePeriod(int gracePeriod, boolean resetGracePeriodToNaturalPlayback, boolean resetMidrollGracePeriod) {
        // Replaces any earlier grace period, along with its state.
        graceperiod = new GracePeriod();
        graceperiod.setGracePeriod_in_seconds(gracePeriod);
        graceperiod.setGracePeriodtoNaturalPlayback(resetGracePeriodToNaturalPlayback);
        graceperiod.setResetMidrollGracePeriod(resetMidrollGracePeriod);
    }

    public void triggerGracePeriod() {
        if (graceperiod != null) {
            // Skips the trigger while a grace period is already active.
            if (!graceperiod.isInGracePeriod()) {
                graceperiod.triggerGracePeriod();
            }
        }
    }

    public boolean isInGracePeriod() {
        if (graceperiod != null) {
            return graceperiod.isInGracePeriod();
        }
        return false;
    }
    //endregion

    public Double getChapterDuration(long currentPos) {
        Double chapterDuration;
        // Returns, in seconds, the content segment around a millisecond position. With breaks 0–30
        // and 300–360 and duration 600, position 100 s gives 270, and 400 s gives 600−360=240.
        Double currentPosInSec = currentPos / 1000.0;
        if (this.isEmpty()) {
            return (double) this.getDuration();
        }
        if (currentPosInSec < this.get(this.size() - 1).getEndTime()) {

            // With no pre-roll, a position before the first break ends falls in the opening
            // segment, whose length is the first break's start.
            if (this.get(0).getStartTime() != 0 && currentPosInSec < this.get(0).getEndTime()) {
                chapterDuration = this.get(0).getStartTime();
            } else {
                // Looks for the gap between two consecutive breaks that contains the position; a
                // position inside a later break matches none and gets the whole duration.
                for (int x = 0; x < this.size() - 1; x++) {
                    if (this.get(x).getEndTime() <= currentPosInSec && this.get(x + 1).getStartTime() > currentPosInSec) {
                        chapterDuration = this.get(x + 1).getStartTime() - this.get(x).getEndTime();
                        return chapterDuration;
                    }
                }
                return (double) this.getDuration();
            }
            return chapterDuration;
        } else {
            // After the last break, the chapter runs from its end to the end of the stream.
            chapterDuration = this.getDuration() - this.get(this.size() - 1).getEndTime();
            return chapterDuration;
        }

    }
}
