// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.core.plugin;

/** A plugin's configuration. */
public interface IPluginConfig {
}
