/*
 * Wraps the Conviva client to report one content session and its child ad sessions from the
 * player. initClient builds the system factory and client once, and createConvivaSession then
 * builds the content metadata and custom tags, opens a session and attaches the caller's player
 * state manager. adPodStart and adPodEnd send pod events on that session, while adStart and adEnd
 * open and close an ad session built from the stored content metadata, with its own player state
 * manager. All calls share mClient, the two session keys, convivaMetaData and the context, so
 * initClient must run before any session call, and cleanupConvivaSession and deinitClient tear the
 * state down.
 */
package com.cylara.cpc.conviva;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.jalvilix.androidsdk.integration.JalvilixSDK;
import com.conviva.api.AndroidSystemInterfaceFactory;
import com.conviva.api.Client;
import com.conviva.api.ClientSettings;
import com.conviva.api.ContentMetadata;
import com.conviva.api.ConvivaException;
import com.conviva.api.SystemFactory;
import com.conviva.api.SystemSettings;
import com.conviva.api.player.PlayerStateManager;
import com.conviva.api.system.SystemInterface;
import com.conviva.utils.SystemMetadata;
import com.cylara.cpc.chromecast.CloudpathGoogleCast;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.R;
import com.cylara.cpc.core.config.CloudpathConviva;
import com.cylara.cpc.core.model.CPMediaItem;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * This class manages the Conviva session by initializing and creating a Conviva session
 * When playing ads, an ad session is created. See adStart() and adEnd().
 * The app should report errors by calling reportError().
 * Also the app should call cleanupConvivaSession() when exiting the stream to cleanup the session.
 */
public class ConvivaSessionManager {
    /**
     * Log tag for most messages here; some catch blocks log under "CPC" instead.
     */
    private final String PLAYER = "ConvivaSessionManager";

    /**
     * Set by initClient and later used for the Android ID, device detection, network class and app
     * version lookups, so initClient must run before createConvivaSession.
     */
    private Context context;
    //Client used to track the session
    private Client mClient;
    //Key used to track single session.
    private int mSessionKey;
    //Key used to track single ads session. It must be a different key than {@link #mSessionKey}
    private int mAdSessionKey;
    //MetaData for Conviva
    private ContentMetadata convivaMetaData;
    //Player state manager used to track content session.
    private PlayerStateManager mPlayerStateManager;
    //Player state manager used to track ads session.
    private PlayerStateManager mAdPlayerStateManager;
    //SystemFactory provide custom interfaces and settings for the player
    private SystemFactory mAndroidSystemFactory;
    //Whether the client has been initialized or not
    private boolean initialized;
    //Conviva configurable properties
    private CloudpathConviva cloudpathConviva;
    //Ad metadata
    private HashMap adPodData;
    private int adInstanceSessionId;
    /**
     * Initialize class variables
     */
    public ConvivaSessionManager() {
        // The content key starts at -1 and the ad key at -2, and the guards further down compare
        // against exactly these sentinels; -2 on the ad key means no ad session is open.
        mPlayerStateManager = null;
        mAdPlayerStateManager = null;
        mClient = null;
        initialized = false;
        mSessionKey = -1;
        mAdSessionKey = -2;
    }

    /**
     * Create the Android system factory and client.
     * @return the Conviva client
     */
    public Client initClient(Context context, CloudpathConviva cloudpathConviva) {
        // Both fields are replaced even when the client already exists, so a repeat call refreshes
        // the config and context but keeps the client built with the first customer key and
        // gateway.
        this.cloudpathConviva = cloudpathConviva;
        this.context = context;
        try {
            // The flag makes repeat calls return the same client without building a new one.
            if(!initialized) {
                SystemInterface systemInterface = AndroidSystemInterfaceFactory.build(context);
                SystemSettings settings = new SystemSettings();
                settings.logLevel = SystemSettings.LogLevel.DEBUG;
                // Asks the library to keep its own exceptions from escaping to the app.
                settings.allowUncaughtExceptions = false;
                mAndroidSystemFactory = new SystemFactory(systemInterface, settings);
                ClientSettings clientSettings = new ClientSettings(cloudpathConviva.getCustomerKey());

                // The gateway is overridden only for a non-null, non-empty URL; otherwise the
                // ClientSettings default stays.
                if(cloudpathConviva.getGatewayURL() != null && !cloudpathConviva.getGatewayURL().isEmpty()) {
                    clientSettings.gatewayUrl = cloudpathConviva.getGatewayURL();
                }
                mClient = new Client(clientSettings, mAndroidSystemFactory);
                // Set only after the Client constructor returns, so a failed build leaves the flag
                // false and a later call tries again.
                initialized = true;
            }
        }
        catch(Exception e) {
            // Failures are only logged; on a first failed call the method returns null.
            Log.e(PLAYER, "Failed to initialize LivePass -" + e);
        }
        return mClient;
    }

