// Stand-in for the missing classes of the vendored Adobe Nielsen plug-in (not served by any registry here): only what this app calls.
package com.adobe.primetime.va.plugins.nielsen;

import com.adobe.primetime.core.plugin.IPluginConfig;

/** Settings of the Nielsen plugin: the key of its remote configuration, and logging. */
public class AdobeNielsenPluginConfig implements IPluginConfig {
    public String configKey;
    public boolean debugLogging;
}
