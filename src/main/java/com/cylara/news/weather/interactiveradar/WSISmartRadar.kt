/*
 * Drives the smart radar layers of the interactive radar map and answers their marker callbacks.
 * addRadars registers one smart radar layer for each radar in the manifest, and setUpSmartRadar
 * and updateRadar switch the radar manager on or off as the active raster layer changes. The
 * listener callbacks pick a pin drawable for each radar status and show a short-lived layer-name
 * label when a marker's info is opened. The isMapOpen flag, set through setMapOpen, works with a
 * stored preference to decide whether the local radar name views are shown. The isMapTouched flag
 * stops removeInfoDialogIfDisplayed from hiding the label once marker info has been shown.
 */
package com.cylara.news.weather.interactiveradar

import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.cylara.news.R
import com.cylara.news.databinding.InteractiveFragmentBinding
import com.cylara.news.extensions.toNonNull
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.SharedPreferences
import com.weather.pangea.model.overlay.Anchor
import com.weather.pangea.model.overlay.IconBuilder
import com.wsi.mapsdk.map.WSIMap
import com.wsi.mapsdk.map.WSIMapView
import com.wsi.mapsdk.markers.WSIMarkerView
import com.wsi.mapsdk.radar.RadarStatus
import com.wsi.mapsdk.radar.SmartRadarManager
import com.wsi.mapsdk.radar.StatusMsg
import com.wsi.mapsdk.radar.SweepArmSpeed

