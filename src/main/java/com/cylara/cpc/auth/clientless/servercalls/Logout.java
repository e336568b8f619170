/*
 * Signs a DELETE to the logout endpoint for this device and app and sends it on a background
 * thread, then passes the response text to the listener on the UI thread. The ids and host are
 * copied from the ClientlessApiObject when the task is built. Exceptions thrown by the listener
 * are logged rather than rethrown.
 */
package com.cylara.cpc.auth.clientless.servercalls;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.cylara.cpc.auth.clientless.ClientlessApiObject;
import com.cylara.cpc.core.network.HttpUtil;

import java.util.HashMap;

/**
 * Logout Class.
 */
public class Logout extends AsyncTask<String, Void, String> {

    private Context context;

    private ClientlessApiObject clientlessApiObject;

    private String  appId,
            requestorId,
            serverURL;

    private final CompletionListener taskListener;

    /**
     * Logout Listener.
     */
    public interface CompletionListener {
        /**
         * callback on task complete.
         * @param response response
         * @throws Exception exception
         */
        void onFinished(String response) throws Exception;
    }

    /**
     * Constructor.
     * @param context context
     * @param clientlessApiObject clientlessApiObject
     * @param completionListener completionListener
     */
    public Logout(Context context, ClientlessApiObject clientlessApiObject, CompletionListener completionListener) {
        this.context = context;
        this.clientlessApiObject = clientlessApiObject;
        this.appId = clientlessApiObject.getAppId();
        this.requestorId = clientlessApiObject.getRequestorId();
        this.serverURL = clientlessApiObject.getServerUrl();
        this.taskListener = completionListener;
    }

    /**
     *  The task start method.
     * @param args Unused
     * @return Server response
     */
    @Override
    protected String doInBackground(String... args) {

        // Uses the same hashed ANDROID_ID, requestor and appId query as the token calls, with no
        // resource and no URL-encoding.
        String endpoint = "/api/v1/logout.json?deviceId=" + Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID).hashCode() + "&requestor=" + requestorId + "&appId=" + appId;

        String authedUrl = "https://" + serverURL + endpoint;
        String type = "application/x-www-form-urlencoded; charset=UTF-8";
        // The verb signed here and the HttpUtil.Request.DELETE used to send are both DELETE.
        // Changing one without the other makes the header describe a different request from the
        // one sent.
        String HTTP_VERB = "DELETE";
        String signatureLogoutUri = "/logout";
        String authorizationHeaderString = new CreateHeaders().buildHeaderString(clientlessApiObject, HTTP_VERB, signatureLogoutUri);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", type);
        headers.put("Authorization", authorizationHeaderString);
        // Passes null as the body, where the GET tasks pass an empty string.
        return new HttpUtil().createRequest(HttpUtil.Request.DELETE, authedUrl, headers, null);
    }

    /**
     * Task finished.
     * @param result Server response
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (taskListener != null){
            try {
                // Listener exceptions are caught and logged so they do not escape the UI-thread
                // callback.
                taskListener.onFinished(result);
            }catch (Exception e) {
                Log.e("CPC", String.valueOf(e));
            }
        }
    }
}
