/*
 * Posts the device name to the given URL off the main thread, signing the call with a hash of the
 * current time keyed by the secret key, and carrying the token under a field name chosen by device
 * type. The response body, or an empty string when none came back, goes to the listener when
 * onPostExecute runs on the main thread. Each instance sends one request through a new HttpUtil.
 */
package com.cylara.cpc.core.network;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.cylara.cpc.cloudpathshared.CloudpathShared;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;

public class IDMAuthZResponce extends AsyncTask<Void, Void, String> {

    public interface CompletionListener {
        void onFinished(String url);
    }

    private String idmToken, url;
    private String secretKey, appKey;
    private final CompletionListener taskListener;
    private Context context;

    public IDMAuthZResponce(Context context, String idmToken, String appKey, String secretKey, String url,
                            CompletionListener listener) {
        this.appKey = appKey;
        this.url = url;
        this.secretKey = secretKey;
        this.idmToken = idmToken;
        this.taskListener = listener;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... parms)
    {
        // The same millisecond string is hashed and sent as time= in the header, so the receiver
        // can recompute the hash; if generateHash throws, hash stays empty and the request is
        // still sent.
        final long currentTime = new Date().getTime();
        final String currentTimeString = String.valueOf(currentTime);
        String hash = "";
        try {
            hash = CloudpathShared.generateHash(currentTimeString, secretKey.getBytes());
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            Log.e("CPC", String.valueOf(e));
        }

        String device = CloudpathShared.getDevice(context);
        String body = "{\n" +
                "\"device\":  \"" + device + "\"\n" +
                "}";

        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");
        // deviceType() appends the token field last, for example ,idmToken=<token> for a device
        // string without "tv".
        headers.put("authorization", "NBC-Security key=" + appKey + ",version=2.4,hash=" + hash + ",time=" + currentTimeString + deviceType());
        headers.put("accept", "application/access-v1+json");
        headers.put("App-Session-Id", !TextUtils.isEmpty(CloudpathShared.appSessionId) ? CloudpathShared.appSessionId : "");
        headers.put("cache-control", "no-cache");

        HttpUtil util = new HttpUtil();
        String result = util.createRequest(HttpUtil.Request.POST, url, headers, body);

        // createRequest returns null when the connection fails or the status is 400 or above, so
        // the listener receives an empty string rather than null.
        if (TextUtils.isEmpty(result)) {
            result = "";
        }

        return result;
    }

    private String deviceType() {
        final String device = CloudpathShared.getDevice(context);
        String deviceType;
        if (device.contains("tv")) {
            deviceType = ",deviceToken=" + idmToken;
        } else {
            deviceType = ",idmToken=" + idmToken;
        }
        return deviceType;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (this.taskListener != null) {
            taskListener.onFinished(result);
        }
    }
}
