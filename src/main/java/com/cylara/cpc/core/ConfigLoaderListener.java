/*
 * Callback contract for a configuration load: implementers get either the success signal or a
 * ConfigError describing the failure.
 */
package com.cylara.cpc.core;

import com.cylara.cpc.core.network.response.ConfigError;

/**
 * Told once when CPCController.loadConfiguration has finished: the config is loaded and its auth
 * module is ready, or the load failed.
 */
public interface ConfigLoaderListener {
    void onSuccess();

    void onError(ConfigError error);
}
