/*
 * Holds the string constants that the SDK's modules share as bundle keys, map keys and labels,
 * along with enums for event, status and error kinds and a set of static helpers.
 * sendBroadcastWithEvent sends events over LocalBroadcastManager: the intent action is an
 * event-type name, the payload goes under that same name, and an optional info map goes under
 * "data". getErrorDetails turns an error category and code into a map of non-empty details. Other
 * helpers compute an HMAC-SHA256 hex digest, classify the device, and map content and ad-break
 * types to labels. All shared state is held in mutable static fields, including broadCastManager,
 * which each broadcast call overwrites.
 */
package com.cylara.cpc.cloudpathshared;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cylara.cpc.chromecast.CloudpathGoogleCast;
import com.cylara.cpc.core.R;

import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Has no instance state, since every field and method is static, so any value written to a mutable
 * field here is visible to every caller in the process.
 */
public class CloudpathShared {

    public static final String NA = "N/A";
    public static final String TAG = "CPC";
    public static final String ip = "IP";

    public static final String CPIsBeginKey = "CPIsBeginKey";
    public static final String CPNumAdsKey = "CPNumAdsKey";
    public static final String CPAdPodDurationKey = "CPAdPodDurationKey";
    public static final String CPAdIndexKey = "CPAdIndexKey";
    public static final String CPAdURL = "CPAdURL";
    public static final String CPAdName = "CPAdName";
    public static final String CPAdDurationKey = "CPAdDurationKey";
    public static final String CPAdIdKey = "CPAdIdKey";
    public static final String CPAdTitle = "CPAdTitle";
    public static final String CPAdTrackingURL = "CPADTrackingURL";
    public static final String CPAdStartTime = "CPAdStartTime";
    public static final String CPAdBreakTypeKey = "CPAdBreakTypeKey";
    public static final String CPAdPositionsKey = "CPAdPositionsKey";
    public static final String CPAdMetadata = "CPAdMetadata";
    public static final String resumeFromKey = "resumeFromKey";
    public static final String externalURL = "externalURL";
    public static final String videoFormat = "videoFormat";
    public static final String nol_devDebug = "nol_devDebug";
    public static final String videoInitiate = "videoInitiate";
    public static final String videoScreen = "videoScreen";
    public static final String videoInitStart = "start";
    public static final String videoInitBackground = "background";
    public static final String VODObject = "VODObject";
    /**
     * Mutable and shared by all callers; it starts as an empty string, while the ad id and mvpdId
     * fields below start as null until some caller assigns them.
     */
    public static String userAgent = "";
    public static String googleAdId;
    public static String amazonAdId;
    public static String idmid = "";
    public static String mParticleId = "";

    public static String appSessionId = "";
    public static final String clientId = "clientid";
    public static final String appName = "appName";
    public static final String appVersion = "appVersion";
    public static final String appId = "appId";
    public static final String vcId = "vcid";
    public static final String countryCodeKey = "countryCode";
    public static final String externalAdvertiseIdKey = "externalAdvertiseIdKey";
    public static final String sfCode = "sfcode";
    public static final String mvpdKey = "mvpd";
    public static final String mediaTokenKey = "mediaTokenKey";
    public static final String homeStation = "home-station";
    public static final String geoStation = "geo-station";
    public static final String tveAuthorized = "tve-authorized";
    public static final String tvePreviewAuthorized = "tve-preview-authorized";
    public static final String geoLookupType = "geoLookupType";
    public static final String homeLookupType = "homeLookupType";
    public static String mvpdId;
    public static boolean isGoogleLimitedAds;
    public static boolean isAmazonLimitedAds;
    public static final String yes = "yes";
    public static final String full = "full";

