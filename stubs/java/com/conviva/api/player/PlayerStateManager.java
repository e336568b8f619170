// Stand-in for the Conviva legacy v2 SDK (conviva-core-sdk 4.0.39, the one served, lacks api.Client and player.PlayerStateManager): only what this app calls.
package com.conviva.api.player;

import com.conviva.api.ConvivaException;

/** What the player reports about itself for the session it is attached to. */
public class PlayerStateManager {
    public enum PlayerState { STOPPED, PLAYING, BUFFERING, PAUSED }

    private PlayerState playerState = PlayerState.STOPPED;
    private int bitrateKbps = -1;
    private int durationSec = -1;
    private int seekStartMs = -1;
    private String playerVersion;
    private String playerType;
    private IClientMeasureInterface clientMeasureInterface;

    /**
     * The state is only stored and never read back here, whereas the Conviva library reports each
     * change for the session the manager is attached to.
     */
    public void setPlayerState(PlayerState state) throws ConvivaException {
        playerState = state;
    }

    public void setBitrateKbps(int bitrateKbps) throws ConvivaException {
        this.bitrateKbps = bitrateKbps;
    }

    public void setDuration(int durationSec) throws ConvivaException {
        this.durationSec = durationSec;
    }

    public void setPlayerSeekStart(int seekToPositionMs) {
        seekStartMs = seekToPositionMs;
    }

    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    /**
     * Only kept: nothing in this stub ever calls the interface, whereas the Conviva library polls
     * it for values such as play-head time and buffer length.
     */
    public void setClientMeasureInterface(IClientMeasureInterface clientMeasureInterface) {
        this.clientMeasureInterface = clientMeasureInterface;
    }

    /** Back to the state of a new manager (still attached where it was). */
    public void reset() {
        playerState = PlayerState.STOPPED;
        bitrateKbps = -1;
        durationSec = -1;
        seekStartMs = -1;
    }

    public void release() {
        clientMeasureInterface = null;
    }
}
