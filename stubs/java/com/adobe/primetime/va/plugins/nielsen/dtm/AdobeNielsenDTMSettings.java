// Stand-in for the missing classes of the vendored Adobe Nielsen plug-in (not served by any registry here): only what this app calls.
package com.adobe.primetime.va.plugins.nielsen.dtm;

import android.os.Handler;
import android.os.Looper;

import com.adobe.primetime.core.Logger;

/**
 * The Nielsen plugin's remote settings (whether Nielsen, MTVR and OCR are supported), loaded by config key. No
 * settings service is reachable from this build, so loading reports an error to the delegate, on the main Looper.
 */
public class AdobeNielsenDTMSettings {

    public interface NielsenDTMSettingsDelegate {
        void onConfigLoaded();

        void onConfigError(String error);
    }

    public NielsenDTMSettingsDelegate delegate;
    public boolean isNielsenSupported;
    public boolean isMTVRSupported;
    public boolean isOCRSupported;

    /**
     * Nothing here ever sets the three support flags, so they stay false; configKey only goes into
     * the error text.
     */
    public void loadConfig(final String configKey, final Logger logger) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                NielsenDTMSettingsDelegate target = delegate;
                String error = "No Nielsen settings service for config key " + configKey;
                if (logger != null) logger.debug("AdobeNielsenDTMSettings", error);
                if (target != null) target.onConfigError(error);
            }
        });
    }
}
