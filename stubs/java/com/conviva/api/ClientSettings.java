// Stand-in for the Conviva legacy v2 SDK (conviva-core-sdk 4.0.39, the one served, lacks api.Client and player.PlayerStateManager): only what this app calls.
package com.conviva.api;

/** The customer key and (optional) gateway the client reports to. */
public class ClientSettings {
    public final String customerKey;
    public String gatewayUrl;

    public ClientSettings(String customerKey) {
        this.customerKey = customerKey;
    }
}
