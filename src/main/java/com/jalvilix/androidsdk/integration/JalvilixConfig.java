/*
 * Holds the SDK's settings for one process and can fill them from an optional JSON when it is
 * created. createNew builds a config, runs apply over the JSON and only then publishes it as the
 * current instance, which other SDK code reads through getInstance. Each per-plugin settings
 * object is an inner instance bound to its config. Its on/off switch lives in the shared
 * PluginManager set, and its parameters live in its own name-to-string map. The typed setters and
 * the JSON path write the same map entries, because enum constant names are used as keys.
 */
package com.jalvilix.androidsdk.integration;

import android.content.Context;

import com.jalvilix.androidsdk.util.AnvtLog;

import org.json.JSONObject;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The SDK's settings: app credentials, which plugins run and each plugin's parameters, user
 * information sent with video loads, and video/UI behaviour. There is one current config per
 * process; createNew replaces it and JalvilixSDK refuses to start without one.
 *
 * <p>The JSON given to createNew may preset values: {"mcp_url": ..., "plugins": {"freewheel":
 * {"network_id": ...}, ...}} where each plugin block's keys are its parameter names; a block turns
 * its plugin on unless it holds "enabled": false.</p>
 */
public class JalvilixConfig {
    private static final String TAG = "JalvilixConfig";
    /**
     * Volatile so getInstance can read it without a lock while createNew writes it under the class
     * lock.
     */
    private static volatile JalvilixConfig instance;

    private final Context context;
    private final String appKey;
    private final String secretKey;

    /**
     * Constant names are the exact, case-sensitive keys accepted under "plugins" in the JSON,
     * since apply resolves them with valueOf; a block named "nielsenOCR" would be logged as
     * unknown and skipped.
     */
    public enum Plugin {
        freewheel,
        conviva,
        nielsenocr,
        openpixel,
        comscorevce,
        comscore,
        heartbeat,
        akamaiqos,
        moat,
        nielsentvr,
        adobepass,
        vpaid
    }

    /**
     * For this and the following parameter enums, toString gives the constant name, so
     * FWParam.network_id is stored under the key "network_id", the same key a JSON freewheel block
     * would use.
     */
    public enum FWParam {network_id, site_section_id, server_url, video_asset_id, profile_id}

    public enum NielsenOCRParam {did_google_adv_id, did_android_id, C9, device_group, platform, app_id}

    public enum OpenPixelParam {dv_sdk, dv_app, dv_type, ximpid}

    public enum ComscoreVCEParam {impl_type, platform, device, did_x}

    public enum ComscoreParam {appname}

    public enum HeartBeatParams {channel, tracking_server, job_id, publisher, sdk, ovp}

    public enum AkamaiQosParam {config_url, viewer_id}

    public enum MoatParam {partnerCode}

    public enum VpaidParam {player_url}

    public enum AdobeParam {server_url, requestor, credential, adobepass_password}

    /**
     * Keys of UserInfoSettings; its EnumMap keeps and returns them in this declaration order.
     */
    public enum UserInfo {mvpdId, homezip, encryptedHomezip, geoZip, latitude, longitude}

    /**
     * Every settings object is an inner instance of this config; moat, nielsenTVR, vpaid and
     * adobepass have no typed setters and take parameters only through string-keyed setParam.
     */
    public final PluginManager plugin = new PluginManager();
    public final FreewheelSettings freewheel = new FreewheelSettings();
    public final NielsenOCRSettings nielsenOCR = new NielsenOCRSettings();
    public final OpenPixelSettings openPixel = new OpenPixelSettings();
    public final ComscoreVCESettings comscoreVCE = new ComscoreVCESettings();
    public final ComscoreSettings comscore = new ComscoreSettings();
    public final HeartbeatSettings heartbeat = new HeartbeatSettings();
    public final AkamaiQosSettings akamaiQos = new AkamaiQosSettings();
    public final PluginSettings moat = new PluginSettings(Plugin.moat);
    public final PluginSettings nielsenTVR = new PluginSettings(Plugin.nielsentvr);
    public final PluginSettings vpaid = new PluginSettings(Plugin.vpaid);
    public final PluginSettings adobepass = new PluginSettings(Plugin.adobepass);
    public final UserInfoSettings userInfo = new UserInfoSettings();
    public final VideoSettings video = new VideoSettings();
    public final UISettings ui = new UISettings();

    private JalvilixConfig(Context context, String appKey, String secretKey) {
        // Keeps the application context, or null when none was given, so getContext can return
        // null.
        this.context = context != null ? context.getApplicationContext() : null;
        this.appKey = appKey;
        this.secretKey = secretKey;
    }

