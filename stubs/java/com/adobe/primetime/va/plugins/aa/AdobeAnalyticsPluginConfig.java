// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.va.plugins.aa;

import com.adobe.primetime.core.plugin.IPluginConfig;

/** Settings of the analytics plugin. */
public class AdobeAnalyticsPluginConfig implements IPluginConfig {
    public String channel;
    public boolean debugLogging;
}
