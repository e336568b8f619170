/*
 * Sends a signed JSON request for playback access on a background thread and hands the raw
 * response to a listener. The constructors copy the key, secret, endpoint and account id from the
 * module's specific config, plus two optional player details. doInBackground signs the current
 * epoch-millisecond timestamp with HMAC-SHA256 through generateHash. It then builds the body with
 * constructAccessVodJson, which adds constructTrackingJson and the device and ad-id helpers, and
 * POSTs it through HttpUtil. onPostExecute passes the result to the listener on the main thread,
 * and shared ids and ad-limit flags are read from CloudpathShared static fields when the request
 * is built.
 */
package com.cylara.cpc.core.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.R;
import com.cylara.cpc.core.config.Nielsen;
import com.cylara.cpc.core.model.CPMediaItem;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Hashtable;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessVOD extends AsyncTask<Void, Void, String> {
    /**
     * Keys looked up in playerDetails; a missing key leaves the field empty, which later makes
     * playerv the text "null" or leaves serviceZip out of the body.
     */
    private static final String PLAYER_VERSION = "playerVersion";
    private static final String SERVICE_ZIP = "serviceZip";
    private String appkey;
    private Context context;
    private String eventId;
    private String externalAdId;
    private com.cylara.cpc.core.config.Module module;
    private String mpxAccountId;
    private String playerVersion;
    private String secretKey;
    private final CompletionListener taskListener;
    /**
     * Set only by the constructor that takes a CPMediaItem; the ExternalVOD branch of
     * constructAccessVodJson reads it.
     */
    private CPMediaItem mediaItem;
    private String url;
    private String serviceZip;

    public interface CompletionListener {
        void onFinished(String str);
    }

    /**
     * Takes the external ad id directly and leaves mediaItem null, so an eventId of ExternalVOD
     * needs the other constructor.
     */
    public AccessVOD(Context context, com.cylara.cpc.core.config.Module module, String eventId, String externalAdId, Hashtable playerDetails, CompletionListener listener) {
        this.module = module;
        this.context = context;
        this.appkey = module.getSpecificConfig().getAppKey();
        this.secretKey = module.getSpecificConfig().getSecretKey();
        this.externalAdId = externalAdId;
        this.taskListener = listener;
        this.eventId = eventId;
        this.url = module.getSpecificConfig().getAccessUrl();
        this.mpxAccountId = module.getSpecificConfig().getMpxAccountId();
        this.playerVersion = playerDetails.containsKey(PLAYER_VERSION) ? playerDetails.get(PLAYER_VERSION).toString() : "";
        this.serviceZip = playerDetails.containsKey(SERVICE_ZIP) ? playerDetails.get(SERVICE_ZIP).toString() : "";
    }

    /**
     * Reads the external ad id from the media item's video object and keeps the item for the
     * externalUrl field.
     */
    public AccessVOD(Context context, com.cylara.cpc.core.config.Module module, String eventId, CPMediaItem mediaItem, Hashtable playerDetails, CompletionListener listener) {
        this.module = module;
        this.context = context;
        this.appkey = module.getSpecificConfig().getAppKey();
        this.secretKey = module.getSpecificConfig().getSecretKey();
        this.externalAdId = mediaItem.getVideoObejct().getExternalAdId();
        this.taskListener = listener;
        this.eventId = eventId;
        this.url = module.getSpecificConfig().getAccessUrl();
        this.mpxAccountId = module.getSpecificConfig().getMpxAccountId();
        this.mediaItem = mediaItem;
        this.playerVersion = playerDetails.containsKey(PLAYER_VERSION) ? playerDetails.get(PLAYER_VERSION).toString() : "";
        this.serviceZip = playerDetails.containsKey(SERVICE_ZIP) ? playerDetails.get(SERVICE_ZIP).toString() : "";
    }

    /**
     * Computes an HMAC-SHA256 over the timestamp string's bytes, keyed with keyBytes, and returns
     * it as lowercase hex; a 32-byte MAC gives 64 characters.
     */
    private String generateHash(String currentDate, byte[] keyBytes) throws NoSuchAlgorithmException, InvalidKeyException {
        Key sk = new SecretKeySpec(keyBytes, "HmacSHA256");
        Mac mac = Mac.getInstance(sk.getAlgorithm());
        mac.init(sk);
        return toHexString(mac.doFinal(currentDate.getBytes()));
    }

    /**
     * Sized at two characters per byte. For a Byte argument, %02x prints the unsigned value, so -1
     * becomes "ff" and 10 becomes "0a".
     */
    private static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        Formatter formatter = new Formatter(sb);
        for (byte b : bytes) {
            formatter.format("%02x", new Object[]{Byte.valueOf(b)});
        }
        formatter.close();
        return sb.toString();
    }

    protected String doInBackground(Void... params) {
        // Epoch milliseconds as decimal text; this same string is signed and sent as time= in the
        // authorization header, so both must come from this one value.
        String date = String.valueOf(new Date().getTime());
        String hashKey = "";
        // If the crypto step fails, the error is logged and the request is still sent with an
        // empty hash.
        try {
            hashKey = generateHash(date, this.secretKey.getBytes());
        } catch (NoSuchAlgorithmException e1) {
            Log.e("CPC", String.valueOf(e1));
        } catch (InvalidKeyException e2) {
            Log.e("CPC", String.valueOf(e2));
        }
        JSONObject dataObject = constructAccessVodJson();
        String getURL = null;
        // For ExternalVOD the access URL is used as it is; otherwise the event id is appended with
        // no separator, so base plus "123" gives base123.
        if (this.eventId.equals("ExternalVOD")) {
            getURL = this.url;
        } else {
            getURL = this.url + this.eventId;
        }
        HashMap<String, String> header = new HashMap();
        header.put("content-type", "application/json");
        header.put("authorization", "NBC-Security key=" + this.appkey + ",version=2.4,hash=" + hashKey + ",time=" + date);
        header.put("accept", "application/access-v1+json");
        // An unset session id is sent as an empty header value rather than left out.
        header.put("app-session-id", TextUtils.isEmpty(CloudpathShared.appSessionId) ? "" : CloudpathShared.appSessionId);
        header.put("cache-control", "no-cache");
        // Returns whatever HttpUtil gives back; onPostExecute passes it unchanged to the listener.
        return new HttpUtil().createRequest(HttpUtil.Request.POST, getURL, header, dataObject.toString());
    }

    /**
     * Returns an empty string when the package lookup fails; constructAccessVodJson then writes
     * "null" for appv and buildv.
     */
    private String getVersion() {
        String versionName = "";
        try {
            versionName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CPC", String.valueOf(e));
        }
        return versionName;
    }

    private JSONObject constructAccessVodJson() {
        String savedVersion = getVersion();
        // The app name comes from the label resource and is used only as the appv prefix.
        String appName = this.context.getString(this.context.getApplicationInfo().labelRes);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", CloudpathShared.getDevice(this.context));
            jsonObject.put("adobeMvpdId", TextUtils.isEmpty(CloudpathShared.mvpdId) ? "" : CloudpathShared.mvpdId);
            jsonObject.put("deviceId", getDeviceID());
            jsonObject.put("mParticleId", TextUtils.isEmpty(CloudpathShared.mParticleId) ? "" : CloudpathShared.mParticleId);
            jsonObject.put("externalAdvertiserId", this.externalAdId);
            jsonObject.put("did", getdid());
            jsonObject.put("uuid", getuuid());
            // With label "MyApp" and version "2.1", appv is "MyApp_2.1" and buildv is "2.1"; an
            // empty version gives the literal text "null" for both.
            jsonObject.put("appv", TextUtils.isEmpty(savedVersion) ? "null" : appName + "_" + savedVersion);
            jsonObject.put("buildv", TextUtils.isEmpty(savedVersion) ? "null" : savedVersion);
            jsonObject.put("sdkv", CloudpathShared.getDevice(this.context) + "_" + "4.7.50.3");
            jsonObject.put("playerv", TextUtils.isEmpty(this.playerVersion) ? "null" : "exoplayer_" + this.playerVersion);
            if (this.eventId.equals("ExternalVOD")) {
                // Depends on mediaItem being set by the second constructor.
                jsonObject.put("externalUrl", Uri.parse(this.mediaItem.getExternalURL()));
            }
            // Added only when the player details supplied a value.
            if (!this.serviceZip.isEmpty()) {
              jsonObject.put("serviceZip", this.serviceZip);
            }
            JSONObject mpx = new JSONObject();
            mpx.put("accountId", this.mpxAccountId);
            jsonObject.put("mpx", mpx);
            JSONObject trackingJson = constructTrackingJson();
            // An empty tracking object means tracking is off or has no config, so the key is left
            // out.
            if (trackingJson.length() > 0) {
                jsonObject.put("tracking", trackingJson);
            }
        } catch (JSONException e) {
            // A failed put is logged and the partly filled object is still returned and sent.
            Log.e("CPC", String.valueOf(e));
        }
        return jsonObject;
    }

    private JSONObject constructTrackingJson() {
        // A resource flag chooses between the tablet and phone device group.
        boolean isTab = this.context.getResources().getBoolean(R.bool.isTab);
        JSONObject json = new JSONObject();
        // Spaces become underscores, so model "Pixel 7" gives "Pixel_7".
        String comScoreDeviceType = Build.MODEL.replaceAll(" ", "_");
        JSONObject jsonObject;
        try {
            // Fills the object only when the enable flag is set and the tracking config is
            // non-null; otherwise the empty json is returned.
            if (this.module.getSpecificConfig().getConfig().isEnableNielsenOCR()) {
                if (!(this.module.getSpecificConfig().getNielsen_ocr() == null)) {
                    Nielsen nielsenOCR = this.module.getSpecificConfig().getNielsen_ocr();
                    jsonObject = json;
                    jsonObject.put("deviceGroup", isTab ? nielsenOCR.getzDefault().getDevice_group_tab() : nielsenOCR.getzDefault().getDevice_group());
                    jsonObject.put("platform", nielsenOCR.getzDefault().getPlatform());
                    jsonObject.put("appId", nielsenOCR.getzDefault().getApp_id());
                    jsonObject.put("androidId", getDeviceID());
                    jsonObject.put("comscore_device", comScoreDeviceType);
                    // When limited ad tracking is on, the literal "optout" is sent in place of the
                    // advertising id.
                    if (!CloudpathShared.isGoogleLimitedAds) {
                        jsonObject.put("googleAdId", CloudpathShared.googleAdId);
                    } else {
                        jsonObject.put("googleAdId", "optout");
                    }
                    return jsonObject;
                }
            }
        } catch (JSONException e) {
            Log.e("CPC", String.valueOf(e));
        }
        return json;
    }

    /**
     * Runs on the main thread after doInBackground; with a null listener the result is dropped.
     */
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (this.taskListener != null) {
            this.taskListener.onFinished(result);
        }
    }

    /**
     * String concatenation turns a null android_id into the text "null".
     */
    private String getDeviceID() {
        CharSequence deviceId = "";
        return deviceId + Settings.Secure.getString(this.context.getContentResolver(), "android_id");
    }

    /**
     * Returns android_id only when the advertising id for this kind of device is present and not
     * limited, and an empty string otherwise. On a device that isAmazon matches, limited ads give
     * "" because the second branch excludes those devices.
     */
    private String getdid() {
        String did = "";
        if (isAmazon() && !CloudpathShared.isAmazonLimitedAds) {
            if (!TextUtils.isEmpty(CloudpathShared.amazonAdId)) {
                did = did + Settings.Secure.getString(this.context.getContentResolver(), "android_id");
                return did;
            }
        }
        if (!isAmazon() && !CloudpathShared.isGoogleLimitedAds) {
            if (!TextUtils.isEmpty(CloudpathShared.googleAdId)) {
                did = did + Settings.Secure.getString(this.context.getContentResolver(), "android_id");
                return did;
            }
        }
        return "";
    }

    /**
     * Gated the same way as getdid but returns the advertising id itself: amazonAdId on devices
     * isAmazon matches, googleAdId on all others.
     */
    private String getuuid() {
        String uuid = "";
        if (isAmazon() && !CloudpathShared.isAmazonLimitedAds) {
            if (!TextUtils.isEmpty(CloudpathShared.amazonAdId)) {
                uuid = uuid + CloudpathShared.amazonAdId;
                return uuid;
            }
        }
        if (!isAmazon() && !CloudpathShared.isGoogleLimitedAds) {
            if (!TextUtils.isEmpty(CloudpathShared.googleAdId)) {
                uuid = uuid + CloudpathShared.googleAdId;
                return uuid;
            }
        }
        return "";
    }

    /**
     * Compares the manufacturer string without regard to case; the result decides which
     * advertising-id fields getdid and getuuid read.
     */
    private boolean isAmazon() {
        return Build.MANUFACTURER.equalsIgnoreCase("Amazon");
    }
}
