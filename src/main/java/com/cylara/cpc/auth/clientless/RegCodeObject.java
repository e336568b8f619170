/*
 * Holds the registration-code details returned by the server and builds them from its JSON reply,
 * which getAuthentication passes to the caller so the user can finish sign-in on another device.
 */
package com.cylara.cpc.auth.clientless;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class RegCodeObject {

    private String id;
    private String code;
    private String requestor;
    private String mvpd;
    private String generated;
    private String expires;
    private String registrationURL;


    /**
     * Fills a new object rather than this one, so it is called on a throwaway instance. Each
     * missing top-level key becomes "", while the "info" object is required: if it is absent the
     * JSONException is logged and the object is returned with the earlier fields set and
     * registrationURL left null. Text that is not JSON yields an object whose fields are all null.
     */
    RegCodeObject parseData(String response) {
        RegCodeObject regCodeObject = new RegCodeObject();
        try {
            final JSONObject jsonObject = new JSONObject(response);
            regCodeObject.setId(jsonObject.has("id") ? jsonObject.getString("id") : "");
            regCodeObject.setCode(jsonObject.has("code") ? jsonObject.getString("code") : "");
            regCodeObject.setRequestor(jsonObject.has("requestor") ? jsonObject.getString("requestor") : "");
            regCodeObject.setMvpd(jsonObject.has("mvpd") ? jsonObject.getString("mvpd") : "");
            regCodeObject.setGenerated(jsonObject.has("generated") ? jsonObject.getString("generated") : "");
            regCodeObject.setExpires(jsonObject.has("expires") ? jsonObject.getString("expires") : "");
            JSONObject info = jsonObject.getJSONObject("info");
            regCodeObject.setRegistrationURL(info.has("registrationURL") ? info.getString("registrationURL") : "");

        } catch (JSONException e) {
            Log.e("CPC", String.valueOf(e));
        }
        return regCodeObject;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRequestor() {
        return requestor;
    }

    public void setRequestor(String requestor) {
        this.requestor = requestor;
    }

    public String getMvpd() {
        return mvpd;
    }

    public void setMvpd(String mvpd) {
        this.mvpd = mvpd;
    }

    public String getGenerated() {
        return generated;
    }

    public void setGenerated(String generated) {
        this.generated = generated;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public String getRegistrationURL() {
        return registrationURL;
    }

    public void setRegistrationURL(String registrationURL) {
        this.registrationURL = registrationURL;
    }

    @Override
    public String toString() {
        // Puts each field on its own line for logging.
        return "RegCodeObject{" +
                "\nid='" + id + '\'' +
                "\ncode='" + code + '\'' +
                "\nrequestor='" + requestor + '\'' +
                "\nmvpd='" + mvpd + '\'' +
                "\ngenerated='" + generated + '\'' +
                "\nexpires='" + expires + '\'' +
                "\nregistrationURL='" + registrationURL + '\'' +
                '}';
    }
}
