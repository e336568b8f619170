/*
 * Fetches the client configuration for one environment in the background and hands either the
 * parsed CPCConfig or a ConfigError to the listener. doInBackground builds the config URL with key
 * and version query parameters, performs a GET through HttpUtil and records the status code in a
 * field. onPostExecute, which AsyncTask runs afterwards on the main thread, reads that field to
 * choose between success and failure.
 */
package com.cylara.cpc.core.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cylara.cpc.core.R;
import com.cylara.cpc.core.config.CPCConfig;
import com.cylara.cpc.core.config.Environment;
import com.cylara.cpc.core.network.response.ConfigError;

import java.net.HttpURLConnection;
import java.util.HashMap;

public class NetworkManager extends AsyncTask<String, Void, String> {
    private final String TAG = getClass().getSimpleName();
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String CONFIG = "config";
    private CompletionListener completionListener;
    private Context context;
    private final Environment environment;
    private String key;
    private String secretKey;
    private int responseCode;
    private Handler mainHandler;

    public NetworkManager(Context context, String key, Environment environment, CompletionListener completionListener) {
        this.context = context;
        this.environment = environment;
        this.key = key;
        this.completionListener = completionListener;
        this.mainHandler = new Handler(context.getMainLooper());
    }

    public interface CompletionListener {
        void onSuccess(CPCConfig CPCConfig);
        void onFailure(ConfigError error);
    }

    /**
     * Each environment maps to a base URL string resource with "config" appended; an environment
     * outside these four yields null.
     */
    public String getConfigUrl(Environment environment) {
        switch (environment) {
            case Prod:
                return context.getResources().getString(R.string.PROD_CPC_URL) + CONFIG;
            case Dev:
                return context.getResources().getString(R.string.DEV_CPC_URL) + CONFIG;
            case Stage:
                return context.getResources().getString(R.string.STAGE_CPC_URL) + CONFIG;
            case QA:
                return context.getResources().getString(R.string.QA_CPC_URL) + CONFIG;
            default:
                return null;
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // Building on an empty Uri yields only the query part, for example
        // ?key=abc&version=android, which is then appended to the endpoint.
        Uri.Builder uriBuilder = Uri.parse("").buildUpon();
        // KEY POPULATED HERE
        uriBuilder.appendQueryParameter("key", key);
        uriBuilder.appendQueryParameter("version", "android");

        Uri uri = uriBuilder.build();
        String endPoint = getConfigUrl(environment);
        String fullUrl = endPoint + uri.toString();
        Log.i(TAG, "cpccore - "+endPoint);

        HttpUtil httpUtil = new HttpUtil();
        String response = httpUtil.createRequest(HttpUtil.Request.GET, fullUrl, constructHeaders(), "");
        // The code is kept in a field because onPostExecute needs it later; it stays 0 if the URL
        // could not be opened, and is 400 if the status could not be read.
        responseCode = httpUtil.getLastResponseCode();

        return response;
    }

    private HashMap<String, String> constructHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // The Authorization header is sent only when secretKey holds text.
        if (!TextUtils.isEmpty(secretKey)) {
            headers.put("Authorization", "CONFIG-TOKEN token=" + secretKey);
        }

        String version = null;
        String appName = null;
        // Try to get info about the app for identification
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            // If labelRes is 0, getString throws Resources.NotFoundException, which this catch
            // handles.
            appName = context.getString(stringId);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            Log.e("CPC", String.valueOf(e));
        }

        headers.put("Accept", "application/cpc.config-v3+json");
        headers.put("X-SDK-Version", "CP Android 4.7.50.3");
        // If the package or label lookup failed, the missing part is written as null, for example
        // "null 1.0".
        headers.put("X-Cloudpath-Client", appName + " " + version);
        return headers;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Success needs both a body and exactly 200; a 204 or any other status goes to onFailure,
        // as does an error status, for which HttpUtil leaves the body null.
        if (result != null && responseCode == HttpURLConnection.HTTP_OK) {
            // Dates in the JSON are parsed with DATE_FORMAT, a millisecond timestamp ending in a
            // literal Z.
            Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();
            CPCConfig cpcConfig = gson.fromJson(result, CPCConfig.class);
            if (this.completionListener != null) {
                this.completionListener.onSuccess(cpcConfig);
            }
        } else {
            String endpoint = getConfigUrl(environment);
            // For a 404, for example, the error carries 404, the endpoint without its query, and a
            // null body.
            ConfigError error = new ConfigError(responseCode, endpoint, result);
            // Like onSuccess, this path checks for a null listener.
            if (this.completionListener != null) {
                this.completionListener.onFailure(error);
            }
        }
    }
}