    /**
     * If the playerStateManager is null then create one
     * @return the player state manager
     */
    private PlayerStateManager getPlayerStateManager() {
        // Lazily asks the client for a manager only when none is held; it returns null when there
        // is no client or the library throws.
        if(mPlayerStateManager == null) {
            if(mClient != null) {
                try {
                    mPlayerStateManager = mClient.getPlayerStateManager();
                } catch (ConvivaException e) {
                    Log.e("CPC", String.valueOf(e));
                }
            }
        }
        return mPlayerStateManager;
    }
    //Release player state manager if there is one activated
    private void releasePlayerStateManager() {
        try {
            if(mPlayerStateManager != null) {
                // The manager is released and the field cleared together, so a release that throws
                // leaves the old reference in place.
                mPlayerStateManager.release();
                mPlayerStateManager = null;
            }
        } catch (Exception e) {
            Log.e(PLAYER, "Failed to release mPlayerStateManager");
        }
    }
    /**
     * If a session state manager has been created then release it.
     * Release client and also release system factory if it has been created.
     * Must be called to release resoures and make sure the session is cleared.
     */
    void deinitClient() {
        // Nothing to release unless initClient succeeded.
        if(!initialized) {
            return;
        }

        if(mClient == null) {
            //will only destroy if we create it
            Log.w(PLAYER, "Unable to deinit since client has not been initialized");
            return;
        }

        if(mAndroidSystemFactory != null) {
            // The factory is released before the player state manager and the client.
            mAndroidSystemFactory.release();
        }

        // releasing the player state manager
        try {
            releasePlayerStateManager();
            // releasing the Conviva Client
            mClient.release();
        } catch (Exception e) {
            Log.e(PLAYER, "Failed to release client");
        }

        mAndroidSystemFactory = null;
        mClient = null;
        // Clearing the flag lets the next initClient build a fresh factory and client.
        initialized = false;
    }

    /**
     * Create a Conviva session.
     * Any existing session is cleaned up first.
     * Extract metadata from the item provided.
     * @param eventChannel The channel reported for the session
     * @param eventStreamType Live, ExternalVOD or VOD for stream type
     * @param eventCpMediaItem Media item to stream. Used to gather the other needed metadata
     * @param playerStateManager Player state manager attached to the content session
     */
    public void createConvivaSession(String eventChannel, String eventStreamType, CPMediaItem eventCpMediaItem, PlayerStateManager playerStateManager) {

        // Stored before the init check, so seek() reports on this manager even if no session is
        // created.
        mPlayerStateManager = playerStateManager;
        if (!initialized || mClient == null) {
            Log.e(PLAYER, "Unable to create session since client not initialized");
            return;
        }

        //set up Session
        try {
            // A content key other than -1 means an earlier session may still be open, so it is
            // cleaned up first.
            if (mSessionKey != -1)
                cleanupConvivaSession();
        } catch(Exception e) {
            Log.e(PLAYER, "Unable to cleanup session: " + e.toString());
        }
        // The GUID feeds the asset name, the stream URL and the contentId tag.
        final String contentId = eventCpMediaItem.getGuid();
        // Only the exact string "Live" counts as live; "ExternalVOD" and any other value are
        // reported as VOD.
        final Boolean liveBoolean = (eventStreamType.equals("Live"));
        //build Conviva metadata
        convivaMetaData = new ContentMetadata();

        if(eventStreamType.equals("ExternalVOD")) {
            // External items are named from their program and video titles and report their
            // external URL as the stream URL.
            convivaMetaData.assetName = "[" + eventCpMediaItem.getVideoObejct().getProgramTitle() +"] - " + eventCpMediaItem.getVideoObejct().getVideoTitle();
            convivaMetaData.streamUrl = eventCpMediaItem.getExternalURL();
        }
        else {
            // For guid "123", show "Show" and title "Ep" this gives "[123] Show - Ep"; with an
            // empty show name the title is dropped, giving "[123]  - ".
            convivaMetaData.assetName = "[" + contentId + "] " + eventCpMediaItem.getShowName() + " - " + ((!TextUtils.isEmpty(eventCpMediaItem.getShowName())) ? eventCpMediaItem.getTitle() : "");
            // The configured template is filled with the content id, plus "-" and the station for
            // live streams; for guid "123" and station "S1" the live argument is "123-S1".
            convivaMetaData.streamUrl = liveBoolean ? String.format(cloudpathConviva.getStreamUrlLive(), contentId + '-' + eventCpMediaItem.getStation()) : String.format(cloudpathConviva.getStreamUrlVOD(), contentId);
        }

        convivaMetaData.defaultBitrateKbps = cloudpathConviva.getDefaultBitrate(); //bitrate
        convivaMetaData.defaultResource = "AKAMAI";
        convivaMetaData.encodedFrameRate = cloudpathConviva.getEncodedFrameRate();
        convivaMetaData.streamType = (liveBoolean) ? ContentMetadata.StreamType.LIVE : ContentMetadata.StreamType.VOD;

        convivaMetaData.applicationName = cloudpathConviva.getPlayerName();

        // The viewer id is chosen in this order: the shared mParticleId as-is, then a SHA-256 of
        // the MVPD user id, then a SHA-256 of Build.SERIAL, or of the Android ID when the serial
        // is unavailable. Only the first is sent unhashed.
        if(!TextUtils.isEmpty(CloudpathShared.mParticleId)) {
            convivaMetaData.viewerId = CloudpathShared.mParticleId;
        }
        else if(eventCpMediaItem.getMvpd() != null && !TextUtils.isEmpty(eventCpMediaItem.getMvpd().getUserId())) {
            convivaMetaData.viewerId = encodeSHA256(eventCpMediaItem.getMvpd().getUserId());
        }
        else {
            String serial = Build.SERIAL;
            // When the serial is unknown and the Android ID is empty, the unknown serial string
            // itself is hashed.
            if (Build.UNKNOWN.equals(serial)) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (!TextUtils.isEmpty(androidId)) {
                    serial = androidId;
                }
            }
            convivaMetaData.viewerId = encodeSHA256(serial);
        }

