/*
 * Closed list of four back ends; a caller chooses one by its constant.
 */
package com.cylara.cpc.core.config;

/**
 * The CPC back end to load the config from. Each value picks one of the CPC_URL strings of the core
 * resources (see NetworkManager.getConfigUrl).
 */
public enum Environment {
    Prod,
    Dev,
    Stage,
    QA
}
