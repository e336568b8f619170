/*
 * Asks the server for a registration code by POSTing form fields about this device and app on a
 * background thread, then passes the raw response to a listener. Values are copied from the
 * ClientlessApiObject at construction. doInBackground assembles parallel name and value lists,
 * turns them into a form body with HttpUtil, signs the request through CreateHeaders and sends it.
 * onPostExecute forwards the result on the UI thread.
 */
package com.cylara.cpc.auth.clientless.servercalls;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.cylara.cpc.auth.clientless.ClientlessApiObject;
import com.cylara.cpc.core.network.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * Get RegCode.
 */
public class AuthenticationRegCode extends AsyncTask<String, Void, String> {
    private Context context;

    private ClientlessApiObject clientlessApiObject;

    private String  activationURL,
            appId,
            requestorId,
            serverURL,
            deviceType;

    private String endpoint;
    /**
     * Filled with the requestor id before signing. For requestor "abc" it becomes
     * "reggie/v1/abc/regcode", with no leading slash and no ".json", while the request path is
     * "/reggie/v1/abc/regcode.json".
     */
    private String signatureUri = "reggie/v1/%s/regcode";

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
     * @param clientlessApiObject ClientlessApiObject
     * @param completionListener The interface which handles asynctask completion.
     */
    public AuthenticationRegCode(Context context, ClientlessApiObject clientlessApiObject, CompletionListener completionListener) {
        this.context = context;
        this.clientlessApiObject = clientlessApiObject;
        this.activationURL = clientlessApiObject.getActivationUrl();
        this.appId = clientlessApiObject.getAppId();
        this.requestorId = clientlessApiObject.getRequestorId();
        this.serverURL = clientlessApiObject.getServerUrl();
        this.deviceType = clientlessApiObject.getDeviceType();

        // Built from the requestorId field, so it must come after that field is assigned above.
        this.endpoint = "/reggie/v1/" + requestorId + "/regcode.json";
        this.taskListener = completionListener;

    }

    /**
     * The task start method.
     * @param args Unused
     * @return Server response
     */
    @Override
    protected String doInBackground(String... args) {

        String authedUrl = "https://" + serverURL + endpoint;

        String deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The two lists stay index-aligned: the name at position i pairs with the value at
        // position i. Any new field must be added to both lists together and in the same order.
        List<String> nameList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();
        nameList.add("deviceId");
        // Sends the hashCode of ANDROID_ID as a signed decimal string, the same form the other
        // calls in this package put in their query strings.
        valueList.add(String.valueOf(deviceId.hashCode()));

        nameList.add("deviceType");
        valueList.add(deviceType);

        nameList.add("appId");
        valueList.add(appId);

        nameList.add("registrationURL");
        valueList.add(activationURL);

        nameList.add("ttl");
        // A fixed ttl value, sent as a string like every other field.
        valueList.add("3600");

        String postBody = HttpUtil.createpostBodyFromLists(nameList, valueList);

        String type = "application/x-www-form-urlencoded; charset=UTF-8";
        String HTTP_VERB = "POST";

        HashMap<String, String> headers = new HashMap<>();

        // The verb signed here and the HttpUtil.Request.POST used to send are both POST. Changing
        // one without the other makes the header describe a different request from the one sent.
        String authorizationHeaderString = new CreateHeaders().buildHeaderString(clientlessApiObject, HTTP_VERB, String.format(signatureUri, requestorId));
        headers.put("Content-Type", type);
        headers.put("Authorization", authorizationHeaderString);
        return new HttpUtil().createRequest(HttpUtil.Request.POST, authedUrl, headers, postBody);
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
                // Listener exceptions are caught and logged so they do not propagate from the
                // UI-thread callback.
                taskListener.onFinished(result);
            }catch (Exception e) {
                Log.e("CPC", String.valueOf(e));
            }

        }
    }
}