        // SystemMetadata fields are static, so these values are process-wide and are overwritten
        // each time a session is created.
        SystemMetadata.DEVICE_BRAND = Build.BRAND;
        SystemMetadata.DEVICE_MANUFACTURER = Build.MANUFACTURER;
        SystemMetadata.DEVICE_MODEL = Build.MODEL;
        SystemMetadata.DEVICE_VERSION = Build.DISPLAY;

        SystemMetadata.FRAMEWORK_NAME = cloudpathConviva.getPlayerName();
        SystemMetadata.FRAMEWORK_VERSION = String.valueOf(Build.VERSION.SDK_INT);

        SystemMetadata.OPERATING_SYSTEM_VERSION = Build.VERSION.RELEASE;

        // Custom tags sent with the session; adStart later reads "channel" and "mParticleId" back
        // from this map.
        HashMap<String, String> custom = new HashMap<>();
        custom.put("playerVendor", cloudpathConviva.getPlayerVendor());
        // This literal is reported unless the vendor is "Jalvilix" (case-insensitive), in which case
        // that SDK's version replaces it. The cloudpathSDKVersion value repeats the same string.
        String convivaPlayerSdkVersion = "4.7.50.3";
        String accessType = "";
        if (cloudpathConviva.getPlayerVendor().equalsIgnoreCase("Jalvilix")) {
            convivaPlayerSdkVersion = JalvilixSDK.getSDKVersion();
        }
        custom.put("playerVersion", convivaPlayerSdkVersion);
        if(eventCpMediaItem != null) {
            // Trace: in trial with entitlement "auth" gives the identity label; otherwise being in
            // trial or having any entitlement other than "auth" gives "Free"; only a non-trial
            // "auth" item gives "Authenticated".
            accessType = eventCpMediaItem.getisInIDMTrial() && eventCpMediaItem.getEntitlement().equalsIgnoreCase("auth") ? "NBC Identity" :
                eventCpMediaItem.getisInIDMTrial()  && eventCpMediaItem.getEntitlement().equalsIgnoreCase("free") || eventCpMediaItem.getisInIDMTrial() || !eventCpMediaItem.getEntitlement().equalsIgnoreCase("auth") ? "Free" :
                "Authenticated";
        }
        // Falls back to "Start" when the item reports no initialization path.
        String videoInitPath = !TextUtils.isEmpty(eventCpMediaItem.getVideoInitialized()) ? eventCpMediaItem.getVideoInitialized() : "Start";
        custom.put("accessType", accessType);
        custom.put("brand", cloudpathConviva.getBrandName());
        custom.put("channel", eventChannel);
        // Live streams report the station as the callsign; everything else reuses the channel.
        custom.put("callsign", (liveBoolean) ? eventCpMediaItem.getStation() : eventChannel);
        custom.put("playbackDevice", getDevice());
        custom.put("contentType", eventCpMediaItem.isFullEpisode() ? "Episode" : "Clip");
        // The literal "<empty>" stands in for a missing genre.
        custom.put("genre", !TextUtils.isEmpty(eventCpMediaItem.getGenre()) ? eventCpMediaItem.getGenre() : "<empty>");
        custom.put("pubDate", eventCpMediaItem.getPubDate());
        custom.put("contentId", contentId);
        custom.put("show", prepshowTitleSeriesName(eventCpMediaItem));
        custom.put("episodeName", eventCpMediaItem.getTitle());
        custom.put("episodeNumber", eventCpMediaItem.getEpisodeNumber());
        custom.put("rating", eventCpMediaItem.getRating());
        custom.put("season", eventCpMediaItem.getSeasonNumber());
        custom.put("stitchVendor", cloudpathConviva.getPlayerVendor());
        custom.put("stitchType", cloudpathConviva.getStitchType());
        custom.put("streamProtocol", cloudpathConviva.getStreamProtocol());
        // This tag is chosen from the external URL, not the stream type argument, so a non-live
        // item with any external URL is tagged "External VOD".
        custom.put("streamType", ((liveBoolean) ? "LIVE" : (!TextUtils.isEmpty(eventCpMediaItem.getExternalURL())) ? "External VOD" : "VOD") );
        custom.put("cloudpathSDKVersion", "4.7.50.3");
        custom.put("playbackStartPosition", String.valueOf(eventCpMediaItem.getResumeFrom()));
        // Reports the current network class from the context.
        custom.put("connectionType", CloudpathConnectionType.getNetworkClass(context));
        custom.put("videoInitialized", videoInitPath);

