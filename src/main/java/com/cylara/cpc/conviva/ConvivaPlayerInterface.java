/*
 * Supplies Conviva's client-measure callbacks for the player. The constructor stamps a player
 * version and the configured player name onto a PlayerStateManager and registers itself as its
 * measure source, and cleanup drops that reference. The measurement getters all report 0, and Log
 * maps Conviva log levels onto Android log calls under one tag.
 */
package com.cylara.cpc.conviva;

import android.util.Log;

import com.conviva.api.SystemSettings;
import com.conviva.api.player.IClientMeasureInterface;
import com.conviva.api.player.PlayerStateManager;
import com.cylara.cpc.core.config.CloudpathConviva;

public class ConvivaPlayerInterface implements IClientMeasureInterface {
    /**
     * Static, so it is shared by every instance: constructing another instance replaces it, and
     * cleanup on any instance clears it.
     */
    private static PlayerStateManager mStateManager;

    public ConvivaPlayerInterface(PlayerStateManager stateManager, CloudpathConviva cloudpathConviva ) throws Exception {
        // Save the state manager object
        if(stateManager == null)
            return;
        // Reached only with a non-null manager; a null one returns early and leaves any earlier
        // static manager in place.
        mStateManager = stateManager;
        mStateManager.setPlayerVersion("4.7.50.3");
        mStateManager.setPlayerType(cloudpathConviva.getPlayerName());
        mStateManager.setClientMeasureInterface(this);
    }

    void cleanup() {
        // Release the state manager
        Log("ConvivaPlayerInterface.Cleanup()", SystemSettings.LogLevel.DEBUG);
        mStateManager = null;
    }

    /**
     * Levels other than the four handled are dropped without output.
     */
    public void Log(String message, SystemSettings.LogLevel logLevel) {
        switch (logLevel) {
            case DEBUG:
                Log.d("ConvivaPlayerInterface", message);
                break;
            case INFO:
                Log.i("ConvivaPlayerInterface", message);
                break;
            case WARNING:
                Log.w("ConvivaPlayerInterface", message);
                break;
            case ERROR:
                Log.e("ConvivaPlayerInterface", message);
                break;
            default:
                break;
        }
    }

    @Override
    public double getSignalStrength() {
        return 0;
    }

    @Override
    public int getBufferLength() {
        return 0;
    }

    @Override
    public int getFrameRate() {
        return 0;
    }

    @Override
    public long getPHT() {
        return 0;
    }
}