    static public final String callsign = "callsign";
    static public final String geoLatKey = "geoLat";
    static public final String geoLongKey = "geoLong";
    static public final String geoZipKey = "geoZip";
    static public final String serviceZipKey = "serviceZip";
    public static final String unknown = "unknown";
    public static final String mvpdHomeStationRights = "has_mvpd_home_station_rights";
    public static final String mvpdGeoStationRights = "has_mvpd_geo_station_rights";
    public static final String isRetranrights = "has_retrans_home_station_rights";
    public static final String tv_g = "TV-G";
    public static final String vodEpisode = "VOD Episode";
    public static final String vodClip = "VOD Clip";
    public static final String live = "live";
    public static final String vod = "vod";
    /**
     * Holds the same string "data" that sendBroadcastWithEvent uses as the key for its optional
     * info map, so receivers can read that extra with this constant.
     */
    public static final String info = "data";
    public static final String CPEventPlayer= "CPEventPlayer";
    public static final String cpPlayer= "Cloudpath Player";
    public static final String currentLiveEventData= "eventData";
    public static final String currentLiveEventID = "id";
    public static final String startTitleSequence = "startTitleSequence";
    public static final String endTitleSequence = "endTitleSequence";
    public static final String startTeaseSequence = "startTeaseSequence";
    public static final String endTeaseSequence = "endTeaseSequence";
    public static final String startPreviouslyOnSequence = "startPreviouslyOnSequence";
    public static final String endPreviouslyOnSequence = "endPreviouslyOnSequence";
    public static final String cloudpathUserEntitlement = "cloudpathUserEntitlement";
    /**
     * Builds an intent whose action is type.toString(), for example "CPErrorObserver", so
     * receivers must register for that exact name. The payload goes into the bundle under the same
     * name. The call also replaces broadCastManager with the instance for the given context, which
     * overrides any manager supplied through setBroadCastManager.
     */
    public static void sendBroadcastWithEvent(Context context,CloudpathShared.CPEventType type, Object object, HashMap info) {
        broadCastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent(type.toString());
        Bundle bundle= new Bundle();
        // The cast throws ClassCastException when object is not Serializable. A null object passes
        // the cast and is stored as a null extra.
        bundle.putSerializable(type.toString(),(Serializable) object);
        // When info is null, the intent carries no "data" extra.
        if (info!=null){
            bundle.putSerializable("data",info);
        }
        intent.putExtras(bundle);
        broadCastManager.sendBroadcast(intent);
    }
    public static final String CPCreativeRenditionId = "CPCreativeRenditionId";
    public static final String CPBitrate = "CPBitrate";
    public static final String cloudpathVersion = "4.7.50.3";
    public static final String cloudpathProgramMetadata = "cloudpathProgramMetadata";
    public static final String message = "Message";


    /**
     * Used by sendBroadcastWithEvent as both the intent action and the payload key. Most of these
     * names match a nested enum declared below, such as CPErrorObserver or CPChromecastState.
     */
    public enum CPEventType {

        CPEventTypeUnknown, CPContentLoadStatus, CPPlaybackStatus, CPPlaybackProgressObserver, CPAdObserver, CPErrorObserver, CPAuthenticationObserver, CPAuthorizationObserver, CPContentType, CPChromecastState, CPChromecastSession, CPChromecastMediaMetadata,
    }

    public enum CPAdObserver {

        CPAdObserverUnknown,
        CPAdObserverAdBreak,
        CPAdObserverAdBreakInstance,
        CPAdObserverAdPoints,
        CPAdObserverAdBreakEnded,
        CPAdObserverAdBreakInstanceEnded,
    }

    public enum EventTracking {
        pause, resume, close, mute, unmute, play, seekComplete, bufferComplete, complete, start, error, bitrate, adbreak, ad, seekStart, adComplete, bufferStart,bufferSeekComplete, chapterStart, chapterEnd, adPodStart, adPodComplete, trackVideoUnload

    }
    /**
     * Declared in playback order, so ordinal() runs from 0 for START to 4 for COMPLETE.
     */
    public enum Quartile {
        START, FIRST, SECOND, THIRD, COMPLETE

    }

    /**
     *
     * LOG Levels
     */
    public enum LogLevel {
        LogLevelInfo,
        LogLevelDebug,
        LogLevelWarning,
        LogLevelError,
        LogLevelFatal,
        LogLevelOff
    }

