/*
 * One boolean flag with a getter and a setter; it stays false until something sets it.
 */
package com.cylara.news.model.manifest;

/**
 * One special event of the manifest (e.g. "worldcup"); an absent key means disabled.
 */
public class SpecialEvent {

    private boolean isEnable;

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }
}
