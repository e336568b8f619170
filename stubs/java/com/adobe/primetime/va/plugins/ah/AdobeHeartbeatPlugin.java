// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.va.plugins.ah;

import com.adobe.primetime.core.ICallback;
import com.adobe.primetime.core.Trigger;
import com.adobe.primetime.core.plugin.BasePlugin;
import com.adobe.primetime.core.plugin.IPluginConfig;
import com.adobe.primetime.core.plugin.PluginManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Plugin "adobe-heartbeat": starts a new tracking session (id "session_id") on each video load. No tracking
 * server is reachable from this build, so no heartbeats are sent.
 */
public class AdobeHeartbeatPlugin extends BasePlugin {
    private final AdobeHeartbeatPluginDelegate delegate;
    private AdobeHeartbeatPluginConfig config;
    private String sessionId;

    public AdobeHeartbeatPlugin(AdobeHeartbeatPluginDelegate delegate) {
        super("adobe-heartbeat");
        this.delegate = delegate;
        _dataResolver = new ICallback() {
            @Override public Object call(Object params) {
                Map<String, Object> data = new HashMap<>();
                for (Object key : (List<?>) params) {
                    data.put(String.valueOf(key), "session_id".equals(key) ? sessionId : null);
                }
                return data;
            }
        };
    }

    @Override
    public void configure(IPluginConfig config) {
        this.config = (AdobeHeartbeatPluginConfig) config;
        if (this.config.debugLogging) _logger.enable(); else _logger.disable();
    }

    @Override
    public void bootstrap(PluginManager pluginManager) {
        super.bootstrap(pluginManager);
        pluginManager.comply(this, "handleVideoLoad", new ICallback() {
            @Override public Object call(Object params) {
                if (_canProcess()) sessionId = UUID.randomUUID().toString().replace("-", "");
                return null;
            }
        });
        pluginManager.registerBehaviour(new Trigger("player", "video_load"), this, "handleVideoLoad", null);
    }
}
