/*
 * Groups a channel's identity and authorization fields with one player configuration per event
 * type, and resolves which player module name to use for a given event type.
 * getPlayerModuleForEventType dispatches on the event-type string to one of four getters, each of
 * which returns null when its configuration object is absent.
 */
package com.cylara.cpc.core.model;

/**
 * Players are specific to each event type: Live, VOD, External VOD and the CP event player.
 */
public class Channel {
    // One player configuration per event type.

    private Live live;
    private VOD vod;
    private ExternalVOD externalVOD;
    private CPEventPlayer eventPlayer;
    private String channelType;



    /**
     * These fields are public and are read or written directly, without accessors.
     */
    public String id;
    public String stationId;
    public String title;
    public String description;
    public String authorizationModule;
    public boolean contentAuthorizationRequired;
    public String contentSecurityLevel;
    public String resourceID;

    public Live getLive() {
        return live;
    }

    public void setLive(Live live) {
        this.live = live;
    }

    public VOD getVod() {
        return vod;
    }

    public void setVod(VOD vod) {
        this.vod = vod;
    }

    public String getLivePlayerModule() {
        String playerModule = null;
        if(live != null) {
            playerModule = live.getPlayerModule();
        }
        return playerModule;
    }

    public String getVODPlayerModule() {
        String playerModule= null;
        if(vod != null) {
            playerModule = vod.getPlayerModule();
        }
        return playerModule;
    }

    public String getExternalVODPlayerModule() {
        String playerModule = null;
        if(externalVOD != null) {
            playerModule = externalVOD.getPlayerModule();
        }
        return playerModule;
    }

    public String getPlayerModuleForEventType(String eventType) {
        String playerModule;
        // Matches exact, case-sensitive strings. Anything else, including "live" in lower case or
        // an empty string, falls through to the VOD module. A null eventType throws
        // NullPointerException because equals is called on it.
        if(eventType.equals("Live")) {
            playerModule = getLivePlayerModule();
        }
        else if(eventType.equals("ExternalVOD")) {
            playerModule = getExternalVODPlayerModule();
        }else if(eventType.equals("CPEventPlayer")) {
            playerModule = getEventPlayer();
        }
        else {
            playerModule = getVODPlayerModule();
        }
        return playerModule;
    }

    public ExternalVOD getExternalvod() {
        return externalVOD;
    }

    public void setExternalvod(ExternalVOD externalVOD) {
        this.externalVOD = externalVOD;
    }

    public String getChannelType(){
        return channelType;
    }
    public void setChannelType(String channelType){
        this.channelType = channelType;
    }

    /**
     * Returns the event player's module name rather than the CPEventPlayer object, or null when
     * eventPlayer is unset; its contentRulesModule is never read here.
     */
    public String getEventPlayer() {
        String playerModule= null;
        if(eventPlayer != null) {
            playerModule = eventPlayer.getPlayerModule();
        }
        return playerModule;
    }
}
