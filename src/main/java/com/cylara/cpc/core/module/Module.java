/*
 * Contract that every config-built module implements.
 */
package com.cylara.cpc.core.module;

/**
 * A module created by ModuleManager from a config entry: it gets its config entry right after
 * construction and hands it back on request.
 */
public interface Module {

    /**
     * The parameter is fully qualified because this interface's own simple name is Module.
     */
    void initWithConfig(com.cylara.cpc.core.config.Module module);

    com.cylara.cpc.core.config.Module getConfig();
}
