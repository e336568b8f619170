// Stand-in for the Conviva legacy v2 SDK (conviva-core-sdk 4.0.39, the one served, lacks api.Client and player.PlayerStateManager): only what this app calls.
package com.conviva.api.player;

/** Measurements the player answers when the client asks. */
public interface IClientMeasureInterface {
    double getSignalStrength();

    int getBufferLength();

    int getFrameRate();

    long getPHT();
}
