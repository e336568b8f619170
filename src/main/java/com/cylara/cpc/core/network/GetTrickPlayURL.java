/*
 * Asks for a trick-play URL for an asset with a signed JSON POST on a background thread and passes
 * the response text to a listener. The endpoint, key, version, type and account values all come
 * from the Trickplay config. doInBackground signs the current timestamp through generateHash and
 * toHexString, builds the body and headers, and calls HttpUtil. onPostExecute then reports the
 * result on the main thread.
 */
package com.cylara.cpc.core.network;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.config.Trickplay;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTrickPlayURL extends AsyncTask<Void, Void, String> {
    private String assetid;
    private Context context;
    private String deviceId;
    private String externalAdvertiseId;
    private String mvpdId;
    private String serviceZip;
    private final CompletionListener taskListener;
    private Trickplay trickplay;

    public interface CompletionListener {
        void onFinished(String str);
    }

    public GetTrickPlayURL(Context context, String assetid, String serviceZip, String mvpdId, String externalAdvertiseId, Trickplay trickplay, CompletionListener listener) {
        this.assetid = assetid;
        this.serviceZip = serviceZip;
        this.mvpdId = mvpdId;
        // android_id is read once here, when the task is built, not when it runs.
        this.deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        this.externalAdvertiseId = externalAdvertiseId;
        this.taskListener = listener;
        this.context = context;
        this.trickplay = trickplay;
    }

    protected String doInBackground(Void... parameters) {
        // The Trickplay secret is the HMAC key; if the crypto step fails, it is logged and the
        // request goes ahead with an empty hash.
        String hashKey = this.trickplay.getSecretKey();
        // Epoch milliseconds; this value is both signed and sent as time=, so the two must match.
        String date = String.valueOf(new Date().getTime());
        String hash = "";
        try {
            hash = generateHash(date, hashKey.getBytes());
        } catch (NoSuchAlgorithmException e1) {
            Log.e("CPC", String.valueOf(e1));
        } catch (InvalidKeyException e2) {
            Log.e("CPC", String.valueOf(e2));
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", CloudpathShared.getDevice(this.context));
            // An unset shared MVPD id is sent as an empty string.
            jsonObject.put("adobeMvpdId", TextUtils.isEmpty(CloudpathShared.mvpdId) ? "" : CloudpathShared.mvpdId);
            jsonObject.put("deviceId", this.deviceId);
            jsonObject.put("externalAdvertiserId", this.externalAdvertiseId);
            JSONObject mpx = new JSONObject();
            mpx.put("accountId", this.trickplay.getMpxaccountid());
            jsonObject.put("mpx", mpx);
        } catch (JSONException e) {
            // The exception message is logged and the partly built body is still sent.
            Log.e("CPC", e.getMessage());
        }
        HashMap<String, String> hashMap = new HashMap();
        // Fields are separated by ", " and ordered key, hash, version, time, type, which differs
        // from the AccessVOD header.
        hashMap.put("authorization", "NBC-Security key=" + this.trickplay.getAuthorizationkey() + ", " + "hash=" + hash + ", " + "version=" + this.trickplay.getVersion() + ", " + "time=" + date + ", " + "type=" + this.trickplay.getType());
        hashMap.put("accept", "application/access-v1+json");
        hashMap.put("content-type", "application/json");
        hashMap.put("cache-control", "no-cache");
        // The asset id is appended to the configured URL with no separator.
        String response = new HttpUtil().createRequest(HttpUtil.Request.POST, this.trickplay.getTrickplayurl() + this.assetid, hashMap, jsonObject.toString());
        // A null or empty response becomes "", so this task never hands null to the listener.
        return TextUtils.isEmpty(response) ? "" : response;
    }

    /**
     * Delivers on the main thread; with no listener the result is discarded.
     */
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (this.taskListener != null) {
            this.taskListener.onFinished(result);
        }
    }

    /**
     * HMAC-SHA256 of the timestamp's bytes, encoded as lowercase hex.
     */
    private String generateHash(String currentDate, byte[] keyBytes) throws NoSuchAlgorithmException, InvalidKeyException {
        Key sk = new SecretKeySpec(keyBytes, "HmacSHA256");
        Mac mac = Mac.getInstance(sk.getAlgorithm());
        mac.init(sk);
        return toHexString(mac.doFinal(currentDate.getBytes()));
    }

    /**
     * Two unsigned hex digits per byte, so -1 gives "ff" and 10 gives "0a".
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
}