        // The shared IDM id is sent only for an in-trial item with "auth" entitlement; all other
        // cases send "None".
        String idmId = !TextUtils.isEmpty(CloudpathShared.idmid) && eventCpMediaItem.getisInIDMTrial()  && eventCpMediaItem.getEntitlement().equalsIgnoreCase("auth") ? CloudpathShared.idmid : "None";
        custom.put("idmId", idmId);
        // These two tags are added only when present, so the keys may be absent from the map.
        if(!TextUtils.isEmpty(CloudpathShared.appSessionId)) {
            custom.put("appSessionId", CloudpathShared.appSessionId);
        }
        if(!TextUtils.isEmpty(CloudpathShared.mParticleId)) {
            custom.put("mParticleId", CloudpathShared.mParticleId);
        }
        String syndicator;
        // Same trial-and-auth test as the IDM id; otherwise the shared MVPD id is used, or
        // "unauthenticated" when it is empty.
        if(eventCpMediaItem != null && eventCpMediaItem.getisInIDMTrial() && eventCpMediaItem.getEntitlement().equalsIgnoreCase("auth")) {
            syndicator = "NBC Identity";
        }
        else {
            syndicator = !TextUtils.isEmpty(CloudpathShared.mvpdId) ? CloudpathShared.mvpdId : "unauthenticated";
        }
        custom.put("syndicator", syndicator);
        String appVersion = CloudpathShared.getAppVersion(context);
        custom.put("appVersion", appVersion);
        convivaMetaData.custom = custom;

