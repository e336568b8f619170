// Stand-in for the missing classes of the vendored Adobe Nielsen plug-in (not served by any registry here): only what this app calls.
package com.adobe.primetime.va.plugins.nielsen;

import com.adobe.primetime.va.ErrorInfo;

import java.util.Map;

/** The app's answers to the Nielsen plugin: content, ad and channel metadata, and where errors go. */
public class AdobeNielsenPluginDelegate {
    public Map<String, Object> getMetadataInfo() {
        return null;
    }

    public Map<String, Object> getAdMetadataInfo() {
        return null;
    }

    public Map<String, Object> getChannelInfo() {
        return null;
    }

    public void onError(ErrorInfo errorInfo) {
    }
}
