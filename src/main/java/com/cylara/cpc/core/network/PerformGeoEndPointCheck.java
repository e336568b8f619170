/*
 * Posts a geographic check to the given URL off the main thread and passes the response, or an
 * empty string, to the listener. The JSON body carries the device, the provider id and a zip, plus
 * a location and the shared mParticleId when they are present. The header identifies the app key
 * with an empty hash.
 */
package com.cylara.cpc.core.network;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.cylara.cpc.cloudpathshared.CloudpathShared;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformGeoEndPointCheck extends AsyncTask<Void, Void, String> {

    public interface CompletionListener {
        void onFinished(String url);
    }

    private String serviceZip, mvpd, url, cloudpathAppKey;
    private Object location;
    private boolean plainServiceZip;
    private final CompletionListener taskListener;
    private Context context;

    public PerformGeoEndPointCheck(Context context, String url, String cloudpathAppKey, Object location,
                                   String mvpd, String serviceZip,
                                   boolean plainServiceZip, CompletionListener listener) {
        this.context = context;
        this.url = url;
        this.cloudpathAppKey = cloudpathAppKey;
        this.location = location;
        this.mvpd = mvpd;
        this.serviceZip = serviceZip;
        this.plainServiceZip = plainServiceZip;
        this.taskListener = listener;
    }

    /**
     * This shorter form leaves location and serviceZip null and plainServiceZip false, so the body
     * has no coordinates or geoZip.
     */
    public PerformGeoEndPointCheck(Context context, String url, String cloudpathAppKey, String mvpd,
                                   CompletionListener listener) {
        this.url = url;
        this.cloudpathAppKey = cloudpathAppKey;
        this.mvpd = mvpd;
        this.context = context;
        this.taskListener = listener;
    }

    @Override
    protected String doInBackground(Void... parms)
    {
        String encryptedZip = "";
        // For Comcast_SSO, unless plainServiceZip is set, the given zip is treated as already
        // encrypted: it moves into encryptedZip and serviceZip is cleared.
        if (this.mvpd.equals("Comcast_SSO") && !this.plainServiceZip) {
            encryptedZip = this.serviceZip;
            this.serviceZip = "";
        }

        final String device = CloudpathShared.getDevice(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", device);
            jsonObject.put("adobeMvpdId", !TextUtils.isEmpty(mvpd) ? mvpd : "");
            // An empty encryptedZip, which includes every non-Comcast case, falls back to the
            // plain serviceZip field.
            if(!TextUtils.isEmpty(encryptedZip)) {
                jsonObject.put("encryptedZip", encryptedZip);
            } else {
                jsonObject.put("serviceZip", this.serviceZip);
            }
            if(location != null) {
                // location is an Object so callers can pass either a Location, sent as latitude
                // and longitude, or a String, sent as geoZip; any other type is ignored.
                if (location instanceof Location) {
                    jsonObject.put("latitude", ((Location) location).getLatitude());
                    jsonObject.put("longitude", ((Location) location).getLongitude());
                } else if (location instanceof String) {
                    jsonObject.put("geoZip", location);
                }
            }
            if(!TextUtils.isEmpty(CloudpathShared.mParticleId)) {
                jsonObject.put("mParticleId", CloudpathShared.mParticleId);
            }
        } catch (JSONException e) {
            Log.e("CPC", String.valueOf(e));
        }

        String body = jsonObject.toString();

        HashMap<String, String> headers = new HashMap<>();
        // The NBC-Basic scheme sends the app key with an empty quoted hash, unlike the signed
        // NBC-Security headers.
        headers.put("authorization", "NBC-Basic key=\"" + cloudpathAppKey + "\", hash=\"\", type=\"cpc\", version=\"2.4\"");
        headers.put("content-type", "application/json");
        headers.put("accept", "application/media.geo-v1+json");
        headers.put("cache-control", "no-cache");
        headers.put("appSessionId", CloudpathShared.appSessionId);

        HttpUtil util = new HttpUtil();
        String result = util.createRequest(HttpUtil.Request.POST, url, headers, body);

        // createRequest returns null on failure or a status of 400 or above; the listener receives
        // an empty string instead.
        if (TextUtils.isEmpty(result)) {
            result = "";
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (this.taskListener != null) {
            taskListener.onFinished(result);
        }
    }
}