    /**
     * Makes a new current config; a null JSON or one without known keys leaves the defaults.
     */
    public static synchronized JalvilixConfig createNew(Context context, String appKey, String secretKey, JSONObject json) {
        JalvilixConfig config = new JalvilixConfig(context, appKey, secretKey);
        if (json != null) {
            config.apply(json);
        }
        // Assigned only after apply finishes, so getInstance never returns a config whose JSON is
        // still being read; configs made earlier stay reachable only through references already
        // handed out.
        instance = config;
        return config;
    }

    /**
     * The current config, or null before createNew.
     */
    public static JalvilixConfig getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    private void apply(JSONObject json) {
        // optString with a null fallback yields null when the key is missing, so an absent mcp_url
        // leaves mcpUrl unset.
        String mcpUrl = json.optString("mcp_url", null);
        if (mcpUrl != null) {
            video.mcpUrl = mcpUrl;
        }
        JSONObject plugins = json.optJSONObject("plugins");
        if (plugins == null) {
            return;
        }
        // Each key names a plugin; an unknown name is logged and skipped, and a value that is not
        // an object, such as "freewheel": true, is skipped without enabling anything.
        for (Iterator<String> names = plugins.keys(); names.hasNext(); ) {
            String name = names.next();
            Plugin p;
            try {
                p = Plugin.valueOf(name);
            } catch (IllegalArgumentException e) {
                AnvtLog.w(TAG, "Unknown plugin in config: " + name);
                continue;
            }
            JSONObject block = plugins.optJSONObject(name);
            if (block == null) {
                continue;
            }
            // A missing "enabled" counts as true; "enabled": false leaves the plugin off but still
            // stores the block's other keys as parameters.
            if (block.optBoolean("enabled", true)) {
                plugin.enablePlugin(p);
            }
            // conviva has no settings holder, so its block can only switch it on; its other keys
            // are dropped by the null check below.
            PluginSettings settings = settingsOf(p);
            for (Iterator<String> keys = block.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns non-string values into their text, so {"network_id": 123} is
                // stored as "123".
                if (!"enabled".equals(key) && settings != null) {
                    settings.setParam(key, block.optString(key));
                }
            }
        }
    }

    /**
     * The parameter holder of a plugin, or null for conviva (configured by the integration).
     */
    public PluginSettings settingsOf(Plugin p) {
        // Maps each plugin to the field holding its parameters; heartbeat.heartbeatNielsen is
        // never returned, so a nielsentvr block fills nielsenTVR only.
        switch (p) {
            case freewheel:
                return freewheel;
            case nielsenocr:
                return nielsenOCR;
            case openpixel:
                return openPixel;
            case comscorevce:
                return comscoreVCE;
            case comscore:
                return comscore;
            case heartbeat:
                return heartbeat;
            case akamaiqos:
                return akamaiQos;
            case moat:
                return moat;
            case nielsentvr:
                return nielsenTVR;
            case vpaid:
                return vpaid;
            case adobepass:
                return adobepass;
            default:
                return null;
        }
    }

    /**
     * Which plugins run. Plugins with their own settings object also answer isPluginEnabled() there.
     */
    public class PluginManager {
        /**
         * EnumSet is not thread-safe, so every access goes through these synchronized methods.
         */
        private final EnumSet<Plugin> enabled = EnumSet.noneOf(Plugin.class);

        public synchronized void enablePlugin(Plugin p) {
            enabled.add(p);
        }

        public synchronized void disablePlugin(Plugin p) {
            enabled.remove(p);
        }

        public synchronized boolean isPluginEnabled(Plugin p) {
            return enabled.contains(p);
        }
    }

    /**
     * Named string parameters of one plugin plus its on/off switch (shared with PluginManager).
     */
    public class PluginSettings {
        /**
         * The plugin whose entry in the enclosing config's PluginManager this holder switches on
         * and off.
         */
        private final Plugin owner;
        /**
         * Guarded by this holder's lock through the synchronized setParam and getParam.
         */
        private final Map<String, String> params = new HashMap<>();

        PluginSettings(Plugin owner) {
            this.owner = owner;
        }

        /**
         * No separate flag is kept: the switch writes straight into the shared set, so two holders
         * with the same owner always agree.
         */
        public void setPluginEnabled(boolean isEnabled) {
            if (isEnabled) {
                plugin.enablePlugin(owner);
            } else {
                plugin.disablePlugin(owner);
            }
        }