    /**
     *
     * Error Observer
     */
    public enum CPErrorObserver {

        CPErrorObserverNetworkError,
        CPErrorObserverSdkError,
        CPErrorObserverMediaError,
        CPErrorObserverGPSDisable,
        CPErrorObserverServiceZipRequired,
        CPErrorObserverModuleNotAvailable,
        CPErrorObserverAuthInitializationError,
        CPErrorObserverPlayerNotCreated,
        CPErrorObserverCCEnable,
        CPErrorUserNotEntitled,
        CPErrorObserverLocationNotAvailable,
        CPErrorObserverReTransURLNotAvailable,
        CPErrorObserverMetaDataURLNotAvailable,
        CPErrorObserverLiveTempPassNotAvailable,
        CPErrorObserverMetaDataNotAvailable,
        CPErrorObserverUserIsNotAuthenticated,
        CPErrorObserverUnabletoRetriveDataForChannelId,
        CPErrorObserverEntitleDataIsNullError,
        CloudPathAuthenticationError,
        CloudPathAuthorizationError,
        CloudPathTVEEntitlementError,
        CloudPathVideoLoadError,
        CloudPathTKXServerError,
        CloudPathRatingLoadError,
        CloudPathMPXError,
        CloudpathDPIMMvpdListError,
        CloudpathChromeCastRecieverError,
        CloudpathNoModuleAvalableForNielsenOptOut,
        CloudpathPermissionDenied,
        CPErrorGooglePlayServicesUpdateRequired,
        CPErrorObserverIDMEpisodeTrialNotAvaiable,
        CPErrorObserverConcurrencyInitFailure,
        CPErrorObserverConcocurrencyHeartBeatFailure,
        CPErrorObserverConcocurrencyTerminateFailure,
        CPErrorObserverAdMetaDataTimeout,
        CPErrorObserverAdMetaDataNotFound,
        CPErrorObserverSiteSectionIdNotFound,
        CPErrorObserverTrickplayNotAvailable,
        CPErrorObserverInvalidCuePoint
    }

    /**
     *
     * Playback Progress Observer
     */
    public enum CPPlaybackProgressObserver {

        CPPlaybackProgressObserverUnknown,
        CPPlaybackProgressObserverStarted,
        CPPlaybackProgressObserverFirstFrame, CPPlaybackProgressObserverReachedTheEnd, CPPlaybackProgressObserverBuffering, CPPlaybackProgressObserverBitrateChanged, CPPlaybackProgressObserverNewProgram, CPPlaybackProgressObserverAuthKillSwitchOn, CPPlaybackProgressObserverAuthKillSwitchOff, CPPlaybackProgressObserverEndCard, CPPlaybackProgressObserverTrickplay, CPPlaybackProgressObserverStartTitle, CPPlaybackProgressObserverEndTitle, CPPlaybackProgressObserverStartTease, CPPlaybackProgressObserverEndTease, CPPlaybackProgressObserverStartPreviouslyOn, CPPlaybackProgressObserverEndPreviouslyOn,
    }

    /**
     *
     * Playback status - Current player state
     */
    public enum CPPlaybackStatus {

        CPPlaybackStatusUnknown,
        CPPlaybackStatusPlaying,
        CPPlaybackStatusPaused,
        CPPlaybackStatusStopped,
        CPPlaybackStatusSeeking
    }

    /**
     * Content Security Level
     */
    public enum CPContentSecurityLevel {

        CPContentSecurityLevelFull,
        CPContentSecurityLevelMediaToken,
        CPContentSecurityLevelNone,
        CPContentSecurityLevelUnknown
    }

    /**
     *
     * Content load Status
     */
    public enum CPContentLoadStatus {

