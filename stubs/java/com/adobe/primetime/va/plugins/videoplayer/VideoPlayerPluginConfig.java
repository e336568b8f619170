// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.va.plugins.videoplayer;

import com.adobe.primetime.core.plugin.IPluginConfig;

/** Settings of the player plugin. */
public class VideoPlayerPluginConfig implements IPluginConfig {
    public boolean debugLogging;
}
