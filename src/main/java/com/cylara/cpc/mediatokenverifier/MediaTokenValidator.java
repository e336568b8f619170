/*
 * Posts a Base64-encoded media token and resource id to a fixed validation endpoint on a
 * background thread and passes the outcome to a listener. doInBackground turns the HTTP status
 * into the result: null stands for status 200, and any other status passes the response body
 * through. onPostExecute hands that value to onFinished.
 */
package com.cylara.cpc.mediatokenverifier;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.cylara.cpc.core.network.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaTokenValidator extends AsyncTask<String, Void, String> {
    private static final String TAG = "CPC";
    private final CompletionListener taskListener;
    private String token;
    private String resourceId;

    public MediaTokenValidator(String token, String resource, MediaTokenValidator.CompletionListener listener) {
        this.token = token;
        this.resourceId = resource;
        this.taskListener = listener;
    }

    @Override
    protected String doInBackground(String... strings) {
        JSONObject object = new JSONObject();
        try {
            // DEFAULT encoding breaks long output into lines and ends it with a line break, unlike
            // the NO_WRAP form that AccessMediaTokenValidator uses.
            object.put("mediaToken", new String(Base64.encode(this.token.getBytes(), Base64.DEFAULT)));
            object.put("resource", new String(Base64.encode(this.resourceId.getBytes(), Base64.DEFAULT)));
        } catch (JSONException e) {
            Log.e(TAG, String.valueOf(e));
        }
        HttpUtil util = new HttpUtil();
        String data = util.createRequest(HttpUtil.Request.POST, "https://sp.auth.adobe.com/tvs/v1/validate", new HashMap<String, String>(), object.toString());
        return util.getLastResponseCode() == 200 ? null : data;
    }

    @Override
    protected void onPostExecute(String data) {
        super.onPostExecute(data);
        if (taskListener != null) {
            try {
                // Exceptions thrown by the listener are logged here and do not reach the
                // framework.
                taskListener.onFinished(data);
            } catch (Exception exception) {
                Log.e(TAG, String.valueOf(exception));
            }
        }
    }

    public interface CompletionListener {
        void onFinished(String data) throws Exception;
    }
}
