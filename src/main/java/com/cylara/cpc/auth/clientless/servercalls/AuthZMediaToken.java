/*
 * Requests a media token for one MRSS resource on a background thread and gives the raw response
 * text to a listener. The constructor copies the ids and host out of the ClientlessApiObject.
 * doInBackground builds a signed GET and sends it through HttpUtil, and onPostExecute forwards the
 * result on the UI thread.
 */
package com.cylara.cpc.auth.clientless.servercalls;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.cylara.cpc.auth.clientless.ClientlessApiObject;
import com.cylara.cpc.core.network.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Class for task to fetch token.
 */
public class AuthZMediaToken extends AsyncTask<String, Void, String> {
    /**
     * Used only to reach the content resolver so the ANDROID_ID can be read.
     */
    private Context context;

    private ClientlessApiObject clientlessApiObject;

    private String appId;

    private String mrss;

    private String requestorId;

    private String serverURL;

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
     * Constructor
     * @param context The app's Context
     * @param clientlessApiObject ClientlessApiObject
     * @param mrss The MRSS feed.
     * @param completionListener The interface which handles asynctask completion.
     */
    public AuthZMediaToken(Context context, ClientlessApiObject clientlessApiObject, String mrss, CompletionListener completionListener) {
        this.context = context;
        this.clientlessApiObject = clientlessApiObject;
        // The ids and host are read once here, so later changes to the ClientlessApiObject do not
        // reach the URL. The object itself is still passed to CreateHeaders when the task runs.
        this.appId = clientlessApiObject.getAppId();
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
            // The device id is the Java hashCode of the ANDROID_ID string, so it is sent as a
            // signed decimal int that may be negative. Only the resource is URL-encoded, so
            // requestorId and appId must already be fit for a query string.
            String endpoint = "/api/v1/tokens/media.json?deviceId=" + Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID).hashCode() + "&requestor=" + requestorId + "&appId=" + appId +
                    "&resource=" + URLEncoder.encode(mrss, "UTF-8");

            String authedUrl = "https://" + serverURL + endpoint;
            String type = "application/x-www-form-urlencoded; charset=UTF-8";
            String postBody = "";

            String HTTP_VERB = "GET";
            String signatureMediaUri = "/tokens/media";

            // The header is built from the verb and the short path "/tokens/media". It does not
            // use the query string or the "/api/v1/...json" path of the real URL.
            String authorizationHeaderString = new CreateHeaders().buildHeaderString(clientlessApiObject, HTTP_VERB, signatureMediaUri);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", type);
            headers.put("Authorization", authorizationHeaderString);
            return new HttpUtil().createRequest(HttpUtil.Request.GET, authedUrl, headers, postBody);

        } catch (UnsupportedEncodingException e) {
            Log.e("CPC", String.valueOf(e));
        }

        // Reached only when encoding the resource throws. The listener receives this text exactly
        // like a server response.
        return "problem fetching encoding for endpoint url";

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
                // Listener exceptions are logged and dropped, so they never escape the UI-thread
                // callback.
                taskListener.onFinished(result);
            }catch (Exception e){
                Log.e("CPC", String.valueOf(e));
            }
        }
    }

}