        public boolean isPluginEnabled() {
            return plugin.isPluginEnabled(owner);
        }

        /**
         * A later call with the same name replaces the value; a null value reads back as null, the
         * same as a name that was never set.
         */
        public synchronized void setParam(String name, String value) {
            params.put(name, value);
        }

        /**
         * The value set for the name, or null.
         */
        public synchronized String getParam(String name) {
            return params.get(name);
        }
    }

    public class FreewheelSettings extends PluginSettings {
        FreewheelSettings() {
            super(Plugin.freewheel);
        }

        public void setFWParam(FWParam param, String value) {
            setParam(param.toString(), value);
        }
    }

    public class NielsenOCRSettings extends PluginSettings {
        NielsenOCRSettings() {
            super(Plugin.nielsenocr);
        }

        public void setNielsenOCRParam(NielsenOCRParam param, String value) {
            setParam(param.toString(), value);
        }
    }

    public class OpenPixelSettings extends PluginSettings {
        OpenPixelSettings() {
            super(Plugin.openpixel);
        }

        public void setOpenPixelParam(OpenPixelParam param, String value) {
            setParam(param.toString(), value);
        }
    }

    public class ComscoreVCESettings extends PluginSettings {
        ComscoreVCESettings() {
            super(Plugin.comscorevce);
        }

        public void setComscoreVCEParam(ComscoreVCEParam param, String value) {
            setParam(param.toString(), value);
        }
    }

    public class ComscoreSettings extends PluginSettings {
        ComscoreSettings() {
            super(Plugin.comscore);
        }

        public void setComscoreParam(ComscoreParam param, String value) {
            setParam(param.toString(), value);
        }
    }

    /**
     * Adobe heartbeat parameters; heartbeatNielsen switches the Nielsen plugin that rides on the
     * heartbeat tracker.
     */
    public class HeartbeatSettings extends PluginSettings {
        /**
         * Plain fields, false until set, kept outside the parameter map.
         */
        public boolean mIsDebugMode;
        public boolean mIsSSLEnabled;
        public boolean mIsUsingUTC;
        /**
         * Owns nielsentvr like nielsenTVR, so its on/off switch is the same entry, but its
         * parameters are a separate map that nielsenTVR.getParam does not see.
         */
        public final PluginSettings heartbeatNielsen = new PluginSettings(Plugin.nielsentvr);

        HeartbeatSettings() {
            super(Plugin.heartbeat);
        }

        public void setHeartBeatParam(HeartBeatParams param, String value) {
            setParam(param.toString(), value);
        }
    }

    public class AkamaiQosSettings extends PluginSettings {
        AkamaiQosSettings() {
            super(Plugin.akamaiqos);
        }

        public void setAkamaiQosParam(AkamaiQosParam param, String value) {
            setParam(param.toString(), value);
        }
    }

    /**
     * Who is watching and where; sent with every video load. Empty values are dropped.
     */
    public class UserInfoSettings {
        /**
         * Only non-empty values are stored, so getAll never contains null or empty strings.
         */
        private final EnumMap<UserInfo, String> values = new EnumMap<>(UserInfo.class);

        public synchronized void setUserInfo(UserInfo key, String value) {
            // Passing null or "" removes a value set earlier for that key, rather than leaving the
            // old value in place.
            if (value == null || value.isEmpty()) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }

        /**
         * Returns a copy, so later setUserInfo calls do not change a map already handed out, and
         * changes to the returned map do not reach the stored values.
         */
        public synchronized Map<UserInfo, String> getAll() {
            return new EnumMap<>(values);
        }

        public synchronized void clear() {
            values.clear();
        }
    }

    /**
     * Playback behaviour. mcpUrl is the base URL of the video (MCP) service that turns an MCP id
     * into play URLs; the id is appended to it.
     */
    public class VideoSettings {
        /**
         * Null unless set from the JSON "mcp_url" or by code.
         */
        public String mcpUrl;
        /** Seconds of ad skipping allowed after a seek before ads are forced again. */
        public double gracePeriod;
        public boolean resetGracePeriodForMidrolls;
        public boolean applyGracePeriodtoNaturalPlayback;
        /** Seconds between in-stream program id (UPID) checks on live streams. */
        public int upidPeriod;
        /** Milliseconds between POSITION_UPDATE events. */
        public int positionUpdatePeriod = 1000;
    }

    public class UISettings {
        public boolean isAdClickPopupActive;
        public boolean isAdWebViewEnabled;
    }
}