        CPContentLoadStatusUnknown, CPContentLoadStatusReady, CPContentLoadStatusPlayerReady, CPContentLoadStatusChromeCastReady, CPContentLoadStatusMediaMetadata, CPContentLoadStatusAdsModuleData, CPContentLoadStatusFailure, CPContentLoadStatusReAuthorize, CPContentLoadStatusAuthZTokenVerified, CloudpathLoadStatusAuthZVerifiedwithIDM, CloudpathLoadStatusAuthZFailedwithIDM, CloudpathLiveTempPassAuthorized, CloudpathLiveTempPassStopped, CloudpathLiveTempPassPaused, CloudpathLiveTempPassResumed, CloudpathLiveTempPassLimitReached,  CPContentLoadStatusAuthZTokenFailure, CPContentLoadTitleSequence, CPContentLoadTeaseSequence, CPContentLoadPreviouslyOnSequence

    }

    /**
     *
     *
     * Content Type
     */
    public enum CPContentType {

        CPContentTypeAds, CPContentTypeMaster, CPContentTypeSlate
    }

    /**
     * Chromecast CPCState
     */
    public enum CPChromecastState {

        CPChromecastStateConnected, CPChromecastStateConnecting, CPChromecastStateDisconnected, CPChromecastStateNoDeviceAvailable, CPChromecastStateRecieverIDNotAvailable
    }

    /**
     * Chromecast session handling
     */
    public enum CPChromecastSession {

        CPChromecastStateSessionStarting, CPChromecastStateSessionStarted, CPChromecastStateSessionStartFailed, CPChromecastStateSessionSuspended, CPChromecastStateSessionResuming, CPChromecastStateSessionResumed, CPChromecastStateSessionResumedNotSuspended, CPChromecastStateSessionResumeFailed, CPChromecastStateSessionEnding, CPChromecastStateSessionEnded
    }

    /**
     * Chromecast Media metadata
     */
    public enum CPChromecastMediaMetadata {

        CPChromecastMediaMetadataUnknown, CPChromecastMediaMetadataProgramChanged, CPChromecastMediaMetadataLoaded
    }

    /**
     * Pairs each constant with its code text: location gives "346" and f11 gives "F11".
     * getErrorDetails uses f11 when the TVE entitlement code is "F11".
     */
    public enum errorCodes {
        location("346"),f11("F11");

        /**
         * Set only by the constructor; no member here writes it afterwards.
         */
        private String value;

        private errorCodes(String value) {
            this.value = value;
        }

        public String getString() {
            return this.value;
        }
    }

    /**
     * Stays null until setBroadCastManager or sendBroadcastWithEvent assigns it, so
     * getBroadCastManager can return null before the first broadcast.
     */
    public static LocalBroadcastManager broadCastManager;
    public static LocalBroadcastManager getBroadCastManager() {
        return broadCastManager;
    }
    public static void setBroadCastManager(LocalBroadcastManager bManager) {
        broadCastManager = bManager;
    }

