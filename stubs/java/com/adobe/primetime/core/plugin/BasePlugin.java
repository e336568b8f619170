// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.core.plugin;

import com.adobe.primetime.core.ICallback;
import com.adobe.primetime.core.Logger;
import com.adobe.primetime.core.Trigger;

import java.util.ArrayList;
import java.util.List;

/** Common plugin state: name, log, plugin manager, data resolver and the enabled flag. */
public abstract class BasePlugin implements IPlugin {
    protected final String _name;
    protected final String _logTag;
    protected final Logger _logger = new Logger();
    protected PluginManager _pluginManager;
    protected ICallback _dataResolver;
    protected boolean _isEnabled = true;

    protected BasePlugin(String name) {
        _name = name;
        _logTag = "[" + name + "]";
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public void bootstrap(PluginManager pluginManager) {
        _pluginManager = pluginManager;
    }

    @Override
    public Object resolveData(List<String> keys) {
        return _dataResolver == null ? null : _dataResolver.call(new ArrayList<>(keys));
    }

    public void disable() {
        _isEnabled = false;
    }

    protected boolean _canProcess() {
        if (!_isEnabled) {
            _logger.debug(_logTag, "_canProcess() > Plugin disabled.");
            return false;
        }
        return true;
    }

    /** Called when the plugin leaves its plugin manager. */
    protected void _teardown() {
    }

    /** Raises an event of this plugin for the behaviours registered on it. */
    protected void _trigger(String eventName, Object data) {
        if (_pluginManager != null) _pluginManager.trigger(new Trigger(_name, eventName), data);
    }
}
