// Stand-in for the missing classes of the vendored Adobe Nielsen plug-in (not served by any registry here): only what this app calls.
package com.adobe.primetime.va.plugins.nielsen;

import com.nielsen.app.sdk.AppSdk;
import com.nielsen.app.sdk.IAppNotifier;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The plug-in's access to the Nielsen App SDK: one shared SDK, built with the app info (none is supplied by this
 * app, so the SDK reports itself invalid) and the notifier the plugin sets.
 */
public final class AdobeNielsenAPI {
    private static final JSONObject appInfo = new JSONObject();
    private static IAppNotifier appNotifier;
    private static AppSdk appSdk;

    private AdobeNielsenAPI() {
    }

    public static synchronized void setNielsenAppNotifier(IAppNotifier notifier) {
        appNotifier = notifier;
    }

    public static synchronized AppSdk getNielsenAppSDK() {
        if (appSdk == null) appSdk = new AppSdk(appInfo, appNotifier);
        return appSdk;
    }

    /** The app info the SDK was given, as a map. */
    public static synchronized Map<String, Object> getNielsenAppInfo() {
        Map<String, Object> info = new HashMap<>();
        for (Iterator<String> keys = appInfo.keys(); keys.hasNext(); ) {
            String key = keys.next();
            info.put(key, appInfo.opt(key));
        }
        return info;
    }

    /** The map as a JSON object string ("{}" for null). */
    public static String buildJSONString(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
                } catch (JSONException e) {
                    // a key that is null, or a non-finite number: left out
                }
            }
        }
        return json.toString();
    }
}
