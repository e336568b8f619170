// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.map;

/** Told about raster layer, frame and overlay changes of a WSIMap (on the main thread). */
public interface WSIMapDelegate {
    void onTimeChanged(String layerId, long timeMilli);

    void onDataStartLoading();

    void onDataCompleted();

    void onDataFailed(String message);

    void onActiveRasterLayerChanged(WSIMapRasterLayer rasterLayer);

    void onActiveRasterLayerDataDisplayModeChanged(WSIMapRasterLayerDataDisplayMode mode);

    void onActiveRasterLayerTimeDisplayModeChanged(WSIMapRasterLayerTimeDisplayMode mode);

    void onActiveRasterLayerTilesFrameChanged(int playIndex, int totalPlaySteps, long playTimeMilli,
                                              long imageTimeMilli, WSIRasterLayerLoopTimes loopTimes);

    void onActiveRasterLayerTilesUpdateFailed(String message);

    void onActveRasterLayerLoopTimesChanged(WSIRasterLayerLoopTimes loopTimes);

    void onGeoOverlayUpdated(WSIMapGeoOverlay geoOverlay);

    void onGeoOverlayUpdateFailed(WSIMapGeoOverlay geoOverlay);
}
