/*
 * Sends one GET to the given URL on a background thread, logging the URL first and ignoring the
 * response; a null or empty URL sends nothing.
 */
package com.cylara.cpc.core.network;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

public class FireBeacons extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "FireBeacons";
    private final String url;

    public FireBeacons(String url) {
        this.url = url;
    }

    protected Void doInBackground(Void... params) {
        if (!TextUtils.isEmpty(this.url)) {
            Log.d(TAG, "AD URL : " + this.url);
            new HttpUtil().createRequest(HttpUtil.Request.GET, this.url, null, null);
        }
        return null;
    }
}