    /**
     * Returns null for CPErrorObserverNetworkError and for any category without its own case.
     * Every other branch returns the map built by errorMap. For example, (CloudPathVideoLoadError,
     * "-999", ...) gives omnitureCode "F9" and replaces the description with
     * "LOAD_FAIL_TYPE_NETWORK_FAILURE". The video-load and TVE branches switch on omniErrorCode,
     * so a null code throws NullPointerException there.
     */
    public static HashMap getErrorDetails(CPErrorObserver errorType, String omniErrorCode, String errorDescription, String mvpdId, String maxRating) {
        HashMap errorDetails = null;

        switch (errorType) {
            case CloudPathAuthenticationError:
            case CloudPathAuthorizationError:

                // Calls contains on errorDescription, so a null description throws here. The
                // "Service Zip" test runs first, so a text containing both phrases gets "F3"
                // rather than "F2".
                if (errorDescription.contains("Service Zip")) {
                    errorDetails = errorMap(omniErrorCode, errorDescription, mvpdId, maxRating,"F3");

                } else if (errorDescription.contains("Parental Control settings")) {
                    errorDetails = errorMap(omniErrorCode, errorDescription, mvpdId, maxRating,"F2");
                } else {
                    errorDetails = errorMap(omniErrorCode, errorDescription, mvpdId, maxRating,"F1");
                }
                break;
            case CloudPathVideoLoadError:

                String Scode = "";

                // The code chooses both the omniture code and the description text. The caller's
                // errorDescription is kept only in the default branch.
                switch (omniErrorCode) {
                    case "-205":
                        Scode = "F5";
                        errorDescription = "LOAD_FAIL_TYPE_JALVILIX_DEVICE_RESTRICTION";
                        break;

                    case "-999":
                        Scode = "F9";
                        errorDescription = "LOAD_FAIL_TYPE_NETWORK_FAILURE";
                        break;

                    case "-204":
                        Scode = "F7";
                        errorDescription = "LOAD_FAIL_JALVILIX_CHANNEL_RESTRICTION";
                        break;

                    case "304":
                        Scode = "F3";
                        errorDescription = "No service zip code specified";
                        break;

                    // This branch and the "10" branch set an empty code, so errorMap leaves
                    // omnitureCode out of the map but still records the replaced description.
                    case "308":
                        Scode = "";
                        errorDescription = "User has home station but missing MVPD";
                        break;

                    case "-301":
                        Scode = "F8";
                        errorDescription = "LOAD_FAIL_TYPE_DEVELOPER";
                        break;

                    case "10":
                        Scode = "";
                        errorDescription = "User has home station but missing MVPD";

                        break;

                    case "300":
                        Scode = "F3";
                        errorDescription = "No service zip code specified";

                        break;

                    // For an unlisted code the caller's description is kept, and because the code
                    // is empty no omnitureCode key is added.
                    default:
                        Scode = "";
                        break;
                }
                errorDetails = errorMap(omniErrorCode, errorDescription, mvpdId, maxRating, Scode);
                break;
            case CPErrorObserverNetworkError:
                break;
            case CloudPathTKXServerError:
            case CloudPathRatingLoadError:
            case CloudPathMPXError:
            case CloudpathDPIMMvpdListError:
                // These categories pass the caller's values through unchanged and never carry an
                // omnitureCode.
                errorDetails = errorMap(omniErrorCode,errorDescription,mvpdId,maxRating,"");

                break;
            case CloudPathTVEEntitlementError:
                // Scode is declared in the video-load case above and its scope covers the whole
                // outer switch. Every branch here assigns it before errorMap reads it. For
                // example, "321" gives "F4".
                switch (omniErrorCode) {
                    case "300":
                    case "301":
                    case "304":
                        Scode = "F3";

                        break;
                    case "305":
                    case "321":
                    // "346" is the same text as errorCodes.location and falls into the "F4" group.
                    case "346":
                    {
                        Scode = "F4";

                        break;
                    }

                    case "354":
                        Scode = "F6";

                        break;

                    case "380":
                        Scode = "F5";
                        break;
                    // The incoming "F11" is passed through unchanged as the omnitureCode.
                    case "F11":
                        Scode = errorCodes.f11.getString();
                        break;
                    default :
                        Scode = "";

                }
                errorDetails = errorMap(omniErrorCode,errorDescription,mvpdId,maxRating,Scode);

                break;
            default:
                break;
        }
        return errorDetails;
    }

    /**
     * Adds each value only when TextUtils.isEmpty reports it is neither null nor "". The result is
     * never null but can be an empty map. For example, ("-999", "LOAD_FAIL_TYPE_NETWORK_FAILURE",
     * null, "", "F9") yields just errorType, omnitureCode and errorDescription.
     */
    private  static HashMap errorMap(String errorCode, String errDesc, String mvpdId, String maxRating,String sCode) {
        HashMap errorDetails = new HashMap();
        if (!TextUtils.isEmpty(errorCode)) {
            errorDetails.put("errorType", errorCode);
        }
        if (!TextUtils.isEmpty(sCode)) {
            errorDetails.put("omnitureCode", sCode);
        }
        if (!TextUtils.isEmpty(errDesc)) {
            errorDetails.put("errorDescription", errDesc);
        }
        if (!TextUtils.isEmpty(mvpdId)) {
            errorDetails.put("mvpdId", mvpdId);
        }
        if (!TextUtils.isEmpty(maxRating)) {
            errorDetails.put("maxRating", maxRating);
        }
        return errorDetails;
    }