        try {
            // The returned key identifies the session for every later call; if creation throws,
            // mSessionKey keeps its previous value.
            mSessionKey = mClient.createSession(convivaMetaData);
            // Binds the caller's state manager, which is the same one seek() reports on.
            mClient.attachPlayer(mSessionKey, playerStateManager);
        } catch (ConvivaException e) {
            Log.e("CPC", String.valueOf(e));
        }
    }
    /**
     * Cleans up the Conviva stream.
     * Must be called to end the session.
     */
    void cleanupConvivaSession() {

        // Without an initialized client there is no session to end.
        if (!initialized || mClient == null) {
            Log.w(PLAYER, "Unable to clean session since client not initialized");
            return;
        }

        if (mSessionKey != -1) {
            Log.d(PLAYER, "cleanup session: " + mSessionKey);
            try {
                //cleanup ad session if present
                if (mAdSessionKey != -2) {
                    mClient.cleanupSession(mAdSessionKey);
                    mClient.releasePlayerStateManager(mAdPlayerStateManager);
                }
                mClient.cleanupSession(mSessionKey);
            } catch (Exception e) {
                Log.e(PLAYER, "Failed to cleanup -" + e);
            }

            // Both keys are reset even when cleanup threw, so the next cleanup does not target the
            // same session again.
            mSessionKey = -2;
            mAdSessionKey = -2;
        }
    }
    /**
     * Report errors to ConViva. Set whether they are fatal or not
     * @param error Error message you want to report
     * @param fatal Boolean whether it is fatal or not. True is fatal.
     */
    void reportError(final String error, boolean fatal) {
            if(!initialized || mClient == null) {
                Log.e(PLAYER, "Unable to report error since client not initialized");
                return;
            }

            // Any non-fatal error is reported as a warning.
            Client.ErrorSeverity safeFatal = Client.ErrorSeverity.WARNING;
            if(fatal) {
                safeFatal = Client.ErrorSeverity.FATAL;
            }
            try {
                // The error goes to the content session and, while an ad key is set, to the ad
                // session as well.
                mClient.reportError(mSessionKey, error, safeFatal);
                if(mAdSessionKey != -2) {
                    mClient.reportError(mAdSessionKey, error, safeFatal);
                }
            } catch (Exception e) {
                Log.e(PLAYER, "Failed to report error -" + e);
            }
    }

    /**
     * When you start playing an ad you start the ad session with this code
     */
    public void adStart(boolean isAppInBG, HashMap adPodData) {

        if (!initialized || mClient == null) {
            Log.e(PLAYER, "Unable to start Ad since client not initialized");
            return;
        }
        // An ad session is created as a child of the content session, so it needs a content key.
        if (mSessionKey == -1) {
            Log.e(PLAYER, "adStart() requires a session");
            return;
        }
        try {
            Map<String, String> adCustomTags = new HashMap<String, String>();
            // The channel copied here is later replaced by the brand name, since the later put on
            // the same key wins.
            if (convivaMetaData.custom.containsKey("channel") && !TextUtils.isEmpty(convivaMetaData.custom.get("channel"))) {
                adCustomTags.put("channel", convivaMetaData.custom.get("channel"));
            }
            // The ad title becomes the asset name, but only when the content session had one.
            String adTitle = adPodData.containsKey("CPAdTitle") ? (String) adPodData.get("CPAdTitle") : "N/A";
            ContentMetadata adContentMetadata = new ContentMetadata();
            if (convivaMetaData != null) {
                if(!TextUtils.isEmpty(convivaMetaData.applicationName)){
                    adContentMetadata.applicationName = convivaMetaData.applicationName;
                }
                if (!TextUtils.isEmpty(convivaMetaData.assetName)) {
                    adContentMetadata.assetName = adTitle;
                }
                if (convivaMetaData.streamType != null) {
                    adContentMetadata.streamType = convivaMetaData.streamType;
                }
                // The unhashed mParticleId from the content tags is preferred over the content
                // viewer id.
                if (convivaMetaData.custom.containsKey("mParticleId") && !TextUtils.isEmpty(convivaMetaData.custom.get("mParticleId"))) {
                    adContentMetadata.viewerId = convivaMetaData.custom.get("mParticleId");
                }
                else {
                    adContentMetadata.viewerId = convivaMetaData.viewerId;
                }
                if (!TextUtils.isEmpty(convivaMetaData.streamUrl)) {
                    adContentMetadata.streamUrl = convivaMetaData.streamUrl;
                }
                if (convivaMetaData.custom.containsKey("channel") && !TextUtils.isEmpty(convivaMetaData.custom.get("channel"))) {
                    adCustomTags.put("channel", convivaMetaData.custom.get("channel"));
                }
                // The duration is unboxed from the pod map, so it must hold an integer; a missing
                // key gives -1.
                adContentMetadata.duration = adPodData.containsKey("CPAdDurationKey") ? (int) adPodData.get("CPAdDurationKey") : -1;
                String adId = adPodData.containsKey("CPAdIdKey") ? (String) adPodData.get("CPAdIdKey") : "NA";

                // A missing or null nested map is replaced by an empty one, so every creative
                // lookup below falls back to "NA".
                HashMap adMetadata = (adPodData.containsKey("CPAdMetadata") && adPodData.get("CPAdMetadata") != null) ? (HashMap) adPodData.get("CPAdMetadata") : new HashMap();
                String brandName = !cloudpathConviva.getBrandName().isEmpty() ? cloudpathConviva.getBrandName() : "NA";
                String appVersion = !CloudpathShared.getAppVersion(context).isEmpty() ? CloudpathShared.getAppVersion(context) : "NA";
                String episodeName = adPodData.containsKey("episodeName") ? (String) adPodData.get("episodeName") : "NA";
                String showTitle = adPodData.containsKey("show") ? (String) adPodData.get("show") : "NA";

                String stitchName;

                // An empty vendor gives "NA", the exact vendor "Cloudpath" gives "CTS", and any
                // other vendor is reported unchanged.
                if (cloudpathConviva.getPlayerVendor().isEmpty()) {
                    stitchName = "NA";
                }
                else if (cloudpathConviva.getPlayerVendor().equals("Cloudpath")) {
                    stitchName = "CTS";
                }
                else {
                    stitchName = cloudpathConviva.getPlayerVendor();
                }

                String creativeId = adMetadata.containsKey("mrmCreativeID") ? (String) adMetadata.get("mrmCreativeID") : "NA";
                String creativeName = adMetadata.containsKey("creativeName") ? (String) adMetadata.get("creativeName") : "NA";
                String campaignName = adMetadata.containsKey("campaignName") ? (String) adMetadata.get("campaignName") : "NA";
                String advertiserName = adMetadata.containsKey("advertiserName") ? (String) adMetadata.get("advertiserName") : "NA";
                // The advertiser category reuses the ad title key.
                String adCategory = adPodData.containsKey("CPAdTitle") ? (String) adPodData.get("CPAdTitle") : "NA";
                // toString accepts any index type, so an Integer 2 becomes "2".
                String adSequence = adPodData.containsKey("CPAdIndexKey") ? adPodData.get("CPAdIndexKey").toString() : "NA";
                String adPositionType = adPodData.containsKey("CPAdBreakTypeKey") ? (String) adPodData.get("CPAdBreakTypeKey") : "NA";
                String creativeRenditionId = adMetadata.containsKey("mrmCreativeRenditionID") ? (String) adMetadata.get("mrmCreativeRenditionID") : "NA";
                String advertiserId = adMetadata.containsKey("mrmAdvertiserID") ? (String) adMetadata.get("mrmAdvertiserID") : "NA";
                String reSellerName = adMetadata.containsKey("resellerName") ? (String) adMetadata.get("resellerName") : "NA";
                String mrmReSellerID = adMetadata.containsKey("mrmResellerID") ? (String) adMetadata.get("mrmResellerID") : "NA";
                String thirPartyProvider = adMetadata.containsKey("thirdPartyTagProvider") ? (String) adMetadata.get("thirdPartyTagProvider") : "NA";
                String creativeInstanceStartDate = adMetadata.containsKey("creativeInstanceStartDate") ? (String) adMetadata.get("creativeInstanceStartDate") : "NA";
                String creativeInstanceEndDate = adMetadata.containsKey("creativeInstanceEndDate") ? (String) adMetadata.get("creativeInstanceEndDate") : "NA";
                String mrmCampaignID = adMetadata.containsKey("mrmCampaignID") ? (String) adMetadata.get("mrmCampaignID") : "NA";
                String campaignStartDate = adMetadata.containsKey("campaignStartDate") ? (String) adMetadata.get("campaignStartDate") : "NA";
                String campaignEndDate = adMetadata.containsKey("campaignEndDate") ? (String) adMetadata.get("campaignEndDate") : "NA";
                String placementName = adMetadata.containsKey("placementName") ? (String) adMetadata.get("placementName") : "NA";
                String mrmPlacementID = adMetadata.containsKey("mrmPlacementID") ? (String) adMetadata.get("mrmPlacementID") : "NA";
                String placementStartDate = adMetadata.containsKey("placementStartDate") ? (String) adMetadata.get("placementStartDate") : "NA";
                String placementEndDate = adMetadata.containsKey("placementEndDate") ? (String) adMetadata.get("placementEndDate") : "NA";
                String siteSection = adMetadata.containsKey("siteSection") ? (String) adMetadata.get("siteSection") : "NA";
                String mrmSiteSectionID = adMetadata.containsKey("mrmSiteSectionID") ? (String) adMetadata.get("mrmSiteSectionID") : "NA";
                String siteSectionTag = adMetadata.containsKey("siteSectionTag") ? (String) adMetadata.get("siteSectionTag") : "NA";

                adCustomTags.put("c3.ad.technology", "Server Side");
                adCustomTags.put("c3.ad.id", adId);
                adCustomTags.put("c3.ad.system", "Freewheel");
                // The break type is mapped by the shared helper; a missing key passes "NA".
                adCustomTags.put("c3.ad.position", CloudpathShared.convivaPodPosition(adPositionType));
                adCustomTags.put("c3.ad.type", "NA");
                adCustomTags.put("c3.ad.mediaFileApiFramework", "NA");
                adCustomTags.put("c3.ad.unitName", "NA");
                adCustomTags.put("c3.ad.sequence", adSequence);
                adCustomTags.put("c3.ad.creativeId", creativeId);
                adCustomTags.put("c3.ad.creativeName", creativeName);
                adCustomTags.put("c3.ad.breakId", "NA");
                adCustomTags.put("c3.ad.category", "NA");
                adCustomTags.put("c3.ad.classification", "NA");
                adCustomTags.put("c3.ad.advertiser", advertiserName);
                adCustomTags.put("c3.ad.advertiserCategory", adCategory);
                adCustomTags.put("c3.ad.advertiserId", advertiserId);
                adCustomTags.put("c3.ad.campaignName", campaignName);
                adCustomTags.put("c3.ad.dayPart", "NA");
                adCustomTags.put("c3.ad.creativeRenditionId", creativeRenditionId);
                adCustomTags.put("resellerName", reSellerName);
                adCustomTags.put("mrmResellerID", mrmReSellerID);
                adCustomTags.put("thirdPartyTagProvider", thirPartyProvider);
                adCustomTags.put("creativeInstanceStartDate", creativeInstanceStartDate);
                adCustomTags.put("creativeInstanceEndDate", creativeInstanceEndDate);
                adCustomTags.put("mrmCampaignID", mrmCampaignID);
                adCustomTags.put("campaignStartDate", campaignStartDate);
                adCustomTags.put("campaignEndDate", campaignEndDate);
                adCustomTags.put("placementName", placementName);
                adCustomTags.put("mrmPlacementID", mrmPlacementID);
                adCustomTags.put("placementStartDate", placementStartDate);
                adCustomTags.put("placementEndDate", placementEndDate);
                adCustomTags.put("siteSection", siteSection);
                adCustomTags.put("mrmSiteSectionID", mrmSiteSectionID);
                adCustomTags.put("siteSectionTag", siteSectionTag);
                // The brand name replaces any channel copied from the content tags.
                adCustomTags.put("channel", brandName);
                adCustomTags.put("brand", brandName);
                adCustomTags.put("cloudpathSDKVersion", "4.7.50.3");
                adCustomTags.put("appVersion", appVersion);
                adCustomTags.put("episodeName", episodeName);
                adCustomTags.put("show", showTitle);
                adCustomTags.put("stitchVendor", stitchName);
                // The background flag is added only when true; otherwise the key is absent.
                if(isAppInBG) {
                    adCustomTags.put("isFromBackground", "true");
                }
            }

            adContentMetadata.custom = adCustomTags;

            // The ad gets its own manager from the client and is marked playing before the session
            // is created.
            mAdPlayerStateManager = mClient.getPlayerStateManager();
            mAdPlayerStateManager.setPlayerState(PlayerStateManager.PlayerState.PLAYING);

            // Passing the content key links the ad session to the content session; the returned
            // key replaces the -2 sentinel.
            mAdSessionKey = mClient.createAdSession(mSessionKey, adContentMetadata); //An Ad session begins here
            mClient.attachPlayer(mAdSessionKey, mAdPlayerStateManager);

            // The measure interface gets the ad manager and the config, so custom measurements
            // refer to the ad playback.
            ConvivaPlayerInterface convivaPi = new ConvivaPlayerInterface(mAdPlayerStateManager, cloudpathConviva);
            //set up custom event tracking for this ad session
            mAdPlayerStateManager.setClientMeasureInterface(convivaPi);
        } catch (Exception e) {
            // A failure before createAdSession leaves the ad key unchanged.
            Log.e(PLAYER, "Failed to start Ad -" + e);
        }
    }
    /**
     * When you end playing an ad call this function
     */
    public void adEnd() {

        if(!initialized || mClient == null) {
            Log.e(PLAYER, "Unable to stop Ad since client not initialized");
            return;
        }
        // This guard checks the -2 value that cleanupConvivaSession leaves behind.
        if (mSessionKey == -2) {
            Log.e(PLAYER, "adEnd() requires a session");
            return;
        }
        try {
            // Ending the ad and tearing down its session are in separate try blocks, so a failed
            // adEnd still lets the session be cleaned up.
            mClient.adEnd(mAdSessionKey);
        } catch (Exception e) {
            Log.e(PLAYER, "Failed to end Ad -" + e);
        }
        try {
            if (mAdPlayerStateManager != null) {
                // The manager is marked stopped before the ad session is cleaned up and the
                // manager released. The ad key and manager field keep their values here; only
                // cleanupConvivaSession resets the key.
                mAdPlayerStateManager.setPlayerState(PlayerStateManager.PlayerState.STOPPED);

                mClient.cleanupSession(mAdSessionKey);
                mClient.releasePlayerStateManager(mAdPlayerStateManager);
            }
        } catch (ConvivaException e) {
            Log.e("CPC", String.valueOf(e));
        }
    }

    //Stores the pod data and sends a pod start event on the content session
    void adPodStart(HashMap<String, Object> adsData) {
        // The map is kept so adPodEnd can send the same pod data later, which means adPodStart
        // must come first.
        this.adPodData = adsData;
        try {
            mClient.sendCustomEvent(mSessionKey, "Conviva.PodStart", adsData);
        } catch (ConvivaException e) {
            Log.e("CPC", String.valueOf(e));
        }
    }

    //Sends a pod end event with the stored pod data and clears it
    void adPodEnd(HashMap<String, Object> adsData) {
        try {
            // The stored map is sent and then cleared; the argument is not used.
            mClient.sendCustomEvent(mSessionKey, "Conviva.PodEnd", adPodData);
            adPodData = null;
        } catch (ConvivaException e) {
            Log.e("CPC", String.valueOf(e));
        }
    }
    /**
     * Reports the start of a seek on the content player state manager
     * @param seekPosTime position of the seek
     */
    void seek(final int seekPosTime) {
        try {
            // Goes through the lazy getter, so a manager is fetched from the client if none was
            // attached.
            if (getPlayerStateManager() != null) {
                getPlayerStateManager().setPlayerSeekStart(seekPosTime);
            }
        } catch (Exception e) {
            Log.e("CPC", String.valueOf(e));
        }
    }

    private String encodeSHA256(final String stringValue) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset, so the hash depends on it for non-ASCII
            // input.
            digest.update(stringValue.getBytes());
            // The 32-byte digest becomes a single-line Base64 string of 44 characters.
            return Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            Log.e("CPC", String.valueOf(e));
            // An empty string is returned when SHA-256 is unavailable, and becomes the viewer id.
            return "";
        }
    }
   
    private boolean isTablet() {
        // Reads the boolean resource flag that marks the current configuration as a tablet layout.
        return context.getResources().getBoolean(R.bool.isTab);
    }

    private String getDevice() {
        // The checks run in order and the first match wins; the initial label is kept only when
        // the manufacturer equals that same label, ignoring case.
        String device = "Amazon";

        if(CloudpathGoogleCast.getInstance().isChromecastConnected()) {
            device = "Chromecast";
        }
        else if(context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
            device = "Fire TV";
        }
        else if(checkIsTelevision()) {
            device = "Android TV";
        }
        else if(!Build.MANUFACTURER.equalsIgnoreCase("Amazon")) {
            // Any other manufacturer is split into tablet or phone by the resource flag.
            device =  isTablet() ? "Android Tablet" : "Android Phone";
        }
        // else dedicated Amazon.
        return device;
    }

    private boolean checkIsTelevision() {
        // Masks the UI mode down to its type bits and compares them with the television type.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    private String prepshowTitleSeriesName(final CPMediaItem episode) {
        // Show "S" and title "T" give "S - T", only a title gives " - T", only a show gives "S",
        // and neither gives "".
        return (!TextUtils.isEmpty(episode.getShowName()) ? episode.getShowName() : "") + (!TextUtils.isEmpty(episode.getTitle()) ? " - " + episode.getTitle() : "");
    }

    public void setAdPlayerState (PlayerStateManager.PlayerState state) {
        // Does nothing until adStart has created an ad manager; the field is not cleared by adEnd.
        if(mAdPlayerStateManager != null) {
            try {
                mAdPlayerStateManager.setPlayerState(state);
            } catch (ConvivaException e) {
                Log.e("CPC", String.valueOf(e));
            }
        }
    }

    public void setAdsBitrate(int encodingBitrate) {
        // Reports the ad bitrate in kbps on the ad manager, and does nothing when no ad manager
        // exists.
        if(mAdPlayerStateManager != null) {
            try {
                mAdPlayerStateManager.setBitrateKbps(encodingBitrate);
            } catch (ConvivaException e) {
                Log.e("CPC", String.valueOf(e));
            }
        }
    }
}
