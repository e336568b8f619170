/*
 * Links a Cast session's custom message namespace to the app's local event broadcasts. Outgoing
 * strings go through sendMessage on the namespace that CloudpathGoogleCast supplies. Incoming JSON
 * messages are routed by their "name" field to CloudpathShared broadcasts, to a one-shot
 * verification listener, or to ad-break parsing. The duration taken from METADATA_LOADED is reused
 * when AD_BREAKS is parsed, so metadata should arrive first. A VERIFICATION_STATUS reply resets
 * duration to 0. AD_STARTED and AD_COMPLETED toggle the ad-playing flag that callers read.
 */
package com.cylara.cpc.player.chromecast;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.cylara.cpc.chromecast.CloudpathGoogleCast;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.player.adsModel.AdBreakCollection;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handle the custom channel in charge to receive the messages through Jalvilix
 */
public class JalvilixCastCustomChannel implements Cast.MessageReceivedCallback {

    private static final String TAG = "CPCastCustomChannel";
    /**
     * Every broadcast below is sent with this context, including the LocalBroadcastManager lookup
     * on PROGRAM_CHANGED.
     */
    private Context context;
    private CastSession mCastSession;
    private JalvilixCastCustomChannelCallback callback;
    /**
     * Written by METADATA_LOADED and reset to 0 when a verification reply is handled. It is passed
     * to AdBreakCollection.parseJson, so ad breaks parsed before metadata get 0.
     */
    private long duration;        // Duration of the current video
    /**
     * One-shot listener stored by the three-argument sendMessage. The next VERIFICATION_STATUS
     * message calls it and then clears it. A second call before any reply replaces the first
     * listener.
     */
    private VerificationCompletion taskListener;
    private boolean isAdPlaying;
    /**
     * Replaced with a fresh object at the start of each METADATA_LOADED message.
     */
    private ChromecastMetaData chromecastMetaData;
    private AdBreakCollection adBreakCollection;
    private boolean isPreRollFinished;

    public JalvilixCastCustomChannel(Context context) {
        this.context = context;
        // Gives getAdBreakCollection and parseAdBreaks an existing collection before any AD_BREAKS
        // message arrives. Its duration is 0.
        adBreakCollection = new AdBreakCollection(0L);
    }

    /**
     * The reply is not matched to this message by any id. Whatever VERIFICATION_STATUS arrives
     * next completes the listener.
     */
    public void sendMessage(CastSession mCastSession, String stringMessage, VerificationCompletion listener) {
        this.taskListener = listener;
        sendMessage(mCastSession, stringMessage);
    }

