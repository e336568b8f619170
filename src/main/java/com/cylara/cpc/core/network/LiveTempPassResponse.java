/*
 * Sends a temp pass start or stop event for this device off the main thread. The constructor
 * copies the app key, secret key and request URL out of the LiveTempPass. doInBackground signs a
 * JSON POST with a hash of the current time keyed by the secret key, and onPostExecute passes the
 * raw response to onSuccess on the main thread.
 */
package com.cylara.cpc.core.network;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.config.LiveTempPass;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTempPassResponse extends AsyncTask<Void, Void, String> {

    public interface CompletionListener {
        void onSuccess(String url);
        void onError(String error);
    }

    private String eventType, url;
    private String secretKey, appKey;
    private final CompletionListener taskListener;
    private Context context;

    public LiveTempPassResponse(Context context,
                                LiveTempPass liveTempPass, String eventType, CompletionListener completionListener) {
        this.appKey = liveTempPass.getAppKey();
        this.url = liveTempPass.getRequestUrl();
        this.secretKey = liveTempPass.getSecretKey();
        this.taskListener = completionListener;
        this.eventType = eventType;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... parms)
    {
        final long currentTime = new Date().getTime();
        final String currentTimeString = String.valueOf(currentTime);
        String hash = "";
        final String androidId = getDeviceId();
        try {
            // If hashing throws, hash stays empty and the POST still goes out with an empty hash=
            // field.
            hash = CloudpathShared.generateHash(currentTimeString, secretKey.getBytes());
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            Log.e("CPC", String.valueOf(e));
        }

        final String device = CloudpathShared.getDevice(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", device);
            jsonObject.put("deviceId", androidId);
            jsonObject.put("usetemppass", "true");
            // Only a non-start event adds a field: "START" matches case-insensitively and sends no
            // eventtype, while any other value, such as "pause", sends eventtype stop.
            if (!eventType.equalsIgnoreCase("start")){
                jsonObject.put("eventtype", "stop");
            }
        } catch (JSONException e) {
            Log.e("CPC", String.valueOf(e));
        }

        String body = jsonObject.toString();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");
        headers.put("authorization", "NBC-Security key=" + appKey + ",version=2.4,hash=" + hash + ",time=" + currentTimeString);
        headers.put("accept", "application/json");
        headers.put("cache-control", "no-cache");

        HttpUtil util = new HttpUtil();
        // The result is passed on unchanged, so it is null when the connection fails or the status
        // is 400 or above.
        return util.createRequest(HttpUtil.Request.POST, url, headers, body);
    }

    private String getDeviceId() {
        // ANDROID_ID from the secure settings fills the body's deviceId field.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (this.taskListener != null) {
            taskListener.onSuccess(result);
        }
    }
}