internal class WSISmartRadar(private val binding: InteractiveFragmentBinding) :
    SmartRadarManager.OnSmartRadarListener {

    private var isMapOpen: Boolean = false
    private var isMapTouched: Boolean = false

    fun addRadars(wsiMapView: WSIMapView) {
        val sweepArmSpeed = SweepArmSpeed(28000)
        val sweepArmAlphaDefault = .3f
        // A -1 result is passed through unchanged. Any other value is a color resource id and is
        // turned into a color int through the view's context.
        val sweepArmColor = getRadarSweepArmColor("telemundo51")
            .let { if(it == -1) it else wsiMapView.context.getColor(it) }
        ManifestUtils.getInstance().manifest.weather.smartRadars.forEach {
            wsiMapView.addSmartRadarLayer(
                it.id,
                it.name,
                sweepArmSpeed,
                sweepArmAlphaDefault,
                sweepArmColor
            )
        }
    }

    fun setUpSmartRadar(wsiMapView: WSIMapView, enabled: Boolean) {
        // Without a smart radar manager, nothing is changed, not even the active raster layer.
        val smartRadarManager = wsiMapView.smartRadarManager ?: return
        wsiMapView.context.getString(R.string.default_layer).run {
            wsiMapView.wsiMap.availableRasterLayers.forEach {
                // Layer names are matched ignoring case. Every match is activated in turn, so if
                // names repeat, the last match wins. When disabled, the default raster is "none"
                // rather than the layer id.
                if (it.name.equals(this, true)) {
                    wsiMapView.wsiMap.setActiveRasterLayer(it, wsiMapView)
                    smartRadarManager.defaultRaster = if (enabled) it.layerIdentifier else "none"
                    smartRadarManager.isEnabled = enabled
                }
            }
        }
    }

    fun enableSmartRadar(wsiMapView: WSIMapView, enable: Boolean) {
        wsiMapView.smartRadarManager?.isEnabled = enable
    }

    /**
     * Returns true only when the smart radar was enabled against the current active raster layer.
     * If there is no active layer, it returns false and changes nothing.
     */
    fun updateRadar(wsiMapView: WSIMapView, defaultMarketLayer: String): Boolean {
        if (defaultMarketLayer.equals("wsisdk_LayerRadar", true)) {
            enableSmartRadar(wsiMapView, false)
            wsiMapView.smartRadarManager?.defaultRaster = "none"
            return false
        } else {
            wsiMapView.wsiMap.activeRasterLayer?.let {
                enableSmartRadar(wsiMapView, true)
                wsiMapView.smartRadarManager?.defaultRaster = it.layerIdentifier.toNonNull()
                return true
            }
            return false
        }
    }

    // Returns -1 when the flavor has no dedicated sweep arm color
    fun getRadarSweepArmColor(flavorName: String) =
        when {
            flavorName.contains("dfw", true) -> R.color.radar_sweep_arm_color_nbc_dfw
            flavorName.contains("newyork", true) -> R.color.radar_sweep_arm_color_nbc_new_york
            else -> -1
        }

    override fun onShowMarkers(manager: SmartRadarManager, wsiMap: WSIMap): Boolean {
        return true
    }

    override fun onSetMarker(
        marker: WSIMarkerView,
        status: RadarStatus,
        isHighlighted: Boolean,
        isTouched: Boolean
    ): Boolean {
        val smartRadarId = status.site
        // Offline radars, and sites with no manifest entry (icon -1), return false and get no
        // custom marker.
        if (status.isOnline) {
            getRadarIcon(smartRadarId).run {
                if (this != -1) {
                    // Only a touched marker updates the radar name views. The header copy is
                    // updated on phones only.
                    if (isTouched) {
                        if (isPhone()) {
                            binding.radarHeader?.currentLocalRadarName?.run {
                                // Shown only when the map is open and the preference is true. The
                                // preference counts as true when it was never stored.
                                visibility = if(isSmartRadarEnabled()) View.VISIBLE else View.GONE
                            }
                        }
                        binding.currentLocalRadarName?.run {
                            visibility = if(isSmartRadarEnabled()) View.VISIBLE else View.GONE
                        }
                    }
                    // Returns true even when the drawable cannot be loaded, in which case the
                    // marker keeps its current icon.
                    ContextCompat.getDrawable(binding.root.context, this)?.let {
                        marker.icon = IconBuilder(it).apply { anchor = Anchor.CENTER }.build()
                    }
                    return true
                }
            }
        }
        return false
    }

    override fun onShowMarkerInfo(
        mapView: WSIMapView,
        pangeaMarkerView: WSIMarkerView,
        state: Int
    ) {
        // Only state 0 opens the label. Other states are ignored.
        if (state == 0) {
            showInfoDialog()
        }
    }

    override fun onStatusLoaded(statuses: MutableCollection<RadarStatus>) {

    }

    override fun onStatusError(message: StatusMsg) {

    }

    override fun onStatusChanged(listCallback: MutableCollection<RadarStatus>) {

    }

    @DrawableRes
    private fun getRadarIcon(smartRadarId: String): Int =
        ManifestUtils.getInstance().manifest.weather.smartRadars.forEach {
            if (it.id.equals(smartRadarId, true)) {
                return if ("mobile".equals(it.type, true))
                    R.drawable.storm_ranger_pin
                else R.drawable.fixed_radar_pin
            }
        }.let { -1 }

    private fun isPhone() = DeviceInfo.isDeviceAPhone(binding.root.context)

    fun setMapOpen(isMapOpen: Boolean) {
        this.isMapOpen = isMapOpen
    }

    private fun isSmartRadarEnabled() =
        isMapOpen && SharedPreferences.getInstance().getBoolean("IS_SMART_RADAR_ENABLE", true)

    private fun showInfoDialog() {
        removeInfoDialog()
        isMapTouched = true
        binding.radarName.run {
            visibility = View.VISIBLE
            // The text is the active layer name cut at its last "-" and trimmed, so "Radar -
            // Local" shows "Radar". A name with no "-" is kept whole.
            text = binding.radarMapView.wsiMap.activeRasterLayer
                ?.name
                ?.substringBeforeLast("-")
                ?.trim()
            // Hides the label 2000 ms after it is shown.
            postDelayed({ removeInfoDialog() }, 2000L)
        }
    }

    private fun removeInfoDialog() {
        if (binding.radarName.visibility == View.VISIBLE) {
            binding.radarName.visibility = View.GONE
        }
    }

    fun removeInfoDialogIfDisplayed() {
        // After a marker's info has been shown, isMapTouched stays true, so this call no longer
        // hides the label.
        if (!isMapTouched) removeInfoDialog()
    }
}
