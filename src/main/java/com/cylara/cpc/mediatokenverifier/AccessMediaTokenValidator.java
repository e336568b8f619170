/*
 * Sends a media token to an endpoint chosen by the caller on a background thread, then tells a
 * listener whether the server accepted it. doInBackground posts a JSON body that holds the Base64
 * form of the token. onPostExecute then reads the status code that the same HttpUtil instance
 * recorded for that request, so both steps must use one instance, in that order. Success needs
 * status 200, a true "valid" flag and a "valid_token" status; every other outcome goes to
 * onFailure with the raw response.
 */
package com.cylara.cpc.mediatokenverifier;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.cylara.cpc.core.network.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessMediaTokenValidator extends AsyncTask<String, Void, String> {
    private static final String TAG = "CPC";
    private HttpUtil httpUtil = new HttpUtil();
    private final CompletionListener taskListener;
    private String url;
    private String token;

    public AccessMediaTokenValidator(String token, String url, CompletionListener listener) {
        this.token = token;
        this.taskListener = listener;
        this.url = url;
    }

    @Override
    protected String doInBackground(String... strings) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("cache-control", "no-cache");
        headers.put("content-type", "application/json");

        // NO_WRAP keeps the encoded token on a single line, with no line breaks inside the JSON
        // string value.
        String encodedToken = Base64.encodeToString(token.getBytes(), Base64.NO_WRAP);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mediatoken", encodedToken);
        } catch (JSONException e) {
            Log.e(TAG, String.valueOf(e));
        }
        return httpUtil.createRequest(HttpUtil.Request.POST, url, headers, jsonObject.toString());
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        if (taskListener != null) {
            boolean validation = false;
            boolean valid = false;
            String status = "";
            // Example: {"valid":true,"status":"VALID_TOKEN"} succeeds because the status match
            // ignores case. {"valid":true} fails because status stays empty, and a body that fails
            // to parse also leaves validation false.
            if (httpUtil.getLastResponseCode() == 200)
            {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("valid")) {
                            valid = jsonObject.getBoolean("valid");
                        }
                        if (jsonObject.has("status")) {
                            status = jsonObject.getString("status");
                        }
                        if (valid && status.equalsIgnoreCase("valid_token")) {
                            validation = true;
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, String.valueOf(e));
                    }
                }
            }
            if (validation) {
                taskListener.onSuccess();
            } else {
                // For a non-200 status the body is passed on without being parsed.
                taskListener.onFailure(response);
            }
        }
    }

    public interface CompletionListener {
        void onSuccess();

        void onFailure(String response);
    }
}
