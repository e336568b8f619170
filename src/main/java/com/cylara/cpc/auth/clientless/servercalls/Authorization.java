/*
 * Runs an authorization check for one MRSS resource in the background and gives the listener the
 * raw response text. The constructor copies the ids and host from the ClientlessApiObject.
 * doInBackground builds a signed GET to the authorize endpoint and sends it through HttpUtil, and
 * onPostExecute forwards the result on the UI thread. An exception while building or sending
 * becomes a fixed message string, so the listener must tell real responses apart from that text.
 */
package com.cylara.cpc.auth.clientless.servercalls;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.cylara.cpc.auth.clientless.ClientlessApiObject;
import com.cylara.cpc.core.network.HttpUtil;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Authorize Class.
 */
public class Authorization extends AsyncTask<String, Void, String> {
    private Context context;

    private ClientlessApiObject clientlessApiObject;

    private String  appId,
            mrss,
            requestorId,
            serverURL;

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
        void onFinished(String response) throws Exception;
    }


    /**
     * Constructor.
     * @param context The app's Context
     * @param clientlessApiObject clientlessApiObject
     * @param mrss root media feed mrss
     * @param completionListener The interface which handles asynctask completion.
     */
    public Authorization(Context context, ClientlessApiObject clientlessApiObject, String mrss, CompletionListener completionListener) {
        this.context = context;
        this.clientlessApiObject = clientlessApiObject;
        this.appId = clientlessApiObject.getAppId();
        // The resource is kept unencoded here and encoded only when the URL is built.
        this.mrss = mrss;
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
        try {

            // Same query shape as the media token request: the hashed ANDROID_ID as a signed int,
            // requestor and appId as they are, and only the resource URL-encoded.
            String endpoint = "/api/v1/authorize.json?deviceId=" + Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID).hashCode() + "&requestor=" + requestorId + "&appId=" + appId +
                    "&resource=" + URLEncoder.encode(mrss, "UTF-8");

            String authedUrl = "https://" + serverURL + endpoint;

            HashMap<String, String> headers = new HashMap<>();
            String type = "application/x-www-form-urlencoded; charset=UTF-8";
            String postBody = "";
            String HTTP_VERB = "GET";
            // The header signs "/authorize", not the "/api/v1/authorize.json" path used in the
            // URL.
            String signatureAuthZUri = "/authorize";
            String authorizationHeaderString = new CreateHeaders().buildHeaderString(clientlessApiObject, HTTP_VERB, signatureAuthZUri);
            headers.put("Content-Type", type);
            headers.put("Authorization", authorizationHeaderString);

            return new HttpUtil().createRequest(HttpUtil.Request.GET, authedUrl, headers, postBody);

        }catch (Exception  e ) {
            // Catches every exception, including runtime ones from building the URL or from the
            // HTTP call, so doInBackground returns this text instead of failing.
            return "problem interacting with validator service";
        }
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
                // Listener exceptions are logged rather than rethrown on the UI thread.
                taskListener.onFinished(result);
            }catch (Exception e) {
                Log.e("CPC", String.valueOf(e));
            }

        }
    }
}
