/*
 * Carries the player module and content rules module names for the CP event player;
 * Channel.getEventPlayer reads only the player module name.
 */
package com.cylara.cpc.core.model;

public class CPEventPlayer {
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
