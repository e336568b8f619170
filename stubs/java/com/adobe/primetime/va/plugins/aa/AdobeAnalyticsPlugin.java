// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.va.plugins.aa;

import com.adobe.primetime.core.plugin.BasePlugin;
import com.adobe.primetime.core.plugin.IPluginConfig;

import java.util.HashMap;
import java.util.Map;

/** Plugin "adobe-analytics": keeps its channel and the video metadata the app sets. */
public class AdobeAnalyticsPlugin extends BasePlugin {
    private final AdobeAnalyticsPluginDelegate delegate;
    private AdobeAnalyticsPluginConfig config;
    private Map<String, String> videoMetadata = new HashMap<>();

    public AdobeAnalyticsPlugin(AdobeAnalyticsPluginDelegate delegate) {
        super("adobe-analytics");
        this.delegate = delegate;
    }

    @Override
    public void configure(IPluginConfig config) {
        this.config = (AdobeAnalyticsPluginConfig) config;
        if (this.config.debugLogging) _logger.enable(); else _logger.disable();
    }

    public void setVideoMetadata(Map<String, String> metadata) {
        videoMetadata = metadata == null ? new HashMap<String, String>() : new HashMap<>(metadata);
    }
}
