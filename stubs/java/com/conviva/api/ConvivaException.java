// Stand-in for the Conviva legacy v2 SDK (conviva-core-sdk 4.0.39, the one served, lacks api.Client and player.PlayerStateManager): only what this app calls.
package com.conviva.api;

/** A failed Conviva call. */
public class ConvivaException extends Exception {
    public ConvivaException(String message) {
        super(message);
    }
}
