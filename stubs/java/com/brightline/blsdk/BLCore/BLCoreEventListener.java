// Stand-in for the Brightline SDK (not served by any registry here): only what this app calls.
package com.brightline.blsdk.BLCore;

/** Events of the Brightline framework and of the interactive ad it shows. */
public interface BLCoreEventListener {
    void BLInitialize(String message);

    void BLInitializeFailed(String error, String details);

    void BLManfiestRequested();

    void BLManifestLoaded();

    void BLManifestUnavailable();

    void BLAdRequested();

    void BLAdLoaded();

    void BLAdUnavailable();

    void BLAdDestroyed();

    void BLPlayerSpotFirstQuartile();

    void BLPlayerSpotMidPointQuartile();

    void BLPlayerSpotThirdQuartile();

    void BLPlayerSpotCompleteQuartile();

    void BLOverlayDidOpen();

    void BLOverlayDidClose();

    void BLMicrositeDidOpen();

    void BLMicrositeDidClose();
}
