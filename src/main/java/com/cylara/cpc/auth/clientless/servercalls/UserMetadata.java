/*
 * Fetches user metadata for this device and app with a signed GET and sends the outcome to
 * onSuccess or onError. It keeps its HttpUtil and request URL in fields, so onPostExecute can read
 * the status code and URL of the request made in doInBackground. Success needs status 200 and a
 * non-empty body. Otherwise onError gets a message with the code and the URL, plus the body only
 * when there is one.
 */
package com.cylara.cpc.auth.clientless.servercalls;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.cylara.cpc.auth.clientless.ClientlessApiObject;
import com.cylara.cpc.core.network.HttpUtil;

import java.util.HashMap;

/**
 * Fetches user metadata.
 */
public class UserMetadata extends AsyncTask<String, Void, String>{
    private Context context;

    private ClientlessApiObject clientlessApiObject;

    private String  appId,
            requestorId,
            serverURL;
    private final CompletionListener taskListener;

    /**
     * Set by doInBackground and used only in the error message. It is null before the task runs.
     */
    private String regCodeUrl;
    /**
     * Shared by both task phases, so the status code read after the request belongs to that
     * request.
     */
    private HttpUtil httpUtil = new HttpUtil();
    /**
     *  Completion Listener.
     */
    public interface CompletionListener {
        /**
         * callback on task complete.
         * @param response response
         * @throws Exception exception
         */
        void onSuccess(String response) throws Exception;

        /**
         * callback on task complete.
         * @param error error
         */
        void onError(String error );
    }

    /**
     * Constructor.
     * @param context The app's Context
     * @param clientlessApiObject clientlessApiObject
     * @param completionListener The interface which handles asynctask completion.
     */
    public UserMetadata(Context context, ClientlessApiObject clientlessApiObject, CompletionListener completionListener) {
        this.context = context;
        this.clientlessApiObject = clientlessApiObject;
        this.appId = clientlessApiObject.getAppId();
        this.requestorId = clientlessApiObject.getRequestorId();
        this.serverURL = clientlessApiObject.getServerUrl();
        this.taskListener = completionListener;
    }

    /**
     * The task start method.
     * @param args Unused
     * @return Server response
     */
    @Override
    protected String doInBackground(String... args) {

        String endpoint = "/api/v1/tokens/usermetadata.json?deviceId=" + Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID).hashCode() + "&requestor=" + requestorId + "&appId=" + appId;

        regCodeUrl = "https://" + serverURL + endpoint;

        String postBody = "";
        String type = "application/x-www-form-urlencoded; charset=UTF-8";
        String HTTP_VERB = "GET";
        // The header signs this short path, not the "/api/v1/tokens/usermetadata.json" path in the
        // URL.
        String signatureUserMUri = "/tokens/usermetadata";
        HashMap<String, String> headers = new HashMap<>();
        String authorizationHeaderString = new CreateHeaders().buildHeaderString(clientlessApiObject, HTTP_VERB, signatureUserMUri);
        headers.put("Content-Type", type);
        headers.put("Authorization", authorizationHeaderString);
        return httpUtil.createRequest(HttpUtil.Request.GET, regCodeUrl, headers, postBody);

    }

    /**
     * Task finished.
     * @param result Server response
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (taskListener != null)
        {
            // For example, a 200 with an empty body fails this check and reaches onError with
            // "Error Code : 200" and no Message part.
            if (httpUtil.getLastResponseCode() == 200 && !TextUtils.isEmpty(result)) {

                try {
                    // Only onSuccess can throw a checked exception, so only it is wrapped and
                    // logged.
                    taskListener.onSuccess(result);
                } catch (Exception e) {
                    Log.e("CPC", String.valueOf(e));
                }

            } else {

                String message = "Adobe Error : Error Code : " + httpUtil.getLastResponseCode() + ", URL = " + regCodeUrl;

                // An empty body is left out entirely rather than shown as "null".
                if (!TextUtils.isEmpty(result)) {
                    message += ", Message : " + result;
                }

                taskListener.onError(message);

            }

        }

    }
}
