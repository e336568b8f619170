/*
 * Holds the manifest's special-events section, with one nested SpecialEvent read from the
 * "worldcup" key; it is null when that key is absent.
 */
package com.cylara.news.model.manifest;

import com.google.gson.annotations.SerializedName;

/**
 * Special Event data model.
 *
 */
public class SpecialEvents {
    @SerializedName("worldcup")
    private SpecialEvent worldCupEvent;

    public SpecialEvent getWorldCupEvent() {
        return worldCupEvent;
    }

    public void setWorldCupEvent(SpecialEvent worldCupEvent) {
        this.worldCupEvent = worldCupEvent;
    }
}
