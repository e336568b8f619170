// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.core.plugin;

/** Passes the value of key, as answered by plugin pluginName, to a behaviour under paramName. */
public final class ParamMapping {
    public final String pluginName;
    public final String key;
    public final String paramName;

    public ParamMapping(String pluginName, String key, String paramName) {
        this.pluginName = pluginName;
        this.key = key;
        this.paramName = paramName;
    }
}
