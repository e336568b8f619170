/*
 * Pairs a player module string with a Settings object; each accessor reads or replaces one field,
 * and both are null until set.
 */
package com.cylara.cpc.core.config;

public class GlobalConfig {

    private String playerModule;
    private Settings settings;

    public String getPlayerModule() {
        return playerModule;
    }

    public void setPlayerModule(String playerModule) {
        this.playerModule = playerModule;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }
}
