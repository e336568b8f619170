// Stand-in for the Conviva legacy v2 SDK (conviva-core-sdk 4.0.39, the one served, lacks api.Client and player.PlayerStateManager): only what this app calls.
package com.conviva.api;

import java.util.Map;

/** Metadata of one monitored session. */
public class ContentMetadata {
    public enum StreamType { LIVE, VOD }

    public String assetName;
    public String streamUrl;
    public String applicationName;
    public String viewerId;
    public String defaultResource;
    public int defaultBitrateKbps = -1;
    public int encodedFrameRate = -1;
    public int duration = -1;
    public StreamType streamType;
    public Map<String, String> custom;
}
