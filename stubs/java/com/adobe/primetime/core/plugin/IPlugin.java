// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.core.plugin;

import java.util.List;

/** A plugin of the heartbeat: named, configured, bootstrapped into a plugin manager, and able to answer data keys. */
public interface IPlugin {
    String getName();

    void configure(IPluginConfig config);

    void bootstrap(PluginManager pluginManager);

    /** The values of the given keys (a map), or null. */
    Object resolveData(List<String> keys);
}
