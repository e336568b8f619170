/*
 * Two-field holder of module names with no logic; unset fields stay null.
 */
package com.cylara.cpc.core.model;

/**
 * Holds the player module name a channel uses for VOD events (see Channel.getVODPlayerModule).
 */
public class VOD {
    private String playerModule;
    /**
     * Held and returned like playerModule; nothing in this class reads it.
     */
    private String contentRulesModule;

    public String getPlayerModule() {
        return playerModule;
    }

    public void setPlayerModule(String playerModule) {
        this.playerModule = playerModule;
    }

    public String getContentRulesModule() {
        return contentRulesModule;
    }

    public void setContentRulesModule(String contentRulesModule) {
        this.contentRulesModule = contentRulesModule;
    }
}
