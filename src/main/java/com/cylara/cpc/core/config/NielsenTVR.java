/*
 * Gson-filled holder with no logic: each getter returns the parsed value unchanged, so callers
 * check isEnable before using the strings.
 */
package com.cylara.cpc.core.config;

/**
 * The global "nielsen" settings block (Nielsen DCR/TVR through the Adobe heartbeat plugin). Every
 * value is false or null when its key is absent.
 */
public class NielsenTVR {

    /**
     * Primitive, so a block without the key reads as disabled rather than null.
     */
    private boolean enable;

    /* Nielsen app id handed to the plugin as its config key */
    private String configKey;

    /**
     * Also primitive: an absent key means false, so debug mode is on only when the config says
     * true.
     */
    private boolean debugMode;

    /* Video content id sent with the channel metadata */
    private String vcId;

    /**
     * Plain string with no default; it is null when the block omits it.
     */
    private String channel;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public String getVcId() {
        return vcId;
    }

    public void setVcId(String vcId) {
        this.vcId = vcId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