    public void sendMessage(CastSession mCastSession, String stringMessage){
        // A send failure only reaches the log. Neither the caller nor the stored listener is told
        // about it, and exceptions are caught here as well.
        try {
            PendingResult<Status> pendingResult = mCastSession.sendMessage(CloudpathGoogleCast.getInstance().getNamespace(),
                    stringMessage);
            // The callback runs when the Cast framework reports a delivery status. It only logs
            // the status, so it has no effect on the channel's state.
            pendingResult.setResultCallback( new ResultCallback<Status>() {
                @Override
                public void onResult(Status result) {
                    if (!result.isSuccess()) {
                        Log.e(TAG, "Sending message failed");
                    } else {
                        Log.e(TAG, "Sending message Success");
                    }

                    Log.e(TAG, result.toString());

                }
            });

        } catch (Exception e) {
            Log.e(TAG, "Exception while sending message", e);
        }
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String resPayload) {
        Log.d("CustomChannel", "onMessageReceived: " + resPayload);

        try {
            JSONObject msgObj  = new JSONObject(resPayload);

            switch (msgObj.getString("name")) {

                case "VERIFICATION_STATUS" :
                    // Only element 1 of "args" is used. The cast requires it to be a JSON string.
                    JSONArray array = msgObj.getJSONArray("args");

                    if (taskListener != null) {
                        taskListener.onResult((String) array.get(1));
                        // Clearing the listener makes it fire only once per request. Resetting
                        // duration means ad breaks parsed after this use 0 until new metadata
                        // arrives.
                        taskListener = null;
                        duration = 0L;
                    }
                    break;

                case "VIDEO_STARTED" :
                    // The start of the main video is announced as two events: content type master,
                    // then playback status playing.
                    CloudpathShared.sendBroadcastWithEvent(context,
                            CloudpathShared.CPEventType.CPContentType,
                            CloudpathShared.CPContentType.CPContentTypeMaster,
                            null);

                    CloudpathShared.sendBroadcastWithEvent(context,
                            CloudpathShared.CPEventType.CPPlaybackStatus,
                            CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying,
                            null);

                    isPreRollFinished = true;

                    break;
                case "METADATA_LOADED" :
                    // Metadata lives at index 2 of "args". The keys title, video, poster,
                    // thumbnail and live are required. If any is missing, the JSONException skips
                    // the broadcast, but fields already set on the new metadata object and on
                    // duration remain.
                    String seriesTitle,rating;
                    JSONArray args = msgObj.getJSONArray("args");
                    JSONObject mdObj = args.getJSONObject(2);
                    HashMap<String, Object> params = new HashMap<>();
                    chromecastMetaData = new ChromecastMetaData();
                    if (mdObj != null) {
                        if (mdObj.has("duration")) {
                            // For example, a duration of 3600 is stored as the long 3600 on this
                            // channel and the metadata object, and as the string "3600" in params.
                            duration = mdObj.getLong("duration");
                            params.put("duration",String.valueOf(duration));
                            chromecastMetaData.setDuration(duration);
                        }
                        if (mdObj.has("seriesTitle")) {
                            seriesTitle = mdObj.getString("seriesTitle");
                            params.put("seriesTitle",seriesTitle);
                            chromecastMetaData.setTiltle(seriesTitle);
                        }

                        String title = mdObj.getString("title");
                        // The title overwrites any seriesTitle set just above on the metadata
                        // object. The params map still carries both under separate keys.
                        chromecastMetaData.setTiltle(title);
                        String video = mdObj.getString("video");
                        chromecastMetaData.setVideo(video);
                        if (mdObj.has("description") ) {
                            String desc = mdObj.getString("description");
                            params.put("description", desc);
                        }
                        String poster = mdObj.getString("poster");
                        chromecastMetaData.setPoster(poster);
                        String thumbnail = mdObj.getString("thumbnail");
                        chromecastMetaData.setThumbnails(thumbnail);

                        if (mdObj.has("rating") && mdObj.getString("rating") != null) {
                            rating = mdObj.getString("rating");
                            params.put("rating",rating);
                            chromecastMetaData.setRating(rating);
                        }

                        boolean live = mdObj.getBoolean("live");
                        chromecastMetaData.setLive(live);

                        params.put("title", title);
                        params.put("video", video);
                        params.put("poster", poster);
                        params.put("thumbnail", thumbnail);
                        // Example: live true gives videoType "LivePlayer" and isLive "true". Live
                        // false gives "VODPlayer" and "false".
                        params.put("videoType", live ? "LivePlayer" : "VODPlayer");
                        params.put("isLive",live? "true" : "false");
                        CloudpathShared.sendBroadcastWithEvent(context,
                                CloudpathShared.CPEventType.CPChromecastMediaMetadata,
                                CloudpathShared.CPChromecastMediaMetadata
                                        .CPChromecastMediaMetadataLoaded, params);

                    }
                    break;
                case "AD_BREAKS":
                    handleAdBreaks(msgObj);
                    break;
                case "AD_STARTED":
                    notifyAdStarted();
                    break;
                case "AD_COMPLETED":
                    notifyAdCompleted();
                    break;
                case "PLAYING_START":
                    // Only a progress-observer event is sent here. Playback status is left
                    // unchanged.
                    CloudpathShared.sendBroadcastWithEvent(context,
                            CloudpathShared.CPEventType.CPPlaybackProgressObserver,
                            CloudpathShared.CPPlaybackProgressObserver
                                    .CPPlaybackProgressObserverStarted,
                            null);
                    break;
                case "VIDEO_COMPLETED":
                    CloudpathShared.sendBroadcastWithEvent(context,
                            CloudpathShared.CPEventType.CPPlaybackProgressObserver,
                            CloudpathShared.CPPlaybackProgressObserver
                                    .CPPlaybackProgressObserverReachedTheEnd,
                            null);
                    break;
                case "SEEK_STARTED":
                    // Seeking is reported as both a status change and buffering. SEEK_ENDED undoes
                    // this in the opposite order.
                    CloudpathShared.sendBroadcastWithEvent(context,
                            CloudpathShared.CPEventType.CPPlaybackStatus,
                            CloudpathShared.CPPlaybackStatus.CPPlaybackStatusSeeking,
                            null);

                    CloudpathShared.sendBroadcastWithEvent(context,
                            CloudpathShared.CPEventType.CPPlaybackProgressObserver,
                            CloudpathShared.CPPlaybackProgressObserver
                                    .CPPlaybackProgressObserverBuffering,
                            null);
                    break;
                case "SEEK_ENDED":
                    CloudpathShared.sendBroadcastWithEvent(context,
                            CloudpathShared.CPEventType.CPPlaybackProgressObserver,
                            CloudpathShared.CPPlaybackProgressObserver
                                    .CPPlaybackProgressObserverStarted,
                            null);

                    CloudpathShared.sendBroadcastWithEvent(context,
                            CloudpathShared.CPEventType.CPPlaybackStatus,
                            CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying,
                            null);
                    break;
                case "USER_PAUSE":
                    CloudpathShared.sendBroadcastWithEvent(context,
                            CloudpathShared.CPEventType.CPPlaybackStatus,
                            CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPaused,
                            null);
                    break;
                case "USER_RESUME":
                    CloudpathShared.sendBroadcastWithEvent(context,
                            CloudpathShared.CPEventType.CPPlaybackStatus,
                            CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying,
                            null);
                    break;

                // This name is recognised but ignored.
                case "CAPTION_STATUS" :
                    break;
                case "CHROMECAST_RECEIVER_ERROR" :
                    CloudpathShared.sendBroadcastWithEvent(context,
                            CloudpathShared.CPEventType.CPErrorObserver,
                            CloudpathShared.CPErrorObserver.CloudpathChromeCastRecieverError,
                            null);

                    break;
                case "PROGRAM_CHANGED" :
                    // Replaces the shared static manager with the instance for this context. It
                    // then sends a bare intent with no extras.
                    CloudpathShared.broadCastManager = LocalBroadcastManager.getInstance(context);
                    Intent intent = new Intent("JalvilixNewProgram");
                    CloudpathShared.broadCastManager.sendBroadcast(intent);
                    break;

            }
        } catch (JSONException e) {
            // Any JSON error simply ends handling of this message. No broadcast or listener call
            // follows it.
            e.getStackTrace();
        }

    }

