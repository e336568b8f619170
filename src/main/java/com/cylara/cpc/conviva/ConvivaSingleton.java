/*
 * Holds the single Conviva tracking session and relays player and ad events to it.
 * createConvivaSession builds a ConvivaSessionManager, takes its PlayerStateManager, resets it and
 * attaches a ConvivaPlayerInterface before opening the session. The other methods relay seeks,
 * bitrate, duration, player state, ad and error events, and endConvivaSession tears the session
 * down. Each public method takes a configured flag and does nothing when it is false or when the
 * object it needs is null, so calls before a session exists are dropped.
 */
package com.cylara.cpc.conviva;

import android.content.Context;
import android.util.Log;

import com.conviva.api.ConvivaException;
import com.conviva.api.player.PlayerStateManager;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.config.CloudpathConviva;
import com.cylara.cpc.core.model.CPMediaItem;

import java.util.HashMap;

public class ConvivaSingleton {

    private static ConvivaSingleton instance = null;
    private ConvivaSessionManager convivaSessionManager;
    private ConvivaPlayerInterface convivaPlayerInterface;
    private String playerVersion;
    private PlayerStateManager playerStateManager;
    private CloudpathConviva cloudpathConviva;
    private CPMediaItem mediaItem;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ConvivaSingleton getInstance() {
        if (instance == null) {
            instance = new ConvivaSingleton();
        }
        return instance;
    }

    public void createConvivaSession(boolean applicationIsConfigured, Context mContext, String videoURL, String title, CPMediaItem mediaItem, CloudpathConviva cloudpathConviva) {
        if (applicationIsConfigured) {
            this.mediaItem = mediaItem;
            this.cloudpathConviva = cloudpathConviva;
            // Replaces any earlier session manager; this method does not end the previous session
            // itself, that is left to endConvivaSession.
            convivaSessionManager = new ConvivaSessionManager();
            try {
                // The state manager comes from the client that initClient sets up, and it is reset
                // before the interface is attached and the session is opened.
                playerStateManager = convivaSessionManager.initClient(mContext, cloudpathConviva).getPlayerStateManager();
                playerStateManager.reset();
                // The interface constructor already registers itself with this state manager, so
                // the next line repeats that registration.
                convivaPlayerInterface = new ConvivaPlayerInterface(playerStateManager, cloudpathConviva);
                playerStateManager.setClientMeasureInterface(convivaPlayerInterface);
                convivaSessionManager.createConvivaSession(videoURL, title, mediaItem, playerStateManager);
            } catch (Exception e) {
                // Any failure in the chain is logged and swallowed; fields assigned before the
                // failure keep their new values.
                Log.e("CPC", String.valueOf(e));
            }
        }
    }

    public void endConvivaSession(boolean isApplicationIsConfigured) {
        try {
            if (convivaSessionManager != null && isApplicationIsConfigured) {
                // Teardown runs only when both the manager and the interface exist, in the order
                // session cleanup, client deinit, then interface cleanup, which clears the static
                // state manager held by ConvivaPlayerInterface.
                if (convivaPlayerInterface != null) {
                    convivaSessionManager.cleanupConvivaSession();
                    convivaSessionManager.deinitClient();
                    convivaPlayerInterface.cleanup();
                    convivaPlayerInterface = null;
                    convivaSessionManager = null;
                }
            }
        } catch (Exception e) {
            // If a step throws, the fields not yet nulled stay set, so a later call repeats the
            // teardown from the start.
            Log.e("CloudpathConviva", e.toString());
        }

    }

    public void convivaSeek(boolean isApplicationIsConfigured, int position) {
        if (isApplicationIsConfigured && convivaSessionManager != null) {
            convivaSessionManager.seek(position);
        }
    }

    public void setBitrate(boolean applicationIsConfigured, int bitrate) {
        // Guards on playerStateManager rather than the session manager, and endConvivaSession does
        // not clear playerStateManager.
        if (applicationIsConfigured && playerStateManager != null) {
            try {
                playerStateManager.setBitrateKbps(bitrate);
            } catch (ConvivaException e) {
                Log.e("CPC", String.valueOf(e));
            }
        }
    }

    public void setContentDuration(boolean applicationIsConfigured, int duration) {
        if (applicationIsConfigured && playerStateManager != null) {
            try {
                // Integer division by 1000 truncates: 90500 becomes 90, and any value below 1000
                // becomes 0.
                playerStateManager.setDuration(duration / 1000);
            } catch (ConvivaException e) {
                Log.e("CPC", String.valueOf(e));
            }
        }
    }

    public void adPodEvents(boolean applicationIsConfigured, boolean isPodStart, HashMap<String, Object> dataHashMap) {
        if (applicationIsConfigured && convivaSessionManager != null) {
            // The flag picks pod start or pod end; the same data map is handed to either call.
            if (isPodStart) {
                convivaSessionManager.adPodStart(dataHashMap);
            } else {
                convivaSessionManager.adPodEnd(dataHashMap);
            }
        }
    }

