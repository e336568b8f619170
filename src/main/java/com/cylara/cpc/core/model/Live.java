/*
 * Holds the live player module and content rules module names; Channel reads only the player
 * module, for the "Live" event type.
 */
package com.cylara.cpc.core.model;

public class Live {
    private String playerModule;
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
