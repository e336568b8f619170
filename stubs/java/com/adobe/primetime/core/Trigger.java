// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.core;

/** An event (eventName) raised by a plugin (pluginName). */
public final class Trigger {
    public final String pluginName;
    public final String eventName;

    public Trigger(String pluginName, String eventName) {
        this.pluginName = pluginName;
        this.eventName = eventName;
    }
}
