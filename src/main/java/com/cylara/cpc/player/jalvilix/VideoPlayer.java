/*
 * Wraps the JalvilixSDK media SDK behind the CPCPlayer interface. init reads module and global
 * settings and builds the SDK configuration on a worker thread. createPlayer inflates the player
 * layout and binds the SDK to it, and play loads live, external or regular VOD content with user
 * info and custom analytics data. The SDK, its player view and the rating view live in static
 * fields shared by every instance, and isSDKReady gates most calls on the SDK having been created.
 * Two inner listeners turn SDK events into field updates, CloudpathShared broadcasts and
 * ConvivaSingleton calls. The expected order is initWithConfig and globalConfig, then setMediaItem
 * and setChannelID, then init, then createPlayer once the callback fires, then play; stop or
 * releaseCPC close the SDK.
 */
package com.cylara.cpc.player.jalvilix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.integration.JalvilixGlobals;
import com.jalvilix.androidsdk.integration.JalvilixPlaybackOptions;
import com.jalvilix.androidsdk.integration.JalvilixSDK;
import com.jalvilix.androidsdk.integration.JalvilixSDKException;
import com.jalvilix.androidsdk.player.JalvilixControlBarUI;
import com.jalvilix.androidsdk.player.JalvilixPlayerUI;
import com.conviva.api.player.PlayerStateManager;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPAdObserver;
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPContentLoadStatus;
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPContentType;
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPErrorObserver;
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPPlaybackProgressObserver;
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPPlaybackStatus;
import com.cylara.cpc.conviva.ConvivaSingleton;
import com.cylara.cpc.core.R;
import com.cylara.cpc.core.analytics.CloudpathAudienceManager;
import com.cylara.cpc.core.config.AkamaiQoSDefault;
import com.cylara.cpc.core.config.AudienceManager;
import com.cylara.cpc.core.config.CloudpathConviva;
import com.cylara.cpc.core.config.Comscore;
import com.cylara.cpc.core.config.GlobalConfig;
import com.cylara.cpc.core.config.Heartbeat;
import com.cylara.cpc.core.config.HeartbeatDefault;
import com.cylara.cpc.core.config.Moat;
import com.cylara.cpc.core.config.Rating;
import com.cylara.cpc.core.config.Trickplay;
import com.cylara.cpc.core.entitledmetadata.CreateAnalyticJSON;
import com.cylara.cpc.core.model.CPMediaItem;
import com.cylara.cpc.core.model.Channel;
import com.cylara.cpc.core.model.ClosedCaptionsFormat;
import com.cylara.cpc.core.network.RatingImages;
import com.cylara.cpc.player.CPCPlayer;
import com.cylara.cpc.player.adsModel.AdBreakCollection;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the player contract and the module contract. The module config from
 * initWithConfig and the global config from globalConfig are dereferenced directly by init and the
 * helpers it calls, so both must be supplied before init runs.
 */
public final class VideoPlayer implements CPCPlayer, com.cylara.cpc.core.module.Module {


    /**
     * Passed to init. initialised() is posted to the main looper once the worker thread has
     * created the SDK instance. It is not called at all when init finds an SDK already created,
     * and it is not called when the catch in init reports a failure.
     */
    public interface OnVideoPlayerInitialisedCallback {
        void initialised();
    }

    private static final String TAG = "ANVP";

    /**
     * Both keys are read again from the module's specific config on every init and passed to
     * JalvilixConfig.createNew when a new SDK is built.
     */
    private String appKey;
    private String secretKey;
    /**
     * Sent by play as a home zip only when both it and mvpd are non-empty. It is cleared through
     * removeReference when stop runs, so it must be set again before the next play.
     */
    private String serviceZip;
    /**
     * Selects the content mode. The exact string "Live" makes isVOD false, "ExternalVOD" loads a
     * direct URL taken from mediaItem, and any other value is loaded as a VOD id. Many methods
     * call equals on it, so init must set it before they run.
     */
    private String eventID;
    /**
     * Set by setMVPD, and replaced in setJalvilixConfig when the config has a non-empty
     * authenticated MVPD. play sends it as the mvpdId user info, and its value picks the zip
     * field.
     */
    private String mvpd;
    /**
     * Used as the content id for live loads in play, and passed to the Conviva session and the
     * ExternalVOD analytics JSON.
     */
    private String channelID;
    private String breakType;

    /**
     * For VOD only, this value replaces the configured default freewheel video asset id when it is
     * non-empty.
     */
    private String externalAdvertiseID;
    private String vodrating;
    /**
     * Eagerly created shared instance. The SDK, player UI and rating view fields below are static,
     * so any other instance would share them with this one.
     */
    public static final VideoPlayer player = new VideoPlayer();
    private GlobalConfig globalConfig;
    private com.cylara.cpc.core.config.Module module;
    private Channel currentChannel;
    /**
     * Null until init's worker thread creates the SDK, and null again after stop or releaseCPC.
     * isSDKReady reports exactly whether this is non-null, and init builds a new SDK only while it
     * is null.
     */
    private static JalvilixSDK mJalvilixSDK;
    /**
     * Looked up in the inflated layout by createPlayer and null before that. For this reason the
     * caption, visibility and dialog calls check it before use.
     */
    private static JalvilixPlayerUI mPlayerUI;
    /**
     * Rating badge view looked up by createPlayer. It is hidden by seek, by stop and at each
     * ad-break start.
     */
    private static ImageView rating;

    /**
     * Size of the embedded player, captured on the first entry to full screen and restored on
     * exit. A value of 0 counts as not yet captured, so a layout size of exactly 0 is read again
     * on each entry. The negative MATCH_PARENT and WRAP_CONTENT constants are kept as they are.
     */
    private int defaultPlayerWidth = 0;
    private int defaultPlayerHeight = 0;

    /**
     * Both flags are kept locally by play, pause, resume and stop and are never read back from the
     * SDK. pause skips the SDK call while isPaused is already true.
     */
    private boolean isPaused = false;
    private boolean isPlaying = false;
    /**
     * Applied to the SDK again at the end of play, on PLAYBACK_READY and at each ad-break start. A
     * mute set with setMuted before loading therefore survives the load.
     */
    private boolean isMuted = false;
    /**
     * Changes only when setClosedCaptioningEnabled reaches the SDK. The ad-break handlers hide
     * captions during ads and show them again afterwards only while this is true.
     */
    private boolean isCCEnabled = false;
    private boolean isFullScreen = false;
    /**
     * Last accepted volume on the 0 to 10 scale. It starts at 0 and is unchanged by mute and
     * unMute.
     */
    private int currentVolume = 0;
    /**
     * Read only when the omniture map is built, to decide whether the video status entry is
     * included.
     */
    private boolean isRestricted = false;

    /**
     * inflate with attachToRoot set to true returns the root it was given. rootView is therefore
     * the container passed to createPlayer, not the inflated child, and full screen moves that
     * whole container.
     */
    private ViewGroup rootView;
    private ViewGroup parentView;
    /**
     * Loaded from global settings by init. createConvivaSession does nothing while this is null.
     */
    private CloudpathConviva cloudpathConviva;


    /**
     * Black FrameLayout that holds rootView while in full screen. It is non-null only between
     * entering and leaving full screen.
     */
    private ViewGroup mFullScreenView;
    /**
     * Supplied by setMediaItem and cleared by stop. It is read by setJalvilixConfig,
     * enableComscore, createConvivaSession and the event handlers. Many of those uses check for
     * null, but the ExternalVOD path of play reads it unconditionally.
     */
    private CPMediaItem mediaItem;
    /**
     * Either a Location, sent as latitude and longitude, or a String, sent as the geo zip. play
     * ignores any other type.
     */
    private Object location;
    /**
     * Set when full screen changes orientation. When it is true, leaving full screen requests
     * portrait and clears it.
     */
    private boolean isOrientationChanged;
    private int lastVideoViewHeight;
    /**
     * Set to true by createPlayer even when the SDK was not ready and nothing was inflated.
     * releaseCPC clears it only when an SDK existed.
     */
    private boolean isPlayerInitialized;
    /**
     * Set on PLAYBACK_READY, or by setVodDuration. It is reported to Conviva as the content length
     * for VOD, and getPodIndex divides it by 1000, treating it as milliseconds.
     */
    private int vodDuration;
    /**
     * Playback position in milliseconds, taken from POSITION_UPDATE or from a seek target times
     * 1000. stop resets it to 0.
     */
    private long currentTime;
    /**
     * Start offset for VOD loads. Any non-zero value also disables the ad skip grace period in
     * setJalvilixConfig.
     */
    private int resumeFromSec;
    /**
     * adBreak is true from AD_BREAK_START until the matching end, content-resume or content-end
     * event. adbreakInstance is true while a single ad is open. Together they make the end events
     * close the Conviva pod and ad instance only once, and stop clears both.
     */
    private boolean adBreak = false;
    private boolean adbreakInstance = false;
    private int originalRequestedOrientation = -1;
    /**
     * Set by stop through removeReference and cleared at the end of play. While set, CONTENT_END
     * does not broadcast reached-the-end.
     */
    private boolean isStopCalled = false;
    /**
     * Stored by init. Full-screen handling casts it to Activity, so it must be an Activity context
     * for those calls.
     */
    private Context context;
    /**
     * Analytics bags built by enableComscore and setJalvilixConfig. play copies them into the
     * custom data of live and regular VOD loads, and leaves out any bag that is null.
     */
    private JSONObject comscoreJson;
    private JSONObject heartbeatJson;
    private JSONObject akamaiQoSJson;
    private Bitmap ratingImageLarge = null;
    private Bitmap ratingImageMid = null;
    private boolean large_image;
    /**
     * Set by pause(boolean). While true, the next resume recreates the Conviva session that the
     * background pause ended.
     */
    private boolean isAppBackground = false;
    /**
     * Last bitrate in kbps from STREAM_BITRATE_CHANGE. resume reports it to Conviva again after a
     * return from background.
     */
    private int bitrate;
    /**
     * Ad positions from the first AD_BREAK_POINTS event after a stop. getPodIndex uses them to
     * number VOD ad pods.
     */
    private double[] adPoints;
    /**
     * Counts ad breaks since the last stop. It is incremented before use, so the first break is
     * numbered 1.
     */
    private int absoluteIndex;
    /**
     * Limits the end-side audience manager call to the first AD_BREAK_END. removeReference does
     * not reset it.
     */
    private boolean audienceFired;
    private boolean hasAdPoints;
    /**
     * True from seek until the next CONTENT_SEEK_COMPLETED or ad-break start. While true, seek
     * completion also broadcasts the playing status.
     */
    private boolean seeking;
    /**
     * Keeps the end-card broadcast to once within the matching second of playback.
     */
    private boolean endCardEventForSameSecond = false;
    private Trickplay trickplay;
    /**
     * Moat settings from global config. They are used together with the module's own Moat flag and
     * partner code.
     */
    private Moat globalmoat;
    private ClosedCaptionsFormat closedCaptionFormat;


