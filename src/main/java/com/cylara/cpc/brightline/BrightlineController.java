/*
 * Runs companion ads through the shared BLCore SDK: the constructor starts the framework with the
 * configured URLs and registers this object for its callbacks. startBrightlineAd turns a Companion
 * into a JSON ad definition and shows it on the UI thread, then sizes the ad frame to the host
 * view. hideAd only works after a start, because it needs the Activity stored there. Of the SDK
 * callbacks, only initialization success or failure and microsite open or close do anything; the
 * microsite events go to the optional listener.
 */
package com.cylara.cpc.brightline;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brightline.blsdk.BLCore.BLCore;
import com.brightline.blsdk.BLCore.BLCoreEventListener;
import com.cylara.cpc.core.config.Brightline;
import com.cylara.cpc.player.adsModel.Companion;

import org.json.JSONException;
import org.json.JSONObject;

public class BrightlineController implements BLCoreEventListener {

    /**
     * Set true by BLInitialize and false by BLInitializeFailed.
     */
    boolean isBLCoreReady = false;

    /**
     * Stored by startBrightlineAd and cast to Activity both there and in hideAd, so callers must
     * pass an Activity.
     */
    private Context activityContext;

    private final BrightlineListner brightlineListner;

    public interface BrightlineListner {
        void onBLMicrositeDidOpen();

        void onBLMicrositeClosed();
    }

    public BrightlineController(Context context, Brightline brightline, BrightlineListner brightlineListner) {
        this.brightlineListner = brightlineListner;
        // BLCore.sharedManager() is a process-wide singleton, so every controller set up this way
        // reaches the same SDK instance.
        BLCore.sharedManager().initFramework(brightline.getFrameworkURL(), brightline.getTrackingURL(), this, context);

    }

    /**
     * Runs inside the UI-thread runnable just after the ad is shown; a view that is not yet laid
     * out reports a width and height of 0, which gives a zero-size frame.
     */
    private void setViewFrame(ViewGroup viewGroup) {
        //Update the FrameLayout frame to match the parent layout
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewGroup.getWidth(), viewGroup.getHeight());
        params.setMargins(0, 0, 0, 0);
        BLCore.sharedManager().updateAdViewFrame(params);
    }

    /**
     * Sets an explicit size instead of copying a view, so updateAdFrame(1920, 1080) gives a 1920 x
     * 1080 frame with no margins.
     */
    public void updateAdFrame(int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.setMargins(0, 0, 0, 0);
        BLCore.sharedManager().updateAdViewFrame(params);
    }

    @Override
    public void BLInitialize(String message) {
        Log.d("BLCore", "BLInitialize invoked=" + message);
        isBLCoreReady = true;
    }

    public void startBrightlineAd(Context activityContext, ViewGroup viewGroup, Companion companion) {

        // The JSON is built on the calling thread before the UI work is posted, so the runnable
        // only uses the finished string.
        String companionData = getCompanionJSON(companion);

        this.activityContext = activityContext;

        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BLCore.sharedManager().showAdWithDefinition((Activity) activityContext, companionData);
                // Sizing comes after showAdWithDefinition in the same runnable, so the frame is
                // applied to the ad that was just shown.
                setViewFrame(viewGroup);
            }

        });
    }

    /**
     * Builds the ad definition passed to BLCore:
     * {
     * "apiFramework": "brightline",
     * "companion": { "url", "tracking", "type", "width", "height" }
     * }
     */
    private String getCompanionJSON(Companion companion) {

        // If any put throws, the error is logged and the partly filled object is still returned,
        // so BLCore may get a definition with missing fields.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("apiFramework", "brightline");

            JSONObject companionsJSONObject = new JSONObject();
            companionsJSONObject.put("url", companion.getData());
            companionsJSONObject.put("tracking", companion.getTracking());
            companionsJSONObject.put("type", companion.getType());
            companionsJSONObject.put("width", companion.getWidth());
            companionsJSONObject.put("height", companion.getHeight());
            jsonObject.put("companion", companionsJSONObject);

        } catch (JSONException e) {
            Log.e("CPC", String.valueOf(e));
        }

        return jsonObject.toString();
    }

    /**
     * Empty handlers only satisfy BLCoreEventListener; these SDK events cause no action here.
     */
    @Override
    public void BLAdUnavailable() {

    }

    @Override
    public void BLAdRequested() {

    }

    @Override
    public void BLAdLoaded() {

    }

    @Override
    public void BLInitializeFailed(String error, String details) {
        isBLCoreReady = false;
    }

    @Override
    public void BLAdDestroyed() {

    }

    @Override
    public void BLManifestLoaded() {

    }

    @Override
    public void BLManifestUnavailable() {

    }

    @Override
    public void BLPlayerSpotFirstQuartile() {

    }

    @Override
    public void BLPlayerSpotMidPointQuartile() {

    }

    @Override
    public void BLPlayerSpotThirdQuartile() {

    }

    @Override
    public void BLPlayerSpotCompleteQuartile() {

    }

    @Override
    public void BLOverlayDidOpen() {

    }

    @Override
    public void BLOverlayDidClose() {

    }

    @Override
    public void BLMicrositeDidOpen() {

        // A null listener is allowed and simply means microsite events are ignored.
        if (brightlineListner != null)
            brightlineListner.onBLMicrositeDidOpen();

    }

    @Override
    public void BLMicrositeDidClose() {

        if (brightlineListner != null)
            brightlineListner.onBLMicrositeClosed();
    }

    @Override
    public void BLManfiestRequested() {

    }


    public void hideAd() {
        // Before any startBrightlineAd call there is no Activity, so hideAd does nothing.
        if (activityContext != null) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BLCore.sharedManager().hideAd();
                }
            });
        }
    }
}
