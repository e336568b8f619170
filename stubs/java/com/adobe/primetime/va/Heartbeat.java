// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.va;

import android.os.Handler;
import android.os.Looper;

import com.adobe.primetime.core.plugin.BasePlugin;
import com.adobe.primetime.core.plugin.IPlugin;
import com.adobe.primetime.core.plugin.IPluginConfig;
import com.adobe.primetime.core.plugin.PluginManager;
import com.adobe.primetime.core.ICallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Puts the plugins (and a clock service) into one plugin manager, so they hear each other's events. */
public class Heartbeat {
    private final HeartbeatDelegate delegate;
    private final PluginManager pluginManager = new PluginManager();
    private HeartbeatConfig config;

    public Heartbeat(HeartbeatDelegate delegate, List<IPlugin> plugins) {
        this.delegate = delegate;
        pluginManager.addPlugin(new ClockService());
        for (IPlugin plugin : plugins) pluginManager.addPlugin(plugin);
    }

    /**
     * The config is only stored, so its debugLogging turns no logging on in this stub, unlike the
     * SDK, where it enables the heartbeat's debug logging.
     */
    public void configure(HeartbeatConfig config) {
        this.config = config;
    }

    /**
     * Plugin "service.clock": command "create" {name, interval (seconds)} makes a stopped timer, "resume" {name,
     * reset} starts it; a running timer raises "name.tick" every interval on the main Looper.
     */
    private static final class ClockService extends BasePlugin {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Map<String, Runnable> timers = new HashMap<>();
        private final Map<String, Double> intervals = new HashMap<>();

        ClockService() {
            super("service.clock");
        }

        @Override
        public void configure(IPluginConfig config) {
        }

        @Override
        public void bootstrap(PluginManager pluginManager) {
            super.bootstrap(pluginManager);
            pluginManager.comply(this, "create", new ICallback() {
                @Override public Object call(Object params) {
                    Map<?, ?> data = (Map<?, ?>) params;
                    String name = String.valueOf(data.get("name"));
                    stop(name);
                    Object interval = data.get("interval");
                    intervals.put(name, interval instanceof Number ? ((Number) interval).doubleValue() : 1.0);
                    return null;
                }
            });
            pluginManager.comply(this, "resume", new ICallback() {
                @Override public Object call(Object params) {
                    Map<?, ?> data = (Map<?, ?>) params;
                    String name = String.valueOf(data.get("name"));
                    if (timers.containsKey(name) && !Boolean.TRUE.equals(data.get("reset"))) return null;
                    start(name);
                    return null;
                }
            });
        }

        private void start(final String name) {
            stop(name);
            Double seconds = intervals.get(name);
            final long periodMs = Math.max(1, Math.round((seconds == null ? 1.0 : seconds) * 1000));
            Runnable tick = new Runnable() {
                @Override public void run() {
                    handler.postDelayed(this, periodMs);
                    _trigger(name + ".tick", null);
                }
            };
            timers.put(name, tick);
            handler.postDelayed(tick, periodMs);
        }

        private void stop(String name) {
            Runnable tick = timers.remove(name);
            if (tick != null) handler.removeCallbacks(tick);
        }
    }
}