    public void adInstanceEvents(boolean applicationIsConfigured, boolean isAdStart, boolean isPodStart, HashMap<String, Object> dataHashMap) {
        // Unlike pod events, single-ad events also require ad insights to be enabled in the
        // config.
        if (applicationIsConfigured && cloudpathConviva != null && cloudpathConviva.isEnableAdInsights()) {
            if (convivaSessionManager != null) {
                if (isAdStart) {
                    convivaSessionManager.adStart(isPodStart, dataHashMap);
                } else {
                    // The data map and isPodStart are not passed on an ad end.
                    convivaSessionManager.adEnd();
                }
            }
        }
    }

    /**
     * Builds the message as the observer's string followed by the map's toString, or the
     * observer's string alone when the map is empty, then reports it with the fatal flag. For
     * example, a map holding only code=404 yields the observer's string plus "{code=404}". A null
     * errorMessage throws NullPointerException on isEmpty in any of the six cases, and a null
     * errorObserver throws at the switch.
     */
    public void convivaErrorReporting(boolean appConfigure, CloudpathShared.CPErrorObserver errorObserver, HashMap errorMessage, boolean isFatal) {
        if (appConfigure && convivaSessionManager != null) {
            String errorMsg = "";
            // Each case appends to the same constant it matched, so the prefix equals
            // errorObserver's own string.
            switch (errorObserver) {
                case CloudPathVideoLoadError:
                    if (errorMessage.isEmpty()) {
                        errorMsg = CloudpathShared.CPErrorObserver.CloudPathVideoLoadError.toString() + "";
                    } else {
                        errorMsg = CloudpathShared.CPErrorObserver.CloudPathVideoLoadError.toString() + errorMessage.toString();
                    }
                    break;
                case CloudPathRatingLoadError:
                    if (errorMessage.isEmpty()) {
                        errorMsg = CloudpathShared.CPErrorObserver.CloudPathRatingLoadError.toString() + "";
                    } else {
                        errorMsg = CloudpathShared.CPErrorObserver.CloudPathRatingLoadError.toString() + errorMessage.toString();
                    }
                    break;
                case CPErrorObserverMediaError:
                    if (errorMessage.isEmpty()) {
                        errorMsg = CloudpathShared.CPErrorObserver.CPErrorObserverMediaError.toString() + "";
                    } else {
                        errorMsg = CloudpathShared.CPErrorObserver.CPErrorObserverMediaError.toString() + errorMessage.toString();
                    }
                    break;
                case CloudPathAuthorizationError:
                    if (errorMessage.isEmpty()) {
                        errorMsg = CloudpathShared.CPErrorObserver.CloudPathAuthorizationError.toString() + "";
                    } else {
                        errorMsg = CloudpathShared.CPErrorObserver.CloudPathAuthorizationError.toString() + errorMessage.toString();
                    }
                    break;
                case CloudPathAuthenticationError:
                    if (errorMessage.isEmpty()) {
                        errorMsg = CloudpathShared.CPErrorObserver.CloudPathAuthenticationError.toString() + "";
                    } else {
                        errorMsg = CloudpathShared.CPErrorObserver.CloudPathAuthenticationError.toString() + errorMessage.toString();
                    }
                    break;
                case CloudPathTVEEntitlementError:
                    if (errorMessage.isEmpty()) {
                        errorMsg = CloudpathShared.CPErrorObserver.CloudPathTVEEntitlementError.toString() + "";
                    } else {
                        errorMsg = CloudpathShared.CPErrorObserver.CloudPathTVEEntitlementError.toString() + errorMessage.toString();
                    }
                    break;
            }
            // An observer value outside the six cases leaves errorMsg empty, and the empty message
            // is still reported.
            convivaSessionManager.reportError(errorMsg, isFatal);
        }
    }

    public void convivaPlayerState(boolean applicationIsConfigured, PlayerStateManager.PlayerState playerState) {
        if (applicationIsConfigured && playerStateManager != null) {
            try {
                // Content player state goes straight to the state manager, while
                // ConvivaAdPlayerState routes ad state through the session manager.
                playerStateManager.setPlayerState(playerState);
            } catch (ConvivaException e) {
                Log.e("CPC", String.valueOf(e));
            }
        }
    }

    public void ConvivaAdPlayerState(boolean applicationIsConfigured, PlayerStateManager.PlayerState playerState) {
        if (applicationIsConfigured && convivaSessionManager != null) {
            convivaSessionManager.setAdPlayerState(playerState);
        }
    }

    public void setAdsBitrate(boolean applicationIsConfigured, int bitrate) {
        if (applicationIsConfigured && convivaSessionManager != null) {
            // Ad bitrate goes through the session manager, whereas content bitrate in setBitrate
            // goes to the state manager directly.
            convivaSessionManager.setAdsBitrate(bitrate);
        }
    }
}