    /**
     * Parsing comes before notification. A malformed payload throws out of parseAdBreaks, so
     * neither the callback nor the broadcast runs.
     */
    private void handleAdBreaks(JSONObject msgObj) throws JSONException {
        parseAdBreaks(msgObj);
        notifyAdBreaks();
    }

    private void parseAdBreaks(JSONObject msgObj) throws JSONException {
        // The ad-break list is the array at index 0 of "args". Other elements are ignored.
        JSONArray args = msgObj.getJSONArray("args");
        JSONArray adBreaksArray = args.getJSONArray(0);
        if(adBreakCollection != null) {
            // The previous collection is released before the reference is replaced by the newly
            // parsed one.
            adBreakCollection.release();
        }
        adBreakCollection = AdBreakCollection.parseJson(adBreaksArray,duration);
    }

    private void notifyAdBreaks() {
        // The callback gets the collection first, then the broadcast follows. A null callback
        // skips only the first step.
        if(callback != null){
            callback.onAdsReceived(adBreakCollection);
        }
        double[] adStartTimes = adBreakCollection.getStartTimes();

        HashMap<String, Object> params = new HashMap<>();
        // Start times are sent as a double array under this key, in the order getStartTimes
        // returns them.
        params.put("CPAdPositionsKey", adStartTimes);

        CloudpathShared
                .sendBroadcastWithEvent(context,
                        CloudpathShared.CPEventType.CPAdObserver,
                        CloudpathShared.CPAdObserver.CPAdObserverAdPoints,
                        params);
    }

