package com.cylara.news.weather.interactiveradar

import com.wsi.mapsdk.map.WSIMapDelegate
import com.wsi.mapsdk.map.WSIMapGeoOverlay
import com.wsi.mapsdk.map.WSIMapRasterLayer
import com.wsi.mapsdk.map.WSIMapRasterLayerDataDisplayMode
import com.wsi.mapsdk.map.WSIMapRasterLayerTimeDisplayMode
import com.wsi.mapsdk.map.WSIRasterLayerLoopTimes

/**
 *
 * Base implementation for [WSIMapDelegate]. Contains empty implementations for all interface
 * methods for cases where only part of the callbacks are needed.
 */
open class WsiMapDefaultDelegate : WSIMapDelegate {
  override fun onTimeChanged(layerId: String, timeMilli: Long) {
    // No Action
  }

  override fun onDataStartLoading() {
    // No Action
  }

  override fun onDataCompleted() {
    // No Action
  }

  override fun onDataFailed(message: String) {
    // No Action
  }

  override fun onActiveRasterLayerChanged(rasterLayer: WSIMapRasterLayer) {
    // No Action
  }

  override fun onActiveRasterLayerDataDisplayModeChanged(
    mode: WSIMapRasterLayerDataDisplayMode
  ) {
    // No Action
  }

  override fun onActiveRasterLayerTimeDisplayModeChanged(
    mode: WSIMapRasterLayerTimeDisplayMode
  ) {
    // No Action
  }

  /**
   * Called for each frame of the active layer's animation, so overrides should stay cheap.
   * loopTimes may be null.
   */
  override fun onActiveRasterLayerTilesFrameChanged(
    playIndex: Int, totalPlaySteps: Int, playTimeMilli: Long, imageTimeMilli: Long,
    loopTimes: WSIRasterLayerLoopTimes?
  ) {
    // No Action
  }

  override fun onActiveRasterLayerTilesUpdateFailed(message: String) {
    // No Action
  }

  override fun onActveRasterLayerLoopTimesChanged(loopTimes: WSIRasterLayerLoopTimes) {
    // No Action
  }

  override fun onGeoOverlayUpdated(geoOverlay: WSIMapGeoOverlay) {
    // No Action
  }

  /**
   * Unlike onGeoOverlayUpdated, the overlay here may be null, so overrides must handle a missing
   * overlay.
   */
  override fun onGeoOverlayUpdateFailed(geoOverlay: WSIMapGeoOverlay?) {
    // No Action
  }
}