    /**
     * Records the stream parameters and prepares the Conviva, Comscore and Moat settings on the
     * calling thread. It then builds the SDK on a worker thread, but only when none exists. When
     * an SDK already exists, the new eventID and offsets are stored, but the SDK config is not
     * rebuilt and the callback is not called.
     */
    @Override
    public synchronized CPCPlayer init(final Context context, String eventId, final String externalAdvertiseID, final int resumeFromSec, final OnVideoPlayerInitialisedCallback callback) {
        large_image = true;
        this.context = context;
        this.eventID = eventId;
        this.externalAdvertiseID = externalAdvertiseID;
        this.resumeFromSec = resumeFromSec;
        this.appKey = module.getSpecificConfig().getAppKey();
        this.secretKey = module.getSpecificConfig().getSecretKey();
        // setCloudpathConviva must run before the worker starts, because createConvivaSession on
        // that thread skips the session while cloudpathConviva is null.
        setCloudpathConviva();
        enableComscore();
        enablemoat();

        // Only the first init after construction, stop or releaseCPC reaches this block. Later
        // calls reuse the existing SDK and its earlier configuration.
        if (mJalvilixSDK == null){
            try {
            // JalvilixConfig creation and SDK startup run on a worker thread. The callback is then
            // posted back to the main looper, so callers receive initialised() on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The config starts from an empty JSON object. setJalvilixConfig then writes
                    // every plugin setting through JalvilixConfig.getInstance().
                    JalvilixConfig.createNew(context, appKey, secretKey,
                            new JSONObject());

                    // setJalvilixConfig reads mediaItem, eventID, resumeFromSec and the Moat and
                    // Comscore values. For those values to take effect, setMediaItem must be
                    // called before init, and enableComscore and enablemoat must already have run.
                    setJalvilixConfig(CloudpathShared.googleAdId, CloudpathShared.isGoogleLimitedAds);

                    // Assigning the static field here makes isSDKReady true. Until this line runs,
                    // createPlayer and play on the UI thread find no SDK and do nothing.
                    mJalvilixSDK = JalvilixSDK.getInstance(context, new VideoEventHandler(), new DataEventHandler());
                    if(mediaItem != null) {
                        // Marks the item as a fresh start for the session. resume marks it
                        // "background" instead when it recreates the session.
                        mediaItem.setVideoInitialized("start");
                    }
                    createConvivaSession(context);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The callback is invoked without a null check, so init needs a
                            // non-null callback.
                            callback.initialised();
                        }
                    });

                }
            }).start();

                // Runs on the calling thread right after start(), so listeners see an unknown load
                // status before the worker has finished. Readiness arrives later through the
                // SDK_READY data event.
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CPContentLoadStatus.CPContentLoadStatusUnknown, null);
            } catch (JalvilixSDKException e) {
                // Reports a failed load status and logs the message. The callback is not called on
                // this path.
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CPContentLoadStatus.CPContentLoadStatusFailure, null);
                Log.e(TAG, "Error occurred while initializing Jalvilix SDK :: " + e.getMessage());
            }

        }
        return this;
    }

    /**
     * Starts a Conviva session for the current item after choosing where it resumes. It does
     * nothing unless both cloudpathConviva and mediaItem are set.
     */
    private void createConvivaSession(Context context){
        if ((cloudpathConviva != null) && (mediaItem != null)) {

            // For VOD, a playback position past the requested offset takes priority. Example:
            // resumeFromSec 30 and currentTime 95000 ms give 95 > 30, so the item resumes from 95.
            // On a first init currentTime is 0, so resumeFromSec is used.
            if ((resumeFromSec < (currentTime / 1000))&&(isVOD())){

                mediaItem.setResumeFrom((int) currentTime / 1000);

            }
            else{
                mediaItem.setResumeFrom(resumeFromSec);
            }
            ConvivaSingleton convivaSingleton = ConvivaSingleton.getInstance();
            // The module's enable flag is passed along with the ids and the item, and
            // ConvivaSingleton decides from it whether to create the session.
            convivaSingleton.createConvivaSession(module.getSpecificConfig().getConfig().isEnableConviva(), context, channelID, eventID, mediaItem, cloudpathConviva);


        }
    }


    @Override
    public com.cylara.cpc.core.config.Module getConfig() {
        return this.module;
    }

    @Override
    public void initWithConfig(com.cylara.cpc.core.config.Module moduleConfig) {
        this.module = moduleConfig;

    }

   /**
    * Turns module config into plugin settings on the JalvilixConfig singleton, one block per
    * plugin; each block either enables the plugin and sets its parameters or disables it. It also
    * fills heartbeatJson and akamaiQoSJson, which play later sends as custom data. Its only caller
    * is init's worker thread.
    */
   private void setJalvilixConfig(String googleAdId, boolean isLimittedAd){
       boolean enableFreewheel= module.getSpecificConfig().getConfig().isEnableFreewheel();

       boolean enableComscoreVCE= module.getSpecificConfig().getConfig().isEnableComscoreVCE();
       boolean enableNielsenOCR= module.getSpecificConfig().getConfig().isEnableNielsenOCR();
       boolean enableOpenPixel= module.getSpecificConfig().getConfig().isEnableOpenPixel();
       boolean omnitureOverwrite = module.getSpecificConfig().getConfig().isOmnitureOverwrite();
       boolean enableComscore = module.getSpecificConfig().getConfig().isEnableComscore();
       boolean enableHeartbeat = module.getSpecificConfig().getConfig().isEnableHeartbeat();
       boolean enableNielson = module.getSpecificConfig().getConfig().isEnableNielson();
       boolean enableAkamaiQoS = module.getSpecificConfig().getConfig().isEnableAkamaiQoS();
       // A per-item override applies only when this global allow flag and
       // mediaItem.isOverrideSettings() are both true.
       boolean isOverrideSettings = module.getSpecificConfig().getConfig().isAllowOverrideSetting();

       String model = Build.MODEL;
       // Spaces in the model name become underscores, so "Model X 2" becomes "Model_X_2". The
       // result is sent as the device type to openpixel and comscorevce.
       model = model.replaceAll( " ","_");


       // A non-empty authenticated MVPD in config replaces the value from setMVPD. The akamaiqos
       // mvpdName below uses the result.
       if(!TextUtils.isEmpty(module.getSpecificConfig().getConfig().getAuthenticatedMVPD())){
           mvpd = module.getSpecificConfig().getConfig().getAuthenticatedMVPD();
       }


        //freeWheel
        if (enableFreewheel && (mediaItem == null ||  !mediaItem.isMutedAutoPlay() )) {

           JalvilixConfig.getInstance().plugin.enablePlugin(JalvilixConfig.Plugin.freewheel);

           String fwNetworkId = module.getSpecificConfig().getFreewheel().getZefault().getNetwork_id();
           JalvilixConfig.getInstance().freewheel.setFWParam(JalvilixConfig.FWParam.network_id, fwNetworkId);


           String freeWheelSSI;
           // Override site section ids are used only when both override flags agree. Otherwise
           // setSSID picks the regular id for the device.
           if ((mediaItem != null)&&(mediaItem.isOverrideSettings())&&(isOverrideSettings))
           {
               freeWheelSSI = setSSIDOverride();
           }
           else{
               freeWheelSSI = setSSID();
           }
           JalvilixConfig.getInstance().freewheel.setFWParam(JalvilixConfig.FWParam.site_section_id, freeWheelSSI);


           String server_url = module.getSpecificConfig().getFreewheel().getZefault().getServer_url();
           JalvilixConfig.getInstance().freewheel.setFWParam(JalvilixConfig.FWParam.server_url, server_url);

           String defaultVideoAssetId = module.getSpecificConfig().getFreewheel().getZefault().getVideo_asset_id();
           String videoAssetID;
           // The external ad id is used only for VOD. Live always gets the configured default
           // asset id. The ExternalVOD path of play later replaces this parameter with the item's
           // own external ad id.
           if (isVOD() && (!TextUtils.isEmpty(externalAdvertiseID))){
               videoAssetID = externalAdvertiseID;
           }
           else{
               videoAssetID = defaultVideoAssetId;
           }
           JalvilixConfig.getInstance().freewheel.setFWParam(JalvilixConfig.FWParam.video_asset_id, videoAssetID);


           String profile_id = module.getSpecificConfig().getFreewheel().getZefault().getProfile_id();
           JalvilixConfig.getInstance().freewheel.setFWParam(JalvilixConfig.FWParam.profile_id, profile_id);

       } else {

           JalvilixConfig.getInstance().plugin.disablePlugin(JalvilixConfig.Plugin.freewheel);
       }


       
       
       //Conviva Dont Use
        JalvilixConfig.getInstance().plugin.disablePlugin(JalvilixConfig.Plugin.conviva);

       


       //NielsenOCR
       if (enableNielsenOCR) {
           // Tablets and phones report different device groups from the nielsen_ocr config.
           // Platform and app id are shared.
           JalvilixConfig.getInstance().plugin.enablePlugin(JalvilixConfig.Plugin.nielsenocr);

           String device_group;

           if(isTablet()) {
               device_group = module.getSpecificConfig().getNielsen_ocr().getzDefault().getDevice_group_tab();
           }
           else {
               device_group = module.getSpecificConfig().getNielsen_ocr().getzDefault().getDevice_group();

           }
           String platform = module.getSpecificConfig().getNielsen_ocr().getzDefault().getPlatform();
           String app_id = module.getSpecificConfig().getNielsen_ocr().getzDefault().getApp_id();

           // The Android id is read here whether or not it ends up being sent.
           String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
           String c9optout = module.getSpecificConfig().getNielsen_ocr().getzDefault().getC9optout();

           // When ad tracking is not limited, a known advertising id is sent, C9 becomes "devid,"
           // plus that id, and the Android id is sent as "NA". Without an advertising id, the
           // Android id is sent and the advertising id is "NA". When ad tracking is limited, both
           // ids are "optout" and C9 takes the configured opt-out value. Example: id abc gives C9
           // "devid,abc".
           if(!isLimittedAd) {
               if (googleAdId != null) {
                   JalvilixConfig.getInstance().nielsenOCR.setNielsenOCRParam(JalvilixConfig.NielsenOCRParam.did_google_adv_id, googleAdId);

                   JalvilixConfig.getInstance().nielsenOCR.setNielsenOCRParam(JalvilixConfig.NielsenOCRParam.C9, "devid," + googleAdId);
                   JalvilixConfig.getInstance().nielsenOCR.setNielsenOCRParam(JalvilixConfig.NielsenOCRParam.did_android_id, "NA");
               }
               else {
                   JalvilixConfig.getInstance().nielsenOCR.setNielsenOCRParam(JalvilixConfig.NielsenOCRParam.did_android_id, android_id);
                   JalvilixConfig.getInstance().nielsenOCR.setNielsenOCRParam(JalvilixConfig.NielsenOCRParam.did_google_adv_id, "NA");
               }
           }
           else {
               JalvilixConfig.getInstance().nielsenOCR.setNielsenOCRParam(JalvilixConfig.NielsenOCRParam.did_android_id, "optout");
               JalvilixConfig.getInstance().nielsenOCR.setNielsenOCRParam(JalvilixConfig.NielsenOCRParam.did_google_adv_id, "optout");
               JalvilixConfig.getInstance().nielsenOCR.setNielsenOCRParam(JalvilixConfig.NielsenOCRParam.C9, c9optout);
           }
           // These three parameters are set in every enabled case, whatever the identifier choice
           // above.
           JalvilixConfig.getInstance().nielsenOCR.setNielsenOCRParam(JalvilixConfig.NielsenOCRParam.device_group, device_group);
           JalvilixConfig.getInstance().nielsenOCR.setNielsenOCRParam(JalvilixConfig.NielsenOCRParam.platform, platform);
           JalvilixConfig.getInstance().nielsenOCR.setNielsenOCRParam(JalvilixConfig.NielsenOCRParam.app_id, app_id);


       } else {
           JalvilixConfig.getInstance().plugin.disablePlugin(JalvilixConfig.Plugin.nielsenocr);
       }



       //OpenPixel
       if (enableOpenPixel) {
           JalvilixConfig.getInstance().plugin.enablePlugin(JalvilixConfig.Plugin.openpixel);
           // Tablets use the tablet ximpid value and other devices the default one.
           String dv_app = module.getSpecificConfig().getOpen_pixel().getzDefault().getDv_app();
           String xipmid;
           if (isTablet()){
            xipmid = module.getSpecificConfig().getOpen_pixel().getzDefault().getXimpid_tab();
           }
           else{
            xipmid = module.getSpecificConfig().getOpen_pixel().getzDefault().getXimpid();

           }
            // When ad tracking is limited, every openpixel field is set to "none" and the plugin
            // stays enabled. Otherwise dv_sdk is "CPC_" followed by getVersion().
            if(!isLimittedAd) {

                JalvilixConfig.getInstance().openPixel.setOpenPixelParam(JalvilixConfig.OpenPixelParam.dv_sdk, "CPC_" + this.getVersion());
                JalvilixConfig.getInstance().openPixel.setOpenPixelParam(JalvilixConfig.OpenPixelParam.dv_app, dv_app);
                JalvilixConfig.getInstance().openPixel.setOpenPixelParam(JalvilixConfig.OpenPixelParam.dv_type, model);
                JalvilixConfig.getInstance().openPixel.setOpenPixelParam(JalvilixConfig.OpenPixelParam.ximpid, xipmid);
            }
            else {
                JalvilixConfig.getInstance().openPixel.setOpenPixelParam(JalvilixConfig.OpenPixelParam.dv_sdk, "none");
                JalvilixConfig.getInstance().openPixel.setOpenPixelParam(JalvilixConfig.OpenPixelParam.dv_app, "none");
                JalvilixConfig.getInstance().openPixel.setOpenPixelParam(JalvilixConfig.OpenPixelParam.dv_type, "none" );
                JalvilixConfig.getInstance().openPixel.setOpenPixelParam(JalvilixConfig.OpenPixelParam.ximpid,"none");
            }


       } else {
           JalvilixConfig.getInstance().plugin.disablePlugin(JalvilixConfig.Plugin.openpixel);
       }


       //Comscore VCE
       if (enableComscoreVCE) {

           JalvilixConfig.getInstance().plugin.enablePlugin(JalvilixConfig.Plugin.comscorevce);

           String implType = module.getSpecificConfig().getComscore_vce().getzDefault().getImpl_type();

           String platform = module.getSpecificConfig().getComscore_vce().getzDefault().getPlatform();

           // As with openpixel, limited ad tracking keeps the plugin on but sends "none" in each
           // field. Otherwise did_x is the advertising id or, when that is null, the Android id.
           if(!isLimittedAd) {
               JalvilixConfig.getInstance().comscoreVCE.setComscoreVCEParam(JalvilixConfig.ComscoreVCEParam.impl_type, implType);
               JalvilixConfig.getInstance().comscoreVCE.setComscoreVCEParam(JalvilixConfig.ComscoreVCEParam.platform, platform);
               JalvilixConfig.getInstance().comscoreVCE.setComscoreVCEParam(JalvilixConfig.ComscoreVCEParam.device, model);
               if(null != googleAdId)
               {
                   JalvilixConfig.getInstance().comscoreVCE.setComscoreVCEParam(JalvilixConfig.ComscoreVCEParam.did_x, googleAdId);

               }
               else {
               String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
               JalvilixConfig.getInstance().comscoreVCE.setComscoreVCEParam(JalvilixConfig.ComscoreVCEParam.did_x, android_id);
           }
           }
           else {
               JalvilixConfig.getInstance().comscoreVCE.setComscoreVCEParam(JalvilixConfig.ComscoreVCEParam.impl_type, "none");
               JalvilixConfig.getInstance().comscoreVCE.setComscoreVCEParam(JalvilixConfig.ComscoreVCEParam.platform, "none");
               JalvilixConfig.getInstance().comscoreVCE.setComscoreVCEParam(JalvilixConfig.ComscoreVCEParam.device, "none");
               JalvilixConfig.getInstance().comscoreVCE.setComscoreVCEParam(JalvilixConfig.ComscoreVCEParam.did_x, "none");
           }

          

       } else {
           JalvilixConfig.getInstance().plugin.disablePlugin(JalvilixConfig.Plugin.comscorevce);
       }


        // Nielsen heartbeat reporting follows enableNielson. When it is off, the TV rating plugin
        // is disabled as well; when it is on, that plugin is not touched here.
        if(enableNielson) {
            JalvilixConfig.getInstance().heartbeat.heartbeatNielsen.setPluginEnabled(true);
        } else {
            JalvilixConfig.getInstance().heartbeat.heartbeatNielsen.setPluginEnabled(false);
            JalvilixConfig.getInstance().nielsenTVR.setPluginEnabled(false);
        }


       //Heartbeat
       if (enableHeartbeat) {

            JalvilixConfig.getInstance().plugin.enablePlugin(JalvilixConfig.Plugin.heartbeat);
            // Channel, server, job, publisher, SDK, OVP and the debug, SSL and UTC switches all
            // come from the heartbeat default block.
            HeartbeatDefault heartbeatDefault = module.getSpecificConfig().getHeartbeat().getzDefault();

            JalvilixConfig.getInstance().heartbeat.setHeartBeatParam(JalvilixConfig.HeartBeatParams.channel, heartbeatDefault.getChannel());
            JalvilixConfig.getInstance().heartbeat.setHeartBeatParam(JalvilixConfig.HeartBeatParams.tracking_server, heartbeatDefault.getTracking_server());
            JalvilixConfig.getInstance().heartbeat.setHeartBeatParam(JalvilixConfig.HeartBeatParams.job_id, heartbeatDefault.getJob_id());
            JalvilixConfig.getInstance().heartbeat.setHeartBeatParam(JalvilixConfig.HeartBeatParams.publisher, heartbeatDefault.getPublisher());
            JalvilixConfig.getInstance().heartbeat.setHeartBeatParam(JalvilixConfig.HeartBeatParams.sdk, heartbeatDefault.getSdk());
            JalvilixConfig.getInstance().heartbeat.setHeartBeatParam(JalvilixConfig.HeartBeatParams.ovp, heartbeatDefault.getOvp());

            JalvilixConfig.getInstance().heartbeat.mIsDebugMode = heartbeatDefault.isDebugMode();
            JalvilixConfig.getInstance().heartbeat.mIsSSLEnabled = heartbeatDefault.isEnableSSL();
            JalvilixConfig.getInstance().heartbeat.mIsUsingUTC = heartbeatDefault.isUsingUTC();


           try {
               // Recreated on every config build. Content fields are added only when mediaItem is
               // set, so without an item this is an empty object that play still sends.
               heartbeatJson = new JSONObject();
               String videoApp = module.getSpecificConfig().getHeartbeat().getzDefault().getVideoApp();
               String videoNetwork = module.getSpecificConfig().getHeartbeat().getzDefault().getVideoNetwork();
               if(null != mediaItem) {
                   heartbeatJson.put("videotitle", mediaItem.getTitle());
                   heartbeatJson.put("videoinitiate", mediaItem.getVideoInitiate());
                   heartbeatJson.put("videoscreen", mediaItem.getVideoScreen());
                   // Any entitlement other than "free" is reported as Restricted.
                   if(mediaItem.getEntitlement().equals("free"))
                   {
                       heartbeatJson.put("videostatus", "Unrestricted");
                   } else {
                       heartbeatJson.put("videostatus", "Restricted");
                   }

                   // Non-live full episodes get the literal string "null" as their clip type.
                   if (!eventID.equals("Live") && mediaItem.isFullEpisode()) {
                       heartbeatJson.put("videocliptype", "null");
                   }
                   if(!TextUtils.isEmpty(videoApp)) {
                       heartbeatJson.put("videoapp", videoApp);
                   }

                   if(!TextUtils.isEmpty(videoNetwork)) {
                       heartbeatJson.put("videonetwork", videoNetwork);

                   }
               }
           } catch (JSONException e) {

               Log.e("CPC", String.valueOf(e));
           }

       } else {
           JalvilixConfig.getInstance().plugin.disablePlugin(JalvilixConfig.Plugin.heartbeat);
       }


        if (enableAkamaiQoS) {

            // Config URL and viewer id are plugin parameters. The brand and MVPD go into
            // akamaiQoSJson, which play sends as custom data.
            JalvilixConfig.getInstance().plugin.enablePlugin(JalvilixConfig.Plugin.akamaiqos);
            AkamaiQoSDefault akamaiQoSDefault = module.getSpecificConfig().getAkamaiQoS().getzDefault();
            JalvilixConfig.getInstance().akamaiQos.setAkamaiQosParam(JalvilixConfig.AkamaiQosParam.config_url, akamaiQoSDefault.getConfig_url());
            JalvilixConfig.getInstance().akamaiQos.setAkamaiQosParam(JalvilixConfig.AkamaiQosParam.viewer_id, akamaiQoSDefault.getViewer_id());

            try {
                akamaiQoSJson = new JSONObject();

                akamaiQoSJson.put("TVEBrand",akamaiQoSDefault.getTve_brand());

                // mvpdName is added only when mvpd is non-null, so an empty string would still be
                // sent.
                if(null != mvpd) {
                    akamaiQoSJson.put("mvpdName", mvpd);
                }

            } catch (JSONException e) {
                Log.e("CPC", String.valueOf(e));
            }

        } else {
            JalvilixConfig.getInstance().plugin.disablePlugin(JalvilixConfig.Plugin.akamaiqos);
        }

        // When omniture overwrite is on and the app, network and video status are all empty, the
        // method returns here. On that run the comscore, grace period, Moat, video and ui settings
        // below are not applied. Otherwise the omniture map is built into a JSON object and
        // logged, and the method continues.
        if(omnitureOverwrite) {

            if(TextUtils.isEmpty(module.getSpecificConfig().getOmniture().getApp()) && TextUtils.isEmpty(module.getSpecificConfig().getOmniture().getNetwork()) && TextUtils.isEmpty(module.getSpecificConfig().getOmniture().getVideoStatus()))
            {
                    return;
            } else {

                HashMap<String, Object> tve_ominiture_dict = new HashMap<>();

                HashMap<String, String> omniture_dict = new HashMap<>();
                omniture_dict.put("tve.app", module.getSpecificConfig().getOmniture().getApp());
                omniture_dict.put("tve.network", module.getSpecificConfig().getOmniture().getNetwork());
                // The video status entry is included only for restricted content, as set by
                // setRestricted.
                if(isRestricted) {
                    omniture_dict.put("tve.videostatus", module.getSpecificConfig().getOmniture().getVideoStatus());
                }
                tve_ominiture_dict.put("omniture", omniture_dict);



                JSONObject jsonObject = new JSONObject(tve_ominiture_dict);
                Log.e("JSON DATA", jsonObject.toString());

            }



        }



        if (enableComscore) {

            JalvilixConfig.getInstance().plugin.enablePlugin(JalvilixConfig.Plugin.comscore);

            try {
                String appName = "";
                // The app name comes from the comscoreJson built by enableComscore during init. If
                // that JSON has no ns_ap_an entry, an empty name is set.
                if((null != comscoreJson)&& comscoreJson.has("ns_ap_an")) {
                    appName = comscoreJson.getString("ns_ap_an");
                }
                    
                JalvilixConfig.getInstance().comscore.setComscoreParam(JalvilixConfig.ComscoreParam.appname,appName);


            } catch (JSONException e) {
                Log.e("CPC", String.valueOf(e));
            }
        } else {

            JalvilixConfig.getInstance().plugin.disablePlugin(JalvilixConfig.Plugin.comscore);

        }



       // A positive configured grace period applies only to fresh starts; resuming part way in
       // sets 0. Example: a period of 30 with resumeFromSec 0 gives 30, while resumeFromSec 120
       // gives 0. setAdGracePeriod restores the configured value after each ad break.
       if ((module.getSpecificConfig().getConfig().getAdSkipGracePeriod() > 0)&&(resumeFromSec == 0)) {

            JalvilixConfig.getInstance().video.gracePeriod = module.getSpecificConfig().getConfig().getAdSkipGracePeriod();
        }
        else {

            JalvilixConfig.getInstance().video.gracePeriod = (double) 0;
        }


        // Moat is enabled only when a global Moat setting exists, its enable flag is set and the
        // module's own flag is set. The module's partner code takes priority over the global one,
        // and if neither is set the plugin is enabled without a partner code.
        if ((globalmoat != null)
                && globalmoat.getEnableMOAT()
                && module.getSpecificConfig().getConfig().isenableMOAT()) {

            JalvilixConfig.getInstance().moat.setPluginEnabled(true);

            if ((module.getSpecificConfig().getMoat() != null)&& (module.getSpecificConfig().getMoat().getPartnerCode() != null)) {

                JalvilixConfig.getInstance().moat.setParam(JalvilixConfig.MoatParam.partnerCode.toString(), module.getSpecificConfig().getMoat().getPartnerCode());

            } else if (globalmoat.getPartnerCode() != null) {

                JalvilixConfig.getInstance().moat.setParam(JalvilixConfig.MoatParam.partnerCode.toString(), globalmoat.getPartnerCode());

            }
        } else {

                JalvilixConfig.getInstance().moat.setPluginEnabled(false);
        }

        JalvilixConfig.getInstance().video.upidPeriod = 11;
        //pre/mid roll grace period
        JalvilixConfig.getInstance().video.resetGracePeriodForMidrolls = module.getSpecificConfig().getConfig().isResetMidrollGracePeriod();
        // Both grace period switches come straight from module config and are applied on every
        // config build.
        JalvilixConfig.getInstance().video.applyGracePeriodtoNaturalPlayback = module.getSpecificConfig().getConfig().isGracePeriodtoNaturalPlayback();

        // The ad click popup and the ad web view both follow the same config flag.
        JalvilixConfig.getInstance().ui.isAdClickPopupActive = module.getSpecificConfig().getConfig().isDefaultAdvertiserPrompt();
        JalvilixConfig.getInstance().ui.isAdWebViewEnabled = module.getSpecificConfig().getConfig().isDefaultAdvertiserPrompt();
    }

    /**
     * enable  moat config
     */
    public void enablemoat() {
            // Requires globalConfig to be set. A null Moat setting leaves Moat disabled later in
            // setJalvilixConfig.
            globalmoat = globalConfig.getSettings().getMoat();
    }

    @Override
    public void globalConfig(GlobalConfig globalConfig) {
        this.globalConfig = globalConfig;
    }

    /**
     * Compares Build.MANUFACTURER with a fixed manufacturer name, ignoring case. setSSID and
     * setSSIDOverride use it to choose site section ids.
     */
    private boolean isAmazon() {

        return Build.MANUFACTURER.equalsIgnoreCase("Amazon");
    }


    /**
     * Unlike setJalvilixConfig, this never resets the grace period to zero. It is called after each
     * ad break so that later breaks get the configured period again.
     */
    private void setAdGracePeriod() {
        if (module.getSpecificConfig().getConfig().getAdSkipGracePeriod() > 0) {
            JalvilixConfig.getInstance().video.gracePeriod = module.getSpecificConfig().getConfig().getAdSkipGracePeriod();
        }
    }


    /**
     * Checks a device-specific system feature through the PackageManager. It needs the context
     * stored by init.
     */
    private boolean isAmazonFireTV() {
        return context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv");

    }

    private boolean isTablet() {
        // Reads the boolean resource isTab, whose value can differ by resource qualifier. It
        // drives the tablet choices for nielsenocr, openpixel and freewheel.
        return context.getResources().getBoolean(R.bool.isTab);
    }

    /**
     * Chooses the override site section id. On a manufacturer match it uses that device override
     * when non-null, and otherwise the tablet override. Other tablets get the tablet override, and
     * everything else gets the general override, held in the local named tablet. This method has
     * no fire_tv branch, unlike setSSID.
     */
    private String setSSIDOverride(){
        String freeWheelSSI;

        String tablet = module.getSpecificConfig().getFreewheel().getZefault().getSite_section_id_override();
        String tabletAndroid = module.getSpecificConfig().getFreewheel().getZefault().getSite_section_id_tablet_override();
        String kindleFire = module.getSpecificConfig().getFreewheel().getZefault().getSite_section_id_kindleFire_override();

        if (isAmazon())
        {
            if(null != kindleFire) {
                freeWheelSSI = kindleFire;

            } else {
                freeWheelSSI = tabletAndroid;
            }

        } else if (isTablet()){
           freeWheelSSI = tabletAndroid;
       }
       else {
           freeWheelSSI = tablet;
       }
        return freeWheelSSI;
    }

    /**
     * Checks in order: the fire_tv feature, then a manufacturer match (using its specific id when
     * non-null, else the tablet id), then tablets, then phones. Example: a tablet that matches
     * neither device check gets site_section_id_tablet.
     */
    private String setSSID(){
        String site_section_id_kindleFire = module.getSpecificConfig().getFreewheel().getZefault().getSite_section_id_kindleFire();
        String site_section_id_firetv = module.getSpecificConfig().getFreewheel().getZefault().getSite_section_id_firetv();
        String freeWheelSSI;
        String tablet = module.getSpecificConfig().getFreewheel().getZefault().getSite_section_id_tablet();
        
        String phone = module.getSpecificConfig().getFreewheel().getZefault().getSite_section_id();

        if (isAmazonFireTV())
        {
            freeWheelSSI = site_section_id_firetv;
        } else if (isAmazon()) {
            
            if(null != site_section_id_kindleFire) {
                freeWheelSSI = site_section_id_kindleFire;
                
            } else {
                freeWheelSSI = tablet;
            }
        }
        else if(isTablet())  {
            freeWheelSSI = tablet;
        }
        else {
            freeWheelSSI = phone;
        }
        return freeWheelSSI;
    }



    /**
     * Create VideoPlayer instance.
     *
     * @return CPCPlayer instance.
     */
    @Override
    public CPCPlayer createPlayer(Context context, ViewGroup view) {
        // When the SDK is not ready this only marks the player initialized, so callers should wait
        // for the init callback. Otherwise it inflates player_layout into view, finds the player,
        // rating and control bar views, and binds the SDK to the player UI.
        Log.d(TAG, "Create createNBCPlayer got called");

        if(isSDKReady()) {
            parentView = view;
            LayoutInflater factory = LayoutInflater.from(context);
            rootView = (ViewGroup) factory.inflate(R.layout.player_layout, view, true);

            if(null != rootView) {
                mPlayerUI = rootView.findViewById(R.id.jalvilixPlayer);
                rating = rootView.findViewById(R.id.rating_image);
                // A config flag removes the loading progress icon by passing null.
                if (module.getSpecificConfig().getConfig().isDisableProgressIcon()) {
                    mPlayerUI.player.setProgressBarIcon(null);
                }
                JalvilixControlBarUI jalvilixControlBarUI = rootView.findViewById(R.id.jalvilixControlBar);
                // The control bar is hidden by setting its height to 0, so the view stays in the
                // layout.
                if (!module.getSpecificConfig().getConfig().isEnableJalvilixControl()) {
                    jalvilixControlBarUI.getLayoutParams().height = 0;
                }


                // initPlayer binds the static SDK to the JalvilixPlayerUI found above, so the layout
                // must contain the jalvilixPlayer view.
                mJalvilixSDK.video.initPlayer(context, mPlayerUI);
            }
        }
        isPlayerInitialized = true;
        return this;
    }

    /**
     * Check if the player is created or not.
     *
     * @return Returns true, if the player is created, else returns false.
     */
    @Override
    public boolean isPlayerInitialized() {
        return  isPlayerInitialized;
    }

    /**
     * Set service ZIP.
     *
     * @param serviceZip ZIP
     */
    @Override
    public void setServiceZip(String serviceZip) {
        this.serviceZip = serviceZip;
    }

    /**
     * Set Geo-ZIP.
     *
     * @param object Geo-zip object.
     */
    @Override
    public void setGeoZip(Object object) {
        this.location = object;
    }

    /**
     * Set the rating.
     *
     * @param rating Rating string.
     */
    @Override
    public void setRating(String rating) {
        this.vodrating = rating;
    }

    /**
     * Set the MVPD.
     *
     * @param mvpd MPVD string.
     */
    @Override
    public void setMVPD(String mvpd) {
        this.mvpd = mvpd;
    }

    /**
     * This will set the isRestricted variable
     *
     * @param isRestricted whether the content is restricted
     */
    @Override
    public void setRestricted(boolean isRestricted) {
        this.isRestricted = isRestricted;
    }

    /**
     * This will return rating of video
     *
     */
    public String getVodrating(){
        return vodrating;
    }

    private void switchToLandscape(Context context) {
        Activity activity = (Activity) context;
        originalRequestedOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        isOrientationChanged = true;

    }


    /**
     * With landscape captions, rotation is limited to the two landscape orientations; otherwise
     * all sensor orientations are allowed. Either way the flag is set, so the exit branch of
     * setFullScreen requests portrait afterwards.
     */
    private void switchToLandscapeSensor(Context context, boolean hasLandscapeCC) {
        if (hasLandscapeCC) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        }
        isOrientationChanged = true;
    }

    /**
     * Requests portrait whatever orientation the activity had before full screen, then clears the
     * flag.
     */
    private void switchToOriginalOrientation(Context context) {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isOrientationChanged = false;
    }

    /**
     * Does nothing when already in full screen, so repeated calls do not stack full-screen
     * containers.
     */
    @Override
    public void enterFullScreen(boolean hasLandscapeCC ) {
        if (!isFullScreen()) {
            setFullScreen(true, hasLandscapeCC);
        }
    }

    @Override
    public void exitFullScreen() {
        if (isFullScreen()) {
            setFullScreen(false, false);
        }
    }

    /**
     * Moves rootView between its original parent and a black container added to the activity's
     * content view. Its layout size switches between the saved size and MATCH_PARENT. It needs the
     * SDK, the player UI and an Activity context, and returns without changing isFullScreen if any
     * is missing.
     */
    private void setFullScreen(boolean fullScreen, boolean hasLandscapeCC) {
        if (isSDKReady()) {
            Log.d(TAG, "Setting to fullscreen " + fullScreen);
            if (mPlayerUI != null) {
                ViewGroup.LayoutParams videoLayoutParams = rootView.getLayoutParams();
                ViewGroup contentRoot = getActivityContentView(rootView.getContext());
                if (contentRoot != null) {
                    // Runs when entering and when leaving. Because it sets isOrientationChanged,
                    // the exit branch below always requests portrait afterwards.
                    switchToLandscapeSensor(rootView.getContext(), hasLandscapeCC);
                    if (fullScreen) {
                        mFullScreenView = createFullScreenView(rootView.getContext());
                        // The current parent is remembered so that leaving full screen can put
                        // rootView back into it.
                        parentView = (ViewGroup) rootView.getParent();
                        // A view can have only one parent, so rootView is removed from its parent
                        // before it is added to the full-screen container.
                        contentRoot.addView(mFullScreenView);
                        parentView.removeView(rootView);
                        mFullScreenView.addView(rootView);
                        //set layout params
                        if (defaultPlayerWidth == 0) {
                            defaultPlayerWidth = videoLayoutParams.width;
                        }
                        if (defaultPlayerHeight == 0) {
                            defaultPlayerHeight = videoLayoutParams.height;
                        }
                        videoLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        rootView.setLayoutParams(videoLayoutParams);
                        isFullScreen = true;
                    } else {
                        // Leaving reverses the order: detach from the container, remove the
                        // container, then add rootView back. addView without an index puts it last
                        // among the parent's children, so its position among siblings can change.
                        mFullScreenView.removeView(rootView);
                        contentRoot.removeView(mFullScreenView);
                        mFullScreenView = null;

                        parentView.addView(rootView);
                        //set layout params
                        videoLayoutParams.height = defaultPlayerHeight;
                        videoLayoutParams.width = defaultPlayerWidth;
                        rootView.setLayoutParams(videoLayoutParams);
                        if (isOrientationChanged) {
                            switchToOriginalOrientation(rootView.getContext());
                        }
                        isFullScreen = false;
                    }
                    // invalidate and requestLayout make the new parent and size take effect.
                    rootView.invalidate();
                    rootView.requestLayout();
                }
            }
        }
    }

    private ViewGroup createFullScreenView(Context context) {
        // A MATCH_PARENT, centered frame with an opaque black background, so nothing behind the
        // player shows through.
        FrameLayout fullScreenView = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        fullScreenView.setLayoutParams(layoutParams);
        fullScreenView.setBackgroundColor(Color.parseColor("#000000"));
        return fullScreenView;
    }

    /**
     * Check if player is displaying video in full screen or not.
     *
     * @return true if full screen is enabled, false otherwise.
     */
    @Override
    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * Set the player closed caption format.
     *
     * @param closedCaptionFormat Closed caption format.
     */
    @Override
    public void setClosedCaptionFormat(ClosedCaptionsFormat closedCaptionFormat) {
        // The format is always stored, but it is applied only when captions are enabled and the
        // SDK and player UI exist. Enabling captions later does not apply a stored format.
        Log.d(TAG, "Setting CC format." + closedCaptionFormat);
        this.closedCaptionFormat = closedCaptionFormat;
        if (isSDKReady() && closedCaptionFormat != null && isClosedCaptioningEnabled() && mPlayerUI != null) {

            if (closedCaptionFormat.fontStyle != null) {

                mPlayerUI.cc.setClosedCaptionTypeFace(closedCaptionFormat.fontStyle);
            }

            // The SDK text size is the format's fontSize plus 10, so a fontSize of 8 is applied as
            // 18.
            mPlayerUI.cc.setClosedCaptionTextSize(closedCaptionFormat.fontSize + 10);
            mPlayerUI.cc.setClosedCaptionTextColor(closedCaptionFormat.getFontColor());
            mPlayerUI.cc.setClosedCaptionBackgroundColor(closedCaptionFormat.getBackgroundColor());
            mPlayerUI.cc.setClosedCaptionBackgroundOpacity(closedCaptionFormat.bgOpacity);
            mPlayerUI.cc.setClosedCaptionTextOpacity(closedCaptionFormat.textOpacity);
            mPlayerUI.cc.setClosedCaptionHighlightColor(closedCaptionFormat.getHighlightColor());
            mPlayerUI.cc.setClosedCaptionHighlightOpacity(closedCaptionFormat.hlOpacity);
        }
    }

    @Override
    public ClosedCaptionsFormat getClosedCaptionFormat() {
        return closedCaptionFormat;
    }

    /**
     * Check if the player is muted or not.
     *
     * @return true if player is muted, false otherwise.
     */
    @Override
    public boolean isMuted() {
        return isMuted;
    }

    /**
     * Set the mute state for the player.
     *
     * @param isMuted True or false depending on whether the player is muted or not.
     */
    @Override
    public void setMuted(boolean isMuted) {
        // Only records the flag. play and PLAYBACK_READY apply it to the SDK, which makes it the
        // way to mute before the SDK exists.
        this.isMuted = isMuted;
    }

    /**
     * Mute the player.
     */
    @Override
    public void mute() {
        // The flag changes only when the SDK exists, so mute called before init has no lasting
        // effect.
        if (isSDKReady()) {
            mJalvilixSDK.video.mute();
            isMuted = true;
            Log.d(TAG, "Player muted");
        }
    }

    /**
     * Un-mute the player.
     */
    @Override
    public void unMute() {
        if (isSDKReady()) {
            mJalvilixSDK.video.unmute();
            isMuted = false;
            Log.d(TAG, "Player un-muted");
        }
    }

    /**
     * Get current volume of the player.
     *
     * @return Returns current volume value between 0 to 10, if set.
     */
    @Override
    public int getVolume() {
        return currentVolume;
    }

    /**
     * Change the player's volume.
     *
     * @param volume Volume between 0 to 10.
     */
    @Override
    public void setVolume(int volume) {
        // Out-of-range values and calls before the SDK exists are ignored. Accepted values are
        // scaled to a 0.0 to 1.0 SDK volume, so 7 becomes 0.7f.
        if (isSDKReady() && (volume >= 0 && volume <= 10)) {
            currentVolume = volume;
            Log.d(TAG, "Setting volume to " + currentVolume);
            mJalvilixSDK.video.setVolume(currentVolume / 10f);
            // Any accepted volume, 0 included, marks the player unmuted here without calling
            // unmute on the SDK.
            isMuted = false;
        }
    }

    /**
     * Play a video.
     */
    @Override
    public void play() throws IllegalAccessException {
        // Writes user info to the shared config, builds the custom data, then loads in one of
        // three ways: live by channel id, ExternalVOD through a direct URL payload, or regular VOD
        // by eventID. When the SDK is absent nothing loads and only isStopCalled is cleared.
        if (isSDKReady()) {

            // A home zip needs both the zip and the MVPD. For one specific MVPD value, the zip
            // goes to the encrypted field unless config marks zips as plain; for every other MVPD
            // it goes to the plain homezip field.
            if (!TextUtils.isEmpty(serviceZip) && !TextUtils.isEmpty(mvpd)) {
                if (mvpd.equals("Comcast_SSO") && !module.getSpecificConfig().getConfig().isPlainServiceZip()) {

                    JalvilixConfig.getInstance().userInfo.setUserInfo(JalvilixConfig.UserInfo.encryptedHomezip, serviceZip);

                } else {

                    JalvilixConfig.getInstance().userInfo.setUserInfo(JalvilixConfig.UserInfo.homezip, serviceZip);
                }
            }
            if (location != null) {
                // A Location is sent as coordinates and a String as the geo zip. Any other object
                // is ignored.
                if (location instanceof Location) {
                    JalvilixConfig.getInstance().userInfo.setUserInfo(JalvilixConfig.UserInfo.latitude, String.valueOf(((Location) location).getLatitude()));
                    JalvilixConfig.getInstance().userInfo.setUserInfo(JalvilixConfig.UserInfo.longitude, String.valueOf(((Location) location).getLongitude()));
                } else if (location instanceof String) {
                    JalvilixConfig.getInstance().userInfo.setUserInfo(JalvilixConfig.UserInfo.geoZip, (String) location);
                }
            }

            // set mvpd
            if (!TextUtils.isEmpty(mvpd)) {
                JalvilixConfig.getInstance().userInfo.setUserInfo(JalvilixConfig.UserInfo.mvpdId, mvpd);
            }

            // The bags are added under fixed keys. Live and regular VOD loads send this object,
            // and ExternalVOD builds its own custom data instead.
            JSONObject customData = new JSONObject();
            try {

                if ((null != comscoreJson)) {
                    customData.put("comscore", comscoreJson);
                }

                if (null != heartbeatJson) {
                    customData.put("heartbeat", heartbeatJson);
                }

                if (null != akamaiQoSJson) {

                    customData.put("akamaiqos", akamaiQoSJson);
                }



            } catch (JSONException e) {

                Log.e("CPC", String.valueOf(e));
            }




            if (!isVOD()) {

                // JalvilixPlaybackOptions.getInstance() is shared, so the fields set here persist
                // into later loads unless they are overwritten.
                JalvilixPlaybackOptions apo = JalvilixPlaybackOptions.getInstance();

                // Live always starts at offset 0, which overwrites any VOD resume offset left in
                // the shared options.
                apo.videoInfo.startFromInSec = 0;
                apo.customData = customData;

                // If load returns false, an error dialog is shown and the play flags are left as
                // they were. On success the player view is made visible and the state becomes
                // playing.
                if (!mJalvilixSDK.video.load(getChannelId(), JalvilixGlobals.VideoType.VIDEO_TYPE_MCP, apo)) {
                    if ( mPlayerUI!= null) {
                        mPlayerUI.player.showMessageDialog("Play Live has failed.", "OK", new Bundle());
                    }
                } else {
                    if (mPlayerUI!= null) {
                        mPlayerUI.setVisibility(View.VISIBLE);
                    }
                    isPaused = false;
                    isPlaying = true;
                }

            } else {

                // ExternalVOD starts at the resume offset and takes its custom data from
                // CreateAnalyticJSON. The comscore, heartbeat and akamaiqos bags built above are
                // not sent for it.
                if (eventID.equals("ExternalVOD")) {

                    JalvilixPlaybackOptions apo = JalvilixPlaybackOptions.getInstance();
                    apo.videoInfo.startFromInSec = resumeFromSec;
                    Heartbeat heartBeat = module.getSpecificConfig().getHeartbeat();
                    // Copies the item's video screen into its video object before that object is
                    // turned into analytics JSON.
                    mediaItem.getVideoObejct().setVideoScreen(mediaItem.getVideoScreen());
                    String videoFormat = mediaItem.getVideoFormat();
                    String initiate = mediaItem.getVideoInitiate();
                    CreateAnalyticJSON createAnalyticJSON = new CreateAnalyticJSON();

                    apo.customData = createAnalyticJSON.createConfig(heartBeat, mediaItem.getVideoObejct(), videoFormat, initiate, channelID);
                    // Replaces the freewheel asset id set at config time with this item's own
                    // external ad id.
                    JalvilixConfig.getInstance().freewheel.setFWParam(JalvilixConfig.FWParam.video_asset_id, mediaItem.getVideoObejct().getExternalAdId());

                    // The direct-load payload is a JSON string holding the URL, an isVOD flag, the
                    // configured heartbeat video type and the item's format.
                    JSONObject data= new JSONObject();

                    try {
                        data.put("url", mediaItem.getExternalURL());
                        data.put("isVOD", true);
                        data.put("video_type", module.getSpecificConfig().getHeartbeat().getzDefault().getVideoType());
                        data.put("video_format", mediaItem.getVideoFormat());

                    } catch (JSONException e) {
                        Log.e("CPC", String.valueOf(e));
                    }


                    if (!mJalvilixSDK.video.load(data.toString(), JalvilixGlobals.VideoType.VIDEO_TYPE_MCP_DIRECT, apo)) {
                        mPlayerUI.player.showMessageDialog("Play advanced VOD has failed.", "Cont.",
                                new Bundle());
                    } else {
                        if (mPlayerUI != null) {
                            mPlayerUI.setVisibility(View.VISIBLE);
                        }
                        isPaused = false;
                        isPlaying = true;
                    }
                } else {
                    // Regular VOD loads eventID itself as the content id, starting at the resume
                    // offset, with the shared custom data.
                    JalvilixPlaybackOptions apo= JalvilixPlaybackOptions.getInstance();
                    apo.videoInfo.startFromInSec = resumeFromSec;
                    apo.customData = customData;

                    if (!mJalvilixSDK.video.load(eventID, JalvilixGlobals.VideoType.VIDEO_TYPE_MCP, apo)) {
                        if (mPlayerUI != null) {
                            mPlayerUI.player.showMessageDialog("Play advanced VOD has failed.", "Cont.", new Bundle());
                        }
                    } else {
                        if (mPlayerUI != null) {
                            mPlayerUI.setVisibility(View.VISIBLE);
                        }
                        isPaused = false;
                        isPlaying = true;
                    }

                }
            }
        }
        // These lines touch mJalvilixSDK only when the SDK exists.
        if (mJalvilixSDK != null && (module.getSpecificConfig().getConfig().isDisableErrorImage())){
            mJalvilixSDK.ui.player.setOverlayButtonIcon(JalvilixPlayerUI.OverlayButtonTypes.ERROR, null);
        }
        if (mJalvilixSDK != null) {
            // Applies the locally tracked mute state after the load request, so a mute set before
            // play takes effect.
            if(isMuted)mJalvilixSDK.video.mute();
            else mJalvilixSDK.video.unmute();
        }
        // Cleared so that CONTENT_END after this load broadcasts reached-the-end again.
        isStopCalled = false;
    }

    /**
     * Pause current playing video.
     */
    @Override
    public void pause() {
        if (isSDKReady()) {
            // The isPaused guard keeps a second pause from calling the SDK again.
            if (!isPaused()) {
                mJalvilixSDK.video.pause();
                isPaused = true;
                isPlaying = false;
            }
        }
    }

    /**
     * Pause current playing video.
     */
    @Override
    public void pause(boolean isAppBackground) {

        // Background pauses end the Conviva session. isAppBackground stays true until resume
        // recreates the session. Every call overwrites the flag, so a later pause(false) clears
        // it.
        pause();
        this.isAppBackground = isAppBackground;
        if (isAppBackground) {
            ConvivaSingleton convivaSingleton = ConvivaSingleton.getInstance();
            convivaSingleton.endConvivaSession(module.getSpecificConfig().getConfig().isEnableConviva());
        }
    }

    /**
     * Play previously paused video.
     */
    @Override
    public void resume() {
        if (isSDKReady()) {
            // Called whenever the SDK exists, whatever the local paused state.
            mJalvilixSDK.video.resume();

           // A return from background rebuilds the Conviva state: a new session marked
           // "background", the playing state, the last bitrate and the content length. The flag is
           // then cleared, so this happens once per background pause.
           if (isAppBackground && mediaItem!= null) {
               mediaItem.setVideoInitialized("background");
               createConvivaSession(context);

               convivaState(PlayerStateManager.PlayerState.PLAYING);
               ConvivaSingleton convivaSingleton = ConvivaSingleton.getInstance();
               convivaSingleton.setBitrate(module.getSpecificConfig().getConfig().isEnableConviva(), (int) bitrate);
               convivaContentLength();
               isAppBackground = false;
           }


            isPaused = false;
            isPlaying = true;
        }
    }

    /**
     * Check if the player is paused or not.
     *
     * @return true if the player is paused, false otherwise.
     */
    @Override
    public boolean isPaused() {
        return isPaused;
    }

    /**
     * Check if player is playing or not.
     *
     * @return true if the player is playing, false otherwise.
     */
    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Check if player is displaying closed captions or not.
     *
     * @return true if CC is enabled, false otherwise.
     */
    @Override
    public boolean isClosedCaptioningEnabled() {
        return isCCEnabled;
    }

    /**
     * Enable/disable closed captioning.
     *
     * @param enabled True for enabling closed captions.
     */
    @Override
    public void setClosedCaptioningEnabled(boolean enabled) {
        // Visibility and isCCEnabled change together, and only when the SDK and player UI exist.
        // Before createPlayer the call is ignored.
        if (isSDKReady() && mPlayerUI != null) {
            if (enabled) {
                mPlayerUI.cc.setClosedCaptionVisibitility(View.VISIBLE);
                isCCEnabled = true;
            } else {
                mPlayerUI.cc.setClosedCaptionVisibitility(View.GONE);
                isCCEnabled = false;
            }
        }
    }

    /**
     * Stop current playing video.
     */
    @Override
    public void stop() {
        // Clears per-playback state, stops and closes the SDK, and nulls the static field, so init
        // must run again before the next play. Conviva receives STOPPED and then the session ends.
        if (isSDKReady()) {
            // Runs before the SDK is stopped, so any CONTENT_END that follows sees isStopCalled
            // set and skips the reached-the-end broadcast.
            removeReference();
            if (mJalvilixSDK != null) {
                mJalvilixSDK.video.stop();
                mJalvilixSDK.jalvilix.close();
                mJalvilixSDK = null;
            }

            ConvivaSingleton convivaSingleton = ConvivaSingleton.getInstance();
            convivaSingleton.convivaPlayerState(module.getSpecificConfig().getConfig().isEnableConviva(), PlayerStateManager.PlayerState.STOPPED);
            convivaSingleton.endConvivaSession(module.getSpecificConfig().getConfig().isEnableConviva());
            isPlaying = false;
        } else {
            Log.d(TAG, "Stop :: SDK not playing.");
        }
        // These steps run whether or not an SDK existed, so listeners always receive the stopped
        // and unknown load statuses.
        currentTime = 0;
        if (rating != null) {
            hideRatingNow();
        }
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CPPlaybackStatus.CPPlaybackStatusStopped, null);
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CPContentLoadStatus.CPContentLoadStatusUnknown, null);
    }

    /**
     * Resets the per-playback fields. The zips, media item and the comscore and heartbeat JSON
     * must be supplied again before the next init and play. Other fields such as akamaiQoSJson,
     * vodDuration and audienceFired keep their values.
     */
    private void removeReference(){
        adBreak = false;
        adbreakInstance = false;
        seeking = false;
        isStopCalled = true;
        setGeoZip(null);
        setServiceZip(null);
        mediaItem = null;
        comscoreJson = null;
        heartbeatJson = null;
        absoluteIndex = 0;
        hasAdPoints = false;
    }

    /**
     * Releases the player object.
     */
    @Override
    public void releaseCPC() {
        // Closes the SDK without calling video.stop. No Conviva session is ended and no broadcasts
        // are sent. isPlayerInitialized is cleared only when an SDK existed.
        if (mJalvilixSDK != null) {
            mJalvilixSDK.jalvilix.close();
            mJalvilixSDK = null;
            isPlayerInitialized = false;
        }
    }

    /**
     * Check if the player is released or not.
     *
     * @return true if the player has been released, false otherwise.
     */
    @Override
    public boolean isReleased() {
        return !isPlayerInitialized;
    }

    private void getRatingImage() {
        if (!TextUtils.isEmpty(getVodrating())
                && (!getVodrating().equalsIgnoreCase("nr"))
                && (!getVodrating().equalsIgnoreCase("null"))) {
            if (ratingImageLarge == null && ratingImageMid == null) {
                final Rating ratings = module.getSpecificConfig().getRatings();
                String rating_vl = getVodrating().replaceAll("-", "").toUpperCase();
                String ratingUrl = ratings.getRating_url();
                String largeUrl = ratingUrl + "hd_large/L" + rating_vl + "H.png";
                String midUrl = ratingUrl + "hd_mid/M" + rating_vl + "H.png";
                RatingImages ratingImages = new RatingImages(context, largeUrl, midUrl, new RatingImages.CompletionListener() {
                    @Override
                    public void onSuccess(Bitmap[] bitmaps) {
                        ratingImageLarge = bitmaps[0];
                        ratingImageMid = bitmaps[1];
                        showRating();
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
                ratingImages.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (!seeking) {
                showRating();
            }
        }
    }

    private void showRating() {
        final Rating ratingSettings = module.getSpecificConfig().getRatings();
        if (ratingSettings != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getVodrating() != null) {
                        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

                        float margin_left = ratingSettings.getMargin_left() * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
                        float margin_top = ratingSettings.getMargin_top() * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);

                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        layoutParams.setMargins((int) margin_left,(int) margin_top, 0,  0);
                        switch (ratingSettings.getAlign()){
                            case "left": {
                                layoutParams.gravity = Gravity.LEFT;
                                break;
                            }
                            case "right": {
                                layoutParams.gravity = Gravity.RIGHT;
                                break;
                            }
                            default:
                                layoutParams.gravity = Gravity.LEFT;
                        }

                        Bitmap ratingImage;
                        int height;
                        int width;

                        if (large_image){
                             ratingImage = ratingImageLarge;
                             large_image = false;
                             height =(int) (ratingSettings.getImage_height_large() * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
                             width = (int) ((ratingSettings.getImage_height_large()) * 3/2.0 * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
                        } else {
                             ratingImage = ratingImageMid;
                             height =(int) (ratingSettings.getImage_height_mid() * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
                             width = (int) ((ratingSettings.getImage_height_mid()) * 3/2.0 * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
                        }
                        layoutParams.height =height;
                        layoutParams.width = width;
                        rating.setLayoutParams(layoutParams);
                        rating.setImageBitmap(ratingImage);
                        rating.setAlpha(ratingSettings.getOpacity());
                        rating.setVisibility(View.VISIBLE);
                        rating.bringToFront();
                        hideRating();
                    }
                }
            }, 0);
        }
    }

    private void hideRatingNow(){

        // Posted to the main looper so it can be called from SDK callbacks or from stop on any
        // thread. rating must have been set by createPlayer before the runnable runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                rating.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A show value of true makes captions visible and false hides them. It only changes visibility
     * and leaves isCCEnabled unchanged. The change is posted to the main looper and skipped when
     * the player UI is missing.
     */
    public void hideCCNow(final boolean show) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(mPlayerUI != null) {
                    if (show) {

                        mPlayerUI.cc.setClosedCaptionVisibitility(View.VISIBLE);
                    } else {
                        mPlayerUI.cc.setClosedCaptionVisibitility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Schedules the rating view to disappear after the configured ttl in seconds, using 15 when
     * ttl is zero or negative. With fade out enabled and the view visible, it runs a one-second
     * accelerating fade and hides the view when the animation ends; otherwise it hides the view at
     * the deadline. Example: ttl 0 with fade out starts the fade at 15 s and the view is gone at
     * about 16 s.
     */
    public void hideRating(){
        Handler handler = new Handler(Looper.getMainLooper());
        int time = module.getSpecificConfig().getRatings().getTtl();
        boolean fadeOut = module.getSpecificConfig().getRatings().isFade_out();

        if (time <= 0){
            time = 15;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fadeOut && rating.getVisibility() == View.VISIBLE) {
                    Animation fadeout = new AlphaAnimation(1.0F, 0.0F);
                    fadeout.setInterpolator(new AccelerateInterpolator());
                    fadeout.setDuration(1000);
                    fadeout.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
           
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rating.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    rating.startAnimation(fadeout);

                }
                else {
                    rating.setVisibility(View.GONE);

                }
            }
        }, time * 1000L);
    }

    /**
     * Seek to a position in current playing video.
     *
     * @param position Seek position.
     */
    @Override
    public void seek(float position) {
        // Hides the rating, records the target as currentTime, asks the SDK to seek and reports
        // the seek to Conviva and listeners. The seeking flag makes the next
        // CONTENT_SEEK_COMPLETED broadcast the playing status once.
        if (isSDKReady()) {
            seeking = true;
            rating.setVisibility(View.GONE);
            // The cast to long happens before the multiply, so the fraction is dropped: 12.7
            // becomes 12000 ms. Conviva likewise receives 12.
            currentTime = (long) position * 1000;
            mJalvilixSDK.video.seek(position);
            ConvivaSingleton convivaSingleton = ConvivaSingleton.getInstance();
            convivaSingleton.convivaSeek(module.getSpecificConfig().getConfig().isEnableConviva(), (int) position);
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CPPlaybackStatus.CPPlaybackStatusSeeking, null);

        }
    }





    /**
     * Seeking state is not tracked by this player.
     *
     * @return always false.
     */
    @Override
    public boolean isSeeking() {
        return false;
    }

    /**
     * Get updated video duration for a VOD stream.
     * Live stream may not provide this information.
     *
     * @return Video duration in case of VOD stream.
     */
    @Override
    public int getVODDuration() {
        return vodDuration;
    }

    /**
     * Get current time of video.
     *
     * @return Current time.
     */
    @Override
    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * If user was watching DVR window, take it back to live stream.
     */
    @Override
    public void seekToLive() {
        Log.d(TAG, "Seeking to live ");
        // goLive is sent only for live streams, and only once the SDK is ready.
        if (!isVOD() && isSDKReady()) {
            mJalvilixSDK.video.goLive();
        }

    }

    /**
     * Get channel object associated with given channel ID.
     *
     * @param channelId Channel ID.
     * @return Returns channel object.
     */
    @Override
    public Channel getChannelById(String channelId) {

        return this.currentChannel;
    }

    @Override
    public void setChannelID(String channelId) {
        this.channelID = channelId;

    }

    @Override
    public String getChannelId() {

        return this.channelID;
    }

    /**
     * Get current release version.
     *
     * @return Current release version.
     */
    @Override
    public String getVersion() {
        return "4.7.50.3";
    }

    @Override
    public void updateBrightlineFrame(int nboxId, int sequenceNumber) {

    }

    @Override
    public String getAnvatosVerion() {
        // Reports the SDK's own version string, while getVersion reports this wrapper's version.
        return JalvilixSDK.getSDKVersionLong();
    }

    @Override
    public void adFriendlyObstructions(List<View> views) {
        // Not required in Jalvilix
    }

    @Override
    public void initChromecastReciever() {
        // Not required in Jalvilix
    }

    /**
     * Readiness means only that the static SDK reference is non-null; it does not wait for the
     * SDK_READY event. Every call is logged.
     */
    private boolean isSDKReady(){
        if (mJalvilixSDK == null){
            Log.d(TAG, "SDK Ready Check : Not Ready.");
            return false;
        } else {
            Log.d(TAG, "SDK Ready Check : Ready.");
            return true;
        }
    }

    private ViewGroup getActivityContentView(Context con) {
        // The cast to Activity fails for any other kind of context. The window's content view that
        // it returns is where setFullScreen attaches its full-screen container.
        Activity activity = (Activity) con;
        // Get a reference of the right level view
        return (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
    }

    @Deprecated
    private void setSizeToWide(final ViewGroup viewGroup){
        viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Get the current width of the view.
                final int currentVideoViewWidth = viewGroup.getMeasuredWidth();

                // Check that we needs to update the height.
                if (lastVideoViewHeight != currentVideoViewWidth) {
                    ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
                    params.height = (currentVideoViewWidth * 9 / 16);
                    lastVideoViewHeight = currentVideoViewWidth;
                    viewGroup.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Turns SDK data events into broadcasts. Readiness and load success become content-load
     * statuses. Load and failover failures become fatal Conviva errors plus error broadcasts. New
     * program metadata becomes a local broadcast. Returns false for every event.
     */
    public class DataEventHandler  implements JalvilixGlobals.JalvilixDataEventListener {


        @Override
        public boolean onDataEvent(JalvilixGlobals.DataEvent dataEvent, String message, Bundle bundle) {

            switch (dataEvent) {

                case SDK_READY:

                    // This event, not init's callback, is when the SDK reports that it can load
                    // content.
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CPContentLoadStatus.CPContentLoadStatusReady, null);
                    break;

                case VIDEO_LOAD_SUCCESS:


                    JSONObject data= null;
                    try {
                        // The load payload arrives as a JSON string under videoJson. Only
                        // custom_metadata entries named "Start Credit Squeeze Timing" are used, to
                        // set the item's end-card time.
                        data = new JSONObject(bundle.getString("videoJson"));
                        Iterator<String> iterator = data.keys();
                        while (iterator.hasNext()){
                            String key = iterator.next();
                            if (key.equals("custom_metadata")){
                                JSONArray customData=  (JSONArray) data.get(key);

                                for (int i = 0; i < customData.length(); i++) {
                                    JSONObject obj=  (JSONObject) customData.get(i);
                                    if (mediaItem != null) {
                                        if (obj.getString("name").equals("Start Credit Squeeze Timing")) {
                                            String value = obj.getString("value");
                                            // The value must have at least 8 characters with two
                                            // digits at positions 0-1, 3-4 and 6-7; the separators
                                            // are not checked. Example: "00:42:15" gives (0*3600 +
                                            // 42*60 + 15) * 1000 = 2535000 ms.
                                            if ((value.length() > 7)
                                                    && value.substring(0, 2).matches("\\d+")
                                                    && value.substring(3, 5).matches("\\d+")
                                                    && value.substring(6, 8).matches("\\d+")) {

                                                int endcardHour = Integer.valueOf(value.substring(0, 2));
                                                int endcardMin = Integer.valueOf(value.substring(3, 5));
                                                int endcardSec = Integer.valueOf(value.substring(6, 8));
                                                mediaItem.setEndcardTime((endcardHour * 60 * 60 + endcardMin * 60 + endcardSec) * 1000);
                                            } else {
                                                // A value that does not fit the time pattern sets
                                                // this fixed fallback end-card time instead.
                                                mediaItem.setEndcardTime(999999999);
                                            }
                                        }
                                    }
                                }
                            }

                        }


                    } catch (JSONException e) {
                        Log.e("CPC", String.valueOf(e));
                    }



                    // Sent even when parsing failed, because the catch only logs.
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CPContentLoadStatus.CPContentLoadStatusPlayerReady, null);
                    break;

                case VIDEO_LOAD_FAILURE:

                    bundle.getInt("errorCode");
                    // Load and failover failures report the same error type, with an empty code
                    // and message, as fatal to Conviva and to listeners.
                    HashMap<String, Object> errorDetailsMap = CloudpathShared.getErrorDetails(CPErrorObserver.CloudPathVideoLoadError, "", "", null, null);
                    convivaErrorReporting(CPErrorObserver.CloudPathVideoLoadError, errorDetailsMap,true);
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CPErrorObserver.CloudPathVideoLoadError, errorDetailsMap);

                    break;
                case VIDEO_FAILOVER_FAILURE:
                    HashMap<String, Object> newerrorDetailsMap = CloudpathShared.getErrorDetails(CPErrorObserver.CloudPathVideoLoadError, "", "", null, null);
                    convivaErrorReporting(CPErrorObserver.CloudPathVideoLoadError, newerrorDetailsMap,true);
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CPErrorObserver.CloudPathVideoLoadError, newerrorDetailsMap);

                    break;
                case NEW_PROGRAM_METADATA:
                    // Stores the manager in CloudpathShared's shared field, then sends an intent
                    // with action JalvilixNewProgram and no extras.
                    CloudpathShared.broadCastManager = LocalBroadcastManager.getInstance(context);
                    Intent i = new Intent("JalvilixNewProgram");
                    CloudpathShared.broadCastManager.sendBroadcast(i);

                    break;
				default: {
                    break;
                }
            }
            return false;
        }
    }

    /**
     * Maps SDK video events onto local state, listener broadcasts and Conviva calls. This covers
     * position and duration, seek and pause state, errors, bitrate, and the ad lifecycle of break
     * start, per-ad start, break end or content resume, and ad points. isBegin stays true
     * throughout, so begin-side calls pass true and end-side calls pass a literal false. Returns
     * false for every event.
     */
    public class VideoEventHandler implements JalvilixGlobals.JalvilixVideoEventListener {

        @Override
        public boolean onVideoEvent(JalvilixGlobals.VideoEvent videoEvent, Bundle bundle) {
            String adBreakType = "";
            boolean isBegin = true;

            switch (videoEvent) {

                case POSITION_UPDATE: {
                    // The bundle position is kept in milliseconds, as getCurrentTime and
                    // getPodIndex expect.
                    currentTime = bundle.getLong("position");
                    // Fires the end-card event once for the second that matches the item's
                    // end-card time, with both rounded to whole seconds. Example: position 2535400
                    // ms and end card 2535000 ms both round to 2535. The flag blocks repeats
                    // during later updates in that second and is cleared once the rounded seconds
                    // differ, so seeking back arms it again.
                    if (
                            (mediaItem != null)
                                    && isVOD()
                                    && !endCardEventForSameSecond
                                    &&
                                    (Math.round(currentTime / 1000.0) == Math.round((long) mediaItem.getEndcardTime() / 1000.0))) {

                        endCardEventForSameSecond = true;
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CPPlaybackProgressObserver.CPPlaybackProgressObserverEndCard, null);
                    } else if((mediaItem != null )&& (Math.round(currentTime / 1000.0) != Math.round((long) mediaItem.getEndcardTime() / 1000.0))) {
                        endCardEventForSameSecond = false;

                    }

                 break;

                }

                case PLAYBACK_READY: {
                    // getStatus is read on every PLAYBACK_READY. Its duration, when present,
                    // replaces the ExternalVOD bundle duration set just below.
                    JSONObject jsonObject = mJalvilixSDK.video.getStatus();
                    try {
                        if (eventID.equals("ExternalVOD")) {
                            // Only ExternalVOD sends the master-content and playing statuses at
                            // this point.
                            vodDuration = (int) bundle.getLong("duration");
                            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentType, CPContentType.CPContentTypeMaster, null);
                            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CPPlaybackStatus.CPPlaybackStatusPlaying, null);

                        }
                        if (jsonObject.has("duration")) {
                            vodDuration = jsonObject.getInt("duration");
                        }

                        // Conviva receives the VOD duration, or 0 for live.
                        convivaContentLength();
                    } catch (JSONException e) {
                        Log.e("CPC", String.valueOf(e));
                    }
                    // A locally muted player is muted on the SDK again once playback is ready.
                    if (isMuted()) {
                        mJalvilixSDK.video.mute();
                    }
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CPPlaybackProgressObserver.CPPlaybackProgressObserverFirstFrame, null);
                    break;
                }

                case CONTENT_END: {
                    // Only VOD handles content end. The cached rating bitmaps are cleared, an open
                    // ad break or ad instance is closed as on AD_BREAK_END, and reached-the-end is
                    // broadcast unless stop was called.
                    if(isVOD())
                        {

                            ratingImageMid = null;
                            ratingImageLarge = null;
                            if (adBreak) {
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CPAdObserver.CPAdObserverAdBreakEnded, null);
                            }
                            if (adbreakInstance) {

                                convivaAdInstanceManager(false, false, null);
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CPAdObserver.CPAdObserverAdBreakInstanceEnded, null);
                            }
                            adBreak = false;
                            adbreakInstance = false;
                            if(!isStopCalled) {
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CPPlaybackProgressObserver.CPPlaybackProgressObserverReachedTheEnd, null);
                            }
                        }

                    break;
                }

                case CONTENT_SEEKING: {
                    // Seeking is reported to listeners as buffering and to Conviva as the
                    // BUFFERING state.
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CPPlaybackProgressObserver.CPPlaybackProgressObserverBuffering, null);

                    convivaState(PlayerStateManager.PlayerState.BUFFERING);
                    break;
                }

                case CONTENT_SEEK_COMPLETED: {
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CPPlaybackProgressObserver.CPPlaybackProgressObserverStarted, null);

                    convivaState(PlayerStateManager.PlayerState.PLAYING);
                    // Only seeks started through seek also broadcast the playing status, and the
                    // flag is cleared here.
                    if(seeking) {
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CPPlaybackStatus.CPPlaybackStatusPlaying, null);
                        seeking = false;
                    }

                    break;

                }

                case VIDEO_RESUME: {
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CPPlaybackStatus.CPPlaybackStatusPlaying, null);

                    convivaState(PlayerStateManager.PlayerState.PLAYING);
                    break;
                }

                case VIDEO_PAUSE: {
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CPPlaybackStatus.CPPlaybackStatusPaused, null);
                    convivaState(PlayerStateManager.PlayerState.PAUSED);
                    break;
                }

                // Every play error first reports a non-fatal media error, then a fatal video-load
                // error whose details depend on the message. "Stalled" gives code -999. A "master
                // file" message during ExternalVOD gives a load-fail code with the URL and format.
                // Anything else sends an empty details map.
                case VIDEO_PLAY_STATUS_ERROR: {
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CPErrorObserver.CPErrorObserverMediaError, null);
                    convivaErrorReporting(CPErrorObserver.CPErrorObserverMediaError, new HashMap<String, Object>(),false);
                    String message = bundle.getString("message");
                    HashMap<String, Object> errorDetailsMap = new HashMap<>();

                    if (!TextUtils.isEmpty(message)){
                        if (message.contains("Stalled")){
                            errorDetailsMap = CloudpathShared.getErrorDetails(CPErrorObserver.CloudPathVideoLoadError, "-999", null, null, null);
                        } else if (!TextUtils.isEmpty(message)){
                            if (message.contains("master file") && eventID.equals("ExternalVOD")) {
                                errorDetailsMap = CloudpathShared.getErrorDetails(CPErrorObserver.CloudPathVideoLoadError, "JalvilixVideoLoadFailError", "External VOD URL could not be loaded" + mediaItem.getExternalURL() + mediaItem.getVideoFormat(), null, null);
                            }

                        }
                    }

                    convivaErrorReporting(CPErrorObserver.CloudPathVideoLoadError, errorDetailsMap,true);
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CPErrorObserver.CloudPathVideoLoadError, errorDetailsMap);
                    break;
                }

                case STREAM_BITRATE_CHANGE: {

                    // The bundle value is divided by 1000 and stored as kbps, so 2500000 becomes
                    // 2500. The fraction is lost by integer division.
                    final int bitrateInKbps = bundle.getInt("bitrate") / 1000;
                    HashMap<String, Object> bitrateMap = new HashMap<>();
                    bitrateMap.put("CPBitrate", bitrateInKbps);
                    bitrate = bitrateInKbps;
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CPPlaybackProgressObserver.CPPlaybackProgressObserverBitrateChanged, bitrateMap);
                    ConvivaSingleton convivaSingleton = ConvivaSingleton.getInstance();
                    convivaSingleton.setBitrate(module.getSpecificConfig().getConfig().isEnableConviva(), bitrateInKbps);
                    break;
                }
                // Hides the rating and, if enabled, the captions; clears seeking; sets adBreak. It
                // then reports the pod to listeners and Conviva and makes the begin-side audience
                // manager call.
                case AD_BREAK_START: {
                    hideRatingNow();
                    if (isCCEnabled) {
                        hideCCNow(false);
                    }
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentType, CPContentType.CPContentTypeAds, null);
                    seeking = false;
                    adBreak = true;
                    convivaState(PlayerStateManager.PlayerState.PLAYING);
                    final int dur = bundle.getInt("totalDur");
                    final HashMap<String, Object> adBreakMap = new HashMap<>();
                    adBreakMap.put("CPAdPodDurationKey", dur);
                    HashMap<String, Object> convivaData = new HashMap<>();

                    if (!TextUtils.isEmpty(bundle.getString("type"))) {
                        // A non-empty type is lower-cased and mapped by breakType. ExternalVOD
                        // breaks are always reported as preroll, and on live every break maps to
                        // midroll.
                        adBreakType = breakType(bundle.getString("type").toLowerCase());
                    }

                    if (eventID.equals("ExternalVOD")) {
                        adBreakType = breakType("preroll");
                    }

                    adBreakMap.put("CPAdBreakTypeKey", adBreakType);

                    adBreakMap.put("CPNumAdsKey", bundle.getInt("numOfAds"));

                    convivaData.put("podDuration", "" + bundle.getInt("totalDur"));

                    convivaData.put("podPosition", CloudpathShared.convivaPodPosition(adBreakType));
                    // podIndex counts breaks since the last stop, so the first break after play is
                    // "1". For VOD, absoluteIndex comes instead from the playback position and ad
                    // points through getPodIndex; for live it equals the count.
                    convivaData.put("podIndex", "" + (++absoluteIndex));

                    convivaData.put("absoluteIndex", "" + (isVOD() ? getPodIndex(): absoluteIndex));
                    convivaAdManager(isBegin, convivaData);

                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CPAdObserver.CPAdObserverAdBreak, adBreakMap);

                    // Re-applies a local mute at the start of each ad break.
                    if (isMuted()) {
                        mJalvilixSDK.video.mute();
                    }

                    final boolean enableAudienceManager = module.getSpecificConfig().getConfig().isEnableAudienceManager();
                    final AudienceManager audienceManager = module.getSpecificConfig().getAudienceManager();
                    CloudpathAudienceManager cloudpathAudienceManager = new CloudpathAudienceManager();
                    cloudpathAudienceManager.fireAudienceManager(isBegin, enableAudienceManager, mediaItem, audienceManager, eventID);
                    break;
                }

                // Closes the break and any open ad only when their flags are set, so a repeated
                // end does not report twice. Content length, playing state, master content type
                // and playing status are always sent. The end-side audience manager call runs only
                // on the first AD_BREAK_END to reach it.
                case AD_BREAK_END: {

                    if (adBreak) {
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CPAdObserver.CPAdObserverAdBreakEnded, null);
                        if (isCCEnabled) {
                            hideCCNow(true);
                        }
                        // Restores the configured grace period so that later breaks get it again.
                        setAdGracePeriod();
                        convivaAdManager(false, new HashMap<String, Object>());
                    }
                    if (adbreakInstance) {
                        convivaAdInstanceManager(false, false, null);
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CPAdObserver.CPAdObserverAdBreakInstanceEnded, null);
                    }
                    adBreak = false;
                    adbreakInstance = false;
                    convivaContentLength();
                    convivaState(PlayerStateManager.PlayerState.PLAYING);
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentType, CPContentType.CPContentTypeMaster, null);
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CPPlaybackStatus.CPPlaybackStatusPlaying, null);

                    if (!audienceFired) {
                        final boolean enableAudienceManager = module.getSpecificConfig().getConfig().isEnableAudienceManager();
                        final AudienceManager audienceManager = module.getSpecificConfig().getAudienceManager();
                        CloudpathAudienceManager cloudpathAudienceManager = new CloudpathAudienceManager();
                        cloudpathAudienceManager.fireAudienceManager(false, enableAudienceManager, mediaItem, audienceManager, eventID);
                        audienceFired = true;
                    }
                    break;

                }

                // A new ad first closes the previous ad instance, so consecutive ads produce end
                // and begin pairs. The instance map holds duration, id, type, sequence index, the
                // first click-tracking URL when the list is present, and the click-through URL
                // when non-empty.
                case AD_BREAK_AD_START: {
                    if (adbreakInstance) {
                        convivaAdInstanceManager(false, false, null);
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CPAdObserver.CPAdObserverAdBreakInstanceEnded, null);
                    }

                    HashMap<String, Object> adBreakAdInstanceMap = new HashMap<>();
                    adBreakAdInstanceMap.put("CPAdDurationKey", bundle.getInt("dur"));
                    adBreakAdInstanceMap.put("CPAdIdKey", bundle.getString("adid"));
                    String adBreakAdInstanceType = "";
                    if (!TextUtils.isEmpty(bundle.getString("type"))) {
                        adBreakAdInstanceType = breakType(bundle.getString("type").toLowerCase());
                    }
                    if (eventID.equals("ExternalVOD")) {
                        adBreakAdInstanceType = breakType("preroll");
                    }
                    adBreakAdInstanceMap.put("CPAdBreakTypeKey", adBreakAdInstanceType);
                    adBreakAdInstanceMap.put("CPAdIndexKey", bundle.getInt("seq"));
                    if (bundle.getStringArrayList("clickTrackingURL") != null) {
                        // Only the first tracking URL in the list is forwarded.
                        adBreakAdInstanceMap.put("CPADTrackingURL", bundle.getStringArrayList("clickTrackingURL").get(0));
                    }
                    if (!TextUtils.isEmpty(bundle.getString("clickThroughURL"))) {
                        adBreakAdInstanceMap.put("CPAdURL", bundle.getString("clickThroughURL"));
                    }

                    adBreakAdInstanceMap.put("CPIsBeginKey", isBegin);

                    convivaAdInstanceManager(isBegin, false, adBreakAdInstanceMap);
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CPAdObserver.CPAdObserverAdBreakInstance, adBreakAdInstanceMap);
                    adbreakInstance = true;
                    break;
                }

                // Closes the break like AD_BREAK_END but reports the content type as slate. It
                // sends no content length, playing status or audience manager call.
                case AD_BREAK_CONTENT_RESUME: {
                    if (adBreak) {
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CPAdObserver.CPAdObserverAdBreakEnded, null);
                        if (isCCEnabled) {
                            hideCCNow(true);
                        }
                        setAdGracePeriod();
                        convivaAdManager(false, new HashMap<String, Object>());
                    }
                    if (adbreakInstance) {
                        convivaAdInstanceManager(false, false, null);
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CPAdObserver.CPAdObserverAdBreakInstanceEnded, null);
                    }
                    adBreak = false;
                    adbreakInstance = false;
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentType, CPContentType.CPContentTypeSlate, null);

                    convivaState(PlayerStateManager.PlayerState.PLAYING);

                    break;
                }

                // Only the first list after a stop is kept for getPodIndex, because
                // removeReference is the only place that resets hasAdPoints. Every list is still
                // broadcast.
                case AD_BREAK_POINTS: {

                    double[] adlistIns = bundle.getDoubleArray("adlist");

                    if (!hasAdPoints){
                        adPoints = adlistIns;
                        hasAdPoints = true;
                    }

                    HashMap<String, Object> adBreakPointsMap = new HashMap<>();
                    adBreakPointsMap.put("CPAdPositionsKey", adlistIns);
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CPAdObserver.CPAdObserverAdPoints, adBreakPointsMap);
                    break;
                }

                default:
                    break;
            }

            return false;
        }
    }

    /**
     * Numbers the current ad pod from the playback position and the stored ad points, returning i
     * + 1 for the interval [startTime[i], startTime[i+1]) that contains the position.
     */
    private int getPodIndex(){

        Log.e(TAG, Arrays.toString(adPoints));
        // Without ad points, or at position 0, the pod is numbered 1.
        if((adPoints ==null) || (currentTime==0)){
            return 1;
        }

        int podBeginTime = 1;

        AdBreakCollection vC = new AdBreakCollection();

        // Start times are computed in whole seconds from the ad points and the duration in
        // seconds.
        int[] startTime = vC.getStartTimeInSeconds(adPoints, vodDuration/1000);

        int currentTimeLocal = (int) (currentTime/1000);

        // Example: start times [0, 600, 1200] at 700 s: i=0 fails because 700 is not below 600,
        // and i=1 matches, giving 2. At 1500 s no interval matches and the last element returns 3,
        // the array length.
        for (int i = 0; i < startTime.length; i++ ){

            int next = i+1;
            if (next < startTime.length) {

            if ((currentTimeLocal>=startTime[i]) && (currentTimeLocal< startTime[next])){
                podBeginTime = next;
                break;
            }

            }
            else {
                podBeginTime = next;
                break;
            }

        }

        return podBeginTime;

    }

    private void convivaContentLength(){
        // Live reports a content duration of 0, and VOD reports vodDuration.
        int duration = 0;
        if (isVOD()){
            duration = vodDuration;
        }
        ConvivaSingleton convivaSingleton = ConvivaSingleton.getInstance();
        convivaSingleton.setContentDuration(module.getSpecificConfig().getConfig().isEnableConviva(), duration);
    }

    /**
     * Each Conviva helper passes the module's enable flag along, and ConvivaSingleton decides from
     * it whether to act.
     */
    private void convivaErrorReporting(CPErrorObserver error, HashMap<String, Object> advise, boolean isFatal) {

        ConvivaSingleton convivaSingleton = ConvivaSingleton.getInstance();
        convivaSingleton.convivaErrorReporting(module.getSpecificConfig().getConfig().isEnableConviva(), error, advise, isFatal);
    }

    private void convivaState(PlayerStateManager.PlayerState state){

        ConvivaSingleton convivaSingleton = ConvivaSingleton.getInstance();
        convivaSingleton.convivaPlayerState(module.getSpecificConfig().getConfig().isEnableConviva(), state);
    }

    private void convivaAdManager(boolean isBegin, HashMap<String, Object> data) {
        ConvivaSingleton convivaSingleton = ConvivaSingleton.getInstance();
        convivaSingleton.adPodEvents(module.getSpecificConfig().getConfig().isEnableConviva(), isBegin, data);
    }

    private void convivaAdInstanceManager(boolean isBegin, boolean isVpaId, HashMap<String, Object> data) {
        ConvivaSingleton convivaSingleton = ConvivaSingleton.getInstance();
        convivaSingleton.adInstanceEvents(module.getSpecificConfig().getConfig().isEnableConviva(), isBegin, isVpaId, data);
    }

    /**
     * Maps the lower-cased SDK break type to a CPAdBreakType name for VOD, and unknown strings
     * give CPAdBreakTypeUnknown. On live every break is midroll whatever the input. Example:
     * "postroll" on VOD gives CPAdBreakTypePostroll.
     */
    private String breakType(String adbrkType){
        String actBreakType = "CPAdBreakTypeUnknown";

        if (isVOD()){
            switch (adbrkType) {
                case "preroll" : {
                    actBreakType = "CPAdBreakTypePreroll";
                    break;
                }
                case "midroll" : {
                    actBreakType = "CPAdBreakTypeMidroll";
                    break;
                }
                case "postroll" : {
                    actBreakType = "CPAdBreakTypePostroll";
                    break;
                }
                default: {
                    actBreakType = "CPAdBreakTypeUnknown";
                }
            }
        } else {
            actBreakType = "CPAdBreakTypeMidroll";
        }
        return actBreakType;
    }

    public void setVodDuration(int vodDuration) {

        // The next PLAYBACK_READY whose status includes a duration overwrites this value.
        this.vodDuration = vodDuration;

    }


    public boolean isVOD() {
        // Anything except the exact, case-sensitive string "Live" counts as VOD, including
        // "ExternalVOD". eventID must not be null here.
        return (!this.eventID.equals("Live"));
    }

    @Override
    public boolean isAdPlaying() {
      // True from AD_BREAK_START until the break ends, content resumes, content ends or stop runs.
      return adBreak;
    }

    /**
     * Rebuilds comscoreJson on every call; it stays empty when comscore is disabled. With both
     * override flags set, it takes the override values and chooses the live or VOD c3, c4 and c6.
     * Otherwise it uses the defaults plus the episode number for VOD, c6 only when non-empty, and
     * ns_st_ia "1" for live or "0" otherwise. c1 is added in both cases.
     */
    public void enableComscore() {
        Comscore comscore = globalConfig.getSettings().getComscore();
        comscoreJson= new JSONObject();

        boolean isOverrideSettings  = module.getSpecificConfig().getConfig().isAllowOverrideSetting();

        if (module.getSpecificConfig().getConfig().isEnableComscore()) {
            try {
                if ((mediaItem != null)&&(mediaItem.isOverrideSettings())&&(isOverrideSettings)){
                    comscoreJson.put("ns_ap_an", comscore.getzDefault().getNs_ap_an_override());
                    comscoreJson.put("ns_st_pu", comscore.getzDefault().getNs_st_pu_override());
                    comscoreJson.put("c2", comscore.getzDefault().getC2_override());
                    if (eventID.equals("Live")) {
                        comscoreJson.put("c3", comscore.getzDefault().getC3_override_live());
                        comscoreJson.put("c4", comscore.getzDefault().getC4_override_live());
                        comscoreJson.put("c6", comscore.getzDefault().getC6_override_live());
                    } else {
                        comscoreJson.put("c3", comscore.getzDefault().getC3_override_vod());
                        comscoreJson.put("c4", comscore.getzDefault().getC4_override_vod());
                        comscoreJson.put("c6", comscore.getzDefault().getC6_override_vod());
                    }
                } else {
                    if ((!eventID.equals("Live") && (null != mediaItem))) {
                        if (!TextUtils.isEmpty(mediaItem.getEpisodeNumber())) {
                            comscoreJson.put("ns_st_en", mediaItem.getEpisodeNumber());
                        }
                    }
                    if (!TextUtils.isEmpty(comscore.getzDefault().getC6())) {
                        comscoreJson.put("c6",  comscore.getzDefault().getC6());
                    }
                    comscoreJson.put("ns_ap_an", comscore.getzDefault().getNs_ap_an());
                    comscoreJson.put("ns_st_pu", comscore.getzDefault().getNs_st_pu());
                    comscoreJson.put("c2", comscore.getzDefault().getC2());
                    comscoreJson.put("c3", comscore.getzDefault().getC3());
                    comscoreJson.put("c4", comscore.getzDefault().getC4());
                    comscoreJson.put("ns_st_ia", eventID.equals("Live") ? "1" : "0");
                }
                comscoreJson.put("c1", comscore.getzDefault().getC1());

            } catch (JSONException e) {

                Log.e("CPC", String.valueOf(e));
            }
        }

    }

    /**
     * Set media item for audience mangenment,heartbeat,
     *
     * @param mediaItem
     */
    @Override
    public void setMediaItem(CPMediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    /**
     * Loads the Conviva settings from the global config.
     */
    private void setCloudpathConviva(){
        // Requires globalConfig to be set. A null result makes createConvivaSession skip the
        // session.
        cloudpathConviva = globalConfig.getSettings().getConviva();

    }

}
