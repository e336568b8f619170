// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.core.plugin;

import com.adobe.primetime.core.ICallback;
import com.adobe.primetime.core.Trigger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Connects plugins: a plugin complies with named commands, and registers behaviours that run one of its commands
 * when another plugin raises an event, with parameters resolved from the plugins' data. Runs synchronously.
 */
public final class PluginManager {
    /** Key under which a behaviour receives the data the event was raised with. */
    private static final String KEY_EVENT_DATA = "_eventData";

    private final Map<String, IPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, ICallback> commands = new HashMap<>();
    private final List<Behaviour> behaviours = new ArrayList<>();

    private static final class Behaviour {
        final Trigger trigger;
        final IPlugin plugin;
        final String action;
        final List<ParamMapping> params;

        Behaviour(Trigger trigger, IPlugin plugin, String action, List<ParamMapping> params) {
            this.trigger = trigger;
            this.plugin = plugin;
            this.action = action;
            this.params = params;
        }
    }

    /** Adds the plugin and bootstraps it. */
    public void addPlugin(IPlugin plugin) {
        plugins.put(plugin.getName(), plugin);
        plugin.bootstrap(this);
    }

    public void comply(IPlugin plugin, String command, ICallback fn) {
        commands.put(plugin.getName() + "/" + command, fn);
    }

    public void registerBehaviour(Trigger trigger, IPlugin plugin, String action, List<ParamMapping> params) {
        behaviours.add(new Behaviour(trigger, plugin, action, params == null ? null : new ArrayList<>(params)));
    }

    /** Runs a command of a plugin; returns its result, or null when the plugin has no such command. */
    public Object command(String pluginName, String command, Object data) {
        ICallback fn = commands.get(pluginName + "/" + command);
        return fn == null ? null : fn.call(data);
    }

    /** Removes the behaviours that owner registered, for one event name or for all ("*"). */
    public void off(String eventName, String pluginName, ICallback fn, Object owner) {
        List<Behaviour> kept = new ArrayList<>();
        for (Behaviour b : behaviours) {
            boolean nameMatches = "*".equals(eventName) || b.trigger.eventName.equals(eventName);
            boolean pluginMatches = pluginName == null || b.trigger.pluginName.equals(pluginName);
            boolean ownerMatches = owner == null || b.plugin == owner;
            if (!(nameMatches && pluginMatches && ownerMatches)) kept.add(b);
        }
        behaviours.clear();
        behaviours.addAll(kept);
    }

    /** Runs every behaviour registered on the trigger. */
    public void trigger(Trigger trigger, Object eventData) {
        for (Behaviour b : new ArrayList<>(behaviours)) {
            if (!b.trigger.pluginName.equals(trigger.pluginName) || !b.trigger.eventName.equals(trigger.eventName)) continue;
            HashMap<String, Object> params = new HashMap<>();
            if (b.params != null) {
                for (ParamMapping mapping : b.params) params.put(mapping.paramName, request(mapping.pluginName, mapping.key));
            }
            params.put(KEY_EVENT_DATA, eventData);
            command(b.plugin.getName(), b.action, params);
        }
    }

    /** The value a plugin answers for one data key, or null. */
    public Object request(String pluginName, String key) {
        IPlugin plugin = plugins.get(pluginName);
        if (plugin == null) return null;
        List<String> keys = new ArrayList<>();
        keys.add(key);
        Object answer = plugin.resolveData(keys);
        return answer instanceof Map ? ((Map<?, ?>) answer).get(key) : null;
    }
}