    /***
     * Network Security
     */

    public static String generateHash(final String content, final byte[] secretKey)
            throws NoSuchAlgorithmException, InvalidKeyException {
        // Computes an HMAC-SHA256 over content with the given key bytes and returns 64 lowercase
        // hex characters for the 32-byte digest. SecretKeySpec rejects a null or empty key with
        // IllegalArgumentException. NoSuchAlgorithmException and InvalidKeyException propagate to
        // the caller.
        Key key = new SecretKeySpec(secretKey, "HmacSHA256");
        Mac m = Mac.getInstance(key.getAlgorithm());
        m.init(key);
        // getBytes() uses the platform default charset, which is UTF-8 on Android, so peers
        // verifying the hash must encode the same way.
        return toHexString(m.doFinal(content.getBytes()));
    }

    /**
     * Writes each byte as exactly two lowercase hex digits, keeping the input order. Formatter
     * prints a negative byte as its unsigned value, so (byte) -1 becomes "ff" and 10 becomes "0a".
     * An empty array returns "".
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        Formatter formatter = new Formatter(builder);
        for (byte b : bytes) {
            formatter.format("%02x", b);
        }
        // Closing the Formatter releases it, but the StringBuilder is not closeable and can still
        // be read afterwards.
        formatter.close();
        return builder.toString();
    }

    /**
     * Tests run in a fixed priority and the first match wins: an active Chromecast session, the
     * Fire TV system feature, television UI mode, an Amazon manufacturer, the isTab resource, and
     * finally "android". For example, a Fire TV device reports "firetv" before the TV check runs,
     * and an Amazon tablet reports "kindletab" even when isTab is true.
     */
    public static String getDevice(Context context) {
        if (CloudpathGoogleCast.getInstance().isChromecastConnected()) {
            return "chromecast";
        } else if (context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
            return "firetv";
        } else if (checkIsTelevision(context)) {
            return "androidtv";
        } else if (Build.MANUFACTURER.equalsIgnoreCase("Amazon")) {
            return "kindletab";
        } else if (context.getResources().getBoolean(R.bool.isTab)) {
            return "androidtab";
        }
        return "android";
    }

    /**
     * Masks out everything but the UI-mode type bits, so night-mode flags in uiMode do not affect
     * the television test.
     */
    private static boolean checkIsTelevision(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Treats null as "", which falls through to the default branch. "Live" returns "Live",
     * "ExternalVOD" returns "VOD Clip", and "CPEventPlayer" returns itself. Any other input is
     * decided by isEpisode, so setType(null, true) gives "VOD Episode". The case labels work
     * because CPLive and CPExternalVOD are compile-time string constants, even though they are
     * declared further down.
     */
    public static String setType(String cpContent, boolean isEpisode) {
       String  type = cpContent != null ? cpContent : "";
        // Every switch branch overwrites this starting value.
        String contentType = CPEventPlayer;
        switch (type) {
            case CPLive:
                contentType = CPLive;
                break;
            case CPExternalVOD:
                contentType = vodClip;
                break;
            case CPEventPlayer:
                contentType = CPEventPlayer;
                break;
            default:
                contentType = isEpisode ? vodEpisode : vodClip;
                break;
        }
        return contentType;
    }

    /**
     * Maps an ad-break type name to a pod position label. Any unrecognised type falls back to
     * "Mid-roll". The switch on a String throws NullPointerException when type is null.
     */
    public static String convivaPodPosition(String type) {
        String convivaPodPosition = "Mid-roll";
        switch (type) {
            case "CPAdBreakTypeMidroll":
                convivaPodPosition = "Mid-roll";
                break;
            case "CPAdBreakTypePreroll":
                convivaPodPosition = "Pre-roll";
                break;
            case "CPAdBreakTypePostroll":
                convivaPodPosition = "Post-roll";
                break;
            default:
                convivaPodPosition = "Mid-roll";
                break;

        }
        return convivaPodPosition;
    }

    public static final long TIME_DELAY = 1000; // 1 second
    public static final String defaultValue = "Default";

    /**
     * Returns a new map on each call. Each value equals the gap between its key and the next
     * smaller key, for example 420 maps to 180, which is 420 minus 240. The values up to a key
     * therefore add up to that key: 0+5+10+15+30+60+120+180+300 = 720. HashMap keeps no key order,
     * so callers that need ascending keys must sort them.
     */
    public static HashMap<Integer, Integer> fwVideoViewTimes() {

        HashMap<Integer, Integer> fwViewTimesList = new HashMap<>();

        fwViewTimesList.put(0, 0);
        fwViewTimesList.put(5, 5);
        fwViewTimesList.put(15, 10);
        fwViewTimesList.put(30, 15);
        fwViewTimesList.put(60, 30);
        fwViewTimesList.put(120, 60);
        fwViewTimesList.put(240, 120);
        fwViewTimesList.put(420, 180);
        fwViewTimesList.put(720, 300);

        return fwViewTimesList;
    }

    /**
     * Reads versionName for the host application's own package. It returns null when the package
     * lookup fails, in which case the exception is logged under TAG, and also when no versionName
     * is set.
     */
    public static String getAppVersion(Context context) {
        String version = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(CloudpathShared.TAG, String.valueOf(e));
        }
        return version;
    }