    /**
     * Public so callers can report an ad start themselves. It sets the flag, then broadcasts a
     * break start and an instance start.
     */
    public void notifyAdStarted() {
        isAdPlaying = true;

        CloudpathShared
                .sendBroadcastWithEvent(context,
                        CloudpathShared.CPEventType.CPAdObserver,
                        CloudpathShared.CPAdObserver.CPAdObserverAdBreak,
                        null);

        CloudpathShared
                .sendBroadcastWithEvent(context,
                        CloudpathShared.CPEventType.CPAdObserver,
                        CloudpathShared.CPAdObserver.CPAdObserverAdBreakInstance,
                        null);
    }

    /**
     * Clears the ad flag and marks the pre-roll as finished, then broadcasts the break end and the
     * instance end.
     */
    public void notifyAdCompleted() {
        isAdPlaying = false;
        isPreRollFinished = true;

        CloudpathShared
                .sendBroadcastWithEvent(context,
                        CloudpathShared.CPEventType.CPAdObserver,
                        CloudpathShared.CPAdObserver.CPAdObserverAdBreakEnded,
                        null);

        CloudpathShared
                .sendBroadcastWithEvent(context,
                        CloudpathShared.CPEventType.CPAdObserver,
                        CloudpathShared.CPAdObserver.CPAdObserverAdBreakInstanceEnded,
                        null);
    }

    /**
     * Returns the duration from the last metadata message. It is 0 initially and after any
     * verification reply.
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Changes the duration that the next AD_BREAKS parse will use.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Implemented by callers that want the parsed collection directly on each AD_BREAKS message,
     * ahead of the broadcast.
     */
    public interface JalvilixCastCustomChannelCallback {
        void onAdsReceived(AdBreakCollection adBreakCollection);
    }

    /**
     * Receives element 1 of the VERIFICATION_STATUS arguments, at most once per registration.
     */
    public interface VerificationCompletion {
        void onResult(String response);
    }

    /**
     * Null until the first METADATA_LOADED message unless a caller has set it.
     */
    public ChromecastMetaData getChromecastMetaData() {
        return chromecastMetaData;
    }

    public void setChromecastMetaData(ChromecastMetaData chromecastMetaData) {
        this.chromecastMetaData = chromecastMetaData;
    }

    public AdBreakCollection getAdBreakCollection() {
        return adBreakCollection;
    }

    /**
     * Unlike parseAdBreaks, this setter does not release the collection it replaces.
     */
    public void setAdBreakCollection(AdBreakCollection adBreakCollection) {
        this.adBreakCollection = adBreakCollection;
    }

    public boolean isAdPlaying() {
        return isAdPlaying;
    }

    /**
     * Overrides the flag that AD_STARTED and AD_COMPLETED otherwise manage.
     */
    public void setAdPlaying(boolean adPlaying) {
        isAdPlaying = adPlaying;
    }

    /**
     * Passing null stops direct ad-break notification. Broadcasts are sent either way.
     */
    public void setCallback(JalvilixCastCustomChannelCallback callback) {
        this.callback = callback;
    }

}
