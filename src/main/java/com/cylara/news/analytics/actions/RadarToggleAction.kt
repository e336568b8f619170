package com.cylara.news.analytics.actions

import com.wsi.mapsdk.map.WSIMapGeoOverlay
import com.wsi.mapsdk.map.WSIMapView

/**
 * Builds short codes for radar overlays and alert layers under the radar tracking keys.
 */
object RadarToggleAction {
    private const val DELIMITER = "|"
    const val RADAR_TOGGLE: String = "nbcuots.radartoggle"
    const val RADAR_LAYER: String = "nbcuots.radarlayer"

    /**
     * Always returns an empty string; the arguments are not read.
     */
    fun getToggleString(overlays: List<WSIMapGeoOverlay>, wsiMapView: WSIMapView): String =
        StringBuilder().append("").append("").toString()

    /**
     * Known overlays map to fixed codes; others keep their first four characters, or the whole
     * name if shorter.
     */
    private fun getOverlayString(overlay: String): String {
        return if (overlay == "Storm Tracks") {
            "storm"
        } else if (overlay == "Tropical Tracks") {
            "tropt"
        } else if (overlay == "Earthquakes") {
            "earth"
        } else {
            overlay.substring(0, minOf(4, overlay.length))
        }
    }

    /**
     * Known alert layers map to fixed codes; others are cut to four characters, e.g. "Heat
     * Advisory" to "Heat".
     */
    private fun getMapAlertLayerString(alertLayer: String): String {
        return when (alertLayer) {
            "Marine" -> "mari"
            "Winter" -> "wint"
            "Flood" -> "flood"
            "Tornado/Severe Thunderstorms" -> "torn"
            "Tropical" -> "trop"
            else -> alertLayer.substring(0, minOf(4, alertLayer.length))
        }
    }
}