    public static final String isBrightLine = "brightlineAd";
    public static final String baseAuth = "BaseAuthModule";
    public static final String backUpAuth = "BackUpAuthModule";
    public static final String authenticationComplete = "AuthenticationComplete";
    public static final String auth = "auth";
    public static final String mutedAutoPlay = "mutedAutoPlay";
    /**
     * Holds the same text as message declared above, so either constant reads and writes the same
     * bundle or map entry.
     */
    public static final String errorMessage = "Message";
    public static final String overrideSettings = "OverrideSettings";
    public static final String mediaMetadata= "mediaMetadata";
    public static final String adsFriendlyObstruction= "adsFriendlyObstruction";

    public static final String deviceName= "Device Name";


    public static final String CONFIG_SERVER_VERSION = "2.4";
    public static final String CONFIG_FILE_VERSION = "android";

    // AUTHZ Token
    public static final String authz = "authorized";
    public static final String CPAuthMVPDUrl ="CPAuthMVPDUrl";
    public static final String CPAuthZToken ="CPAuthZToken";
    public static final String CPAuthResourceId ="CPAuthResourceId";
    public static final String CPAuthMVPDId ="CPAuthMVPDId";
    public static final String CPAuthErrorCode ="CPAuthErrorCode";
    public static final String CPAuthErrorDescription ="CPAuthErrorDescription";
    public static final String CPAuthTrackingEventType ="CPAuthTrackingEventType";
    public static final String CPAuthTrackingEventData ="CPAuthTrackingEventData";

    public static final String cloudpath = "Cloudpath";
    /**
     * Serves both as a case label in setType and as the value it returns for live content, so
     * changing this text changes the input that setType accepts and the label it produces.
     */
    public static final String CPLive = "Live";
    /**
     * setType maps this input to "VOD Clip" whatever its isEpisode argument.
     */
    public static final String CPExternalVOD = "ExternalVOD";
    public static final String newProgram = "JalvilixNewProgram";
    public static final String manual = "Manual";
    public static final String currentEvent = "current_event";
    public static final String notAuthorizedCode = "not_authorized_code";
    public static final String notAuthorizedReason = "not_authorized_reasons";
    public static final String customMetaData = "custom_metadata";
    public static final String code = "code";
    public static final String authorized = "Authorized";
    public static final String mediaToken = "mediaToken";
    public static final String entitled = "entitled";
    public static final String free = "free";

    public static final String normal= "Normal";
    public static final String cts="CTS";
    public static final String cable= "Cable";

    public static final String CPSiteSectionID = "CPSiteSectionID";

}
