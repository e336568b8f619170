/*
 * Holds the player module name that Channel returns for the ExternalVOD event type.
 */
package com.cylara.cpc.core.model;

public class ExternalVOD {
    private String playerModule;

    public String getPlayerModule() {
        return playerModule;
    }

    public void setPlayerModule(String playerModule) {
        this.playerModule = playerModule;
    }
}
