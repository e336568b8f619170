/*
 * Checks whether this device is authenticated by sending a signed GET to the authn token endpoint,
 * then routes the outcome to a success or an error callback. One HttpUtil instance and the request
 * URL are kept in fields, because onPostExecute needs the status code and URL of the request made
 * in doInBackground. A response counts as success only when the status is 200 and the body is not
 * empty. Anything else goes to onError with a message built from the code, URL and body.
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
 * CheckAuthentication.
 */
public class CheckAuthentication extends AsyncTask<String, Void, String>  {
    private Context context;

    private ClientlessApiObject clientlessApiObject;

    private String  appId,
            requestorId,
            serverURL;

    /**
     * Written in doInBackground and read in onPostExecute to build the error text. It stays null
     * until the task has run.
     */
    private String regCodeUrl;
    /**
     * One instance serves the whole task, so getLastResponseCode, read on the UI thread, reflects
     * the request sent in doInBackground.
     */
    private HttpUtil httpUtil = new HttpUtil();


    private final CompletionListener taskListener;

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
        void onError(String error);
    }

    /**
     * Constructor.
     * @param context The app's Context
     * @param clientlessApiObject clientlessApiObject
     * @param completionListener The interface which handles asynctask completion.
     */
    public CheckAuthentication(Context context, ClientlessApiObject clientlessApiObject, CompletionListener completionListener) {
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

        // The query carries only the hashed ANDROID_ID, the requestor and the appId. There is no
        // resource parameter, and no value is URL-encoded.
        String endpoint = "/api/v1/tokens/authn.json?deviceId=" + Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID).hashCode() + "&requestor=" + requestorId + "&appId=" + appId;

        regCodeUrl = "https://" + serverURL + endpoint;

        String postBody = "";
        String type = "application/x-www-form-urlencoded; charset=UTF-8";
        String HTTP_VERB = "GET";
        String signatureAuthNUri = "/tokens/authn";
        HashMap<String, String> headers = new HashMap<>();
        // The signed path "/tokens/authn" differs from the "/api/v1/tokens/authn.json" path in the
        // URL.
        String authorizationHeaderString = new CreateHeaders().buildHeaderString(clientlessApiObject, HTTP_VERB, signatureAuthNUri);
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
            // Both conditions must hold. A 200 with an empty body, or a non-200 with a body, is
            // reported through onError.
            if (httpUtil.getLastResponseCode() == 200 && !TextUtils.isEmpty(result)) {

                try {
                    // Only onSuccess is wrapped, because it declares throws Exception and onError
                    // declares none.
                    taskListener.onSuccess(result);
                } catch (Exception e) {
                    Log.e("CPC", String.valueOf(e));
                }

            } else {
                taskListener.onError(getFormattedError(result));
            }

        }

    }

    /**
     * formatted error.
     * @param response response
     * @return error
     */
    private String getFormattedError(String response) {
        // Concatenates a fixed prefix, the last status code, the request URL and the response text
        // into one string.
        StringBuilder errorBuilder = new StringBuilder();
        errorBuilder.append("Adobe Error: ");
        errorBuilder.append("Error Code: ");
        errorBuilder.append("%s").append(getErrorCode());
        errorBuilder.append(", URL=");
        errorBuilder.append("%s").append(regCodeUrl);
        errorBuilder.append(", Message : ").append(getResult(response));
        return  errorBuilder.toString();
    }

    /**
     * result string.
     * @param response response
     * @return string
     */
    private String getResult(String response) {
        // A null or empty response appears as the literal text "null", so the message part is
        // never blank.
        if (response != null && !TextUtils.isEmpty(response)) {
            return response;
        } else {
            return "null";
        }
    }

    /**
     * error code.
     * @return error code
     */
    private String getErrorCode() {
        // Reads the status from the same HttpUtil that sent the request, so the call is meaningful
        // only after doInBackground has finished.
        return String.valueOf(httpUtil.getLastResponseCode());
    }
}
