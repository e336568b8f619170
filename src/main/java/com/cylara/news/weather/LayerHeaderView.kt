/*
 * Shows a horizontal row of radio-button chips, one for each raster layer the map offers, skipping
 * any whose name is in the manifest's smart-radar list, and reports taps to two listeners.
 * prepareLayers reads the saved layer name and the smart-radar flag from shared preferences, and
 * sets the map's active and default raster. It then calls addChipItem for each layer, adding an
 * extra live-radar chip just before the default layer. Each chip's id is its position and its tag
 * is its layer, and onClick uses previousLayer to fire only when the selection changes. After
 * building the row, scrollToSelectedItem waits for layout and scrolls so the checked chip is
 * visible.
 */
package com.cylara.news.weather

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RelativeLayout
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.databinding.LayoutLayerItemBinding
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.SharedPreferences
import com.cylara.news.weather.interactiveradar.settings.MapSettingsAdapter
import com.wsi.mapsdk.map.WSIMapRasterLayer
import com.wsi.mapsdk.map.WSIMapView
import com.wsi.mapsdk.radar.SmartRadarManager

class LayerHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes), View.OnClickListener {

    var mapLayerListener: MapSettingsAdapter.OnSettingsUpdateListener? = null
    var layerIconSelectedListener: LayerIconSelectionCallBack? = null
    /**
     * The context must be an NbcActivity whose layout already holds radar_map_view when this view
     * is built, or construction fails.
     */
    private val mapView: WSIMapView = (context as NbcActivity).findViewById(R.id.radar_map_view)
    internal val binding: LayoutLayerItemBinding =
        LayoutLayerItemBinding.inflate(
            LayoutInflater.from(context), this,
            true
        )
    private val sharedPreferences = SharedPreferences.getInstance()
    /**
     * Id (position) of the chip last checked or tapped; -1 means none yet, so the first tap on any
     * chip counts as a change.
     */
    private var previousLayer = -1

    init {
        binding.imgLayer.setOnClickListener(this)
    }

    interface LayerIconSelectionCallBack {
        fun isLayerIconSelected(isSelected: Boolean)
    }

    /**
     * A chip tap reports a layer change only when a different chip from last time is tapped; a tap
     * on imgLayer only tells the icon listener.
     */
    override fun onClick(view: View) {
        if (view is RadioButton) {
            val twcLayer = view.tag as WSIMapRasterLayer
            if (previousLayer != view.id) {
                // The live-radar chip and the default layer's chip carry the same layer tag, so
                // smart radar is told apart by the chip's label.
                val isSmartRadar = view.text == context.getString(R.string.live_radar)
                mapLayerListener?.onSettingsUpdate(twcLayer, isSmartRadar)
                previousLayer = view.id
                AnalyticsManager.getInstance()
                    .trackRadarToggleAction(
                        if (isSmartRadar) SMART_RADAR_ANALYTICS_LABEL else twcLayer.name
                    )
            }
        } else if (view.id == R.id.imgLayer) {
            layerIconSelectedListener?.isLayerIconSelected(true)
        }
    }

    fun prepareLayers() {
        if (!mapView.isReady) {
            return
        }
        // Clears old chips so that calling this again does not duplicate them.
        binding.layerGroup.removeAllViews()
        val selectedLayer = sharedPreferences.getString(
            "SELECTED_LAYER", ""
        )
        val isSmartRadarEnabled = sharedPreferences.getBoolean(
            "IS_SMART_RADAR_ENABLE",
            true
        )
        val redrawMapRadarManager = mapView.smartRadarManager
        val smartRadarsLayerNames = ManifestUtils.getInstance().manifest.weather.smartRadars.map {
            it.name
        }
        var index = 0
        var defaultRasterSet = false
        // index counts chips, not layers: if the default layer comes first, live radar gets id 0,
        // that layer's chip id 1 and the next layer id 2.
        mapView.wsiMap.availableRasterLayers.forEach {
            if (it.name !in smartRadarsLayerNames) {
                // An empty saved layer matches only the first layer, so setDefaultRaster gets the
                // same layer as the active raster layer, which is only set once.
                if (mapView.isReady &&
                    WSIMapView.isAuthorized() && redrawMapRadarManager != null && (
                        it.name == selectedLayer || selectedLayer.isNullOrEmpty() && !defaultRasterSet
                        )
                ) {
                    defaultRasterSet = true
                    // An active raster layer that is already set is kept; only a missing one is
                    // filled in.
                    if (mapView.wsiMap.activeRasterLayer == null) {
                        mapView.wsiMap.setActiveRasterLayer(it, mapView)
                    }
                    // With smart radar off, the default raster becomes "none", which
                    // isLayerSelected checks when deciding whether chip 1 is checked.
                    redrawMapRadarManager.setDefaultRaster(
                        if (isSmartRadarEnabled) it.layerIdentifier else "none"
                    )
                    redrawMapRadarManager.setEnabled(isSmartRadarEnabled)
                }
                // The live-radar chip goes right before the chip of the layer named default_layer,
                // compared ignoring case.
                if (it.name.equals(context.getString(R.string.default_layer), true)) {
                    addChipItem(
                        index,
                        it, context.getString(R.string.live_radar)
                    )
                    index += 1
                }
                addChipItem(index, it, it.name)
                index += 1
            }
        }
        scrollToSelectedItem()
    }

    private fun scrollToSelectedItem() {
        // Posted so that it runs after the new chips are laid out and have real positions.
        binding.layerGroup.post {
            // Radio button ids are their positions in the group
            val views = binding.layerGroup.checkedRadioButtonId
            // When no chip is checked the id is -1, getChildAt returns null and nothing is
            // scrolled.
            val checkedRadioButtonView = binding.layerGroup.getChildAt(views)
            // Once the row is scrolled past getValuesInPixel(10) pixels, the shadow is shown and
            // the separator hidden; back near the start, the reverse.
            checkedRadioButtonView?.let { checkedRadioButtonLocatedView ->
                binding.horizontalView.setOnScrollChangeListener { _, scrollX, _, _, _ ->
                    if (scrollX > DeviceInfo.getValuesInPixel(10)) {
                        binding.shadow.visibility = VISIBLE
                        binding.layerSeparator.visibility = GONE
                    } else {
                        binding.shadow.visibility = GONE
                        binding.layerSeparator.visibility = VISIBLE
                    }
                }
                when {
                    // If the checked chip ends past the visible width, the row scrolls to its
                    // right edge: width 300 and right 450 give scrollTo(450, 0).
                    binding.horizontalView.width < checkedRadioButtonLocatedView.right -> binding.horizontalView
                        .scrollTo(checkedRadioButtonLocatedView.right, 0)

                    // Otherwise the chip fits in the first screen, and any leftover scroll
                    // (scrollX > 0) is reset to the start.
                    binding.horizontalView
                        .width >= checkedRadioButtonLocatedView.right &&
                        binding.horizontalView
                            .width + (
                                binding.horizontalView.scrollX
                                ) > binding.horizontalView.width -> binding.horizontalView
                        .scrollTo(0, 0)
                }
            }
        }
    }

    /**
     * Inflates one chip. If it is checked, its position goes into previousLayer, so tapping the
     * already checked chip does not fire a change.
     */
    private fun addChipItem(
        position: Int,
        twcLayer: WSIMapRasterLayer,
        twcLayerName: String
    ) {
        val radioButtonView =
            LayoutInflater.from(context).inflate(
                R.layout.layout_layer_item_radio_button,
                binding.layerGroup, false
            ) as RadioButton
        radioButtonView.tag = twcLayer
        radioButtonView.id = position
        radioButtonView.text = getLocalizedLayerName(context, twcLayerName)
        radioButtonView.isChecked = isLayerSelected(position, twcLayer)
        if (radioButtonView.isChecked) {
            previousLayer = position
        }
        binding.layerGroup.addView(radioButtonView)
        radioButtonView.setOnClickListener(this)
    }

    /**
     * Without a smart radar manager, a chip is checked if its layer name matches the saved name
     * ignoring case, or if nothing is saved and it is at position 0.
     */
    private fun isLayerSelected(position: Int, twcLayer: WSIMapRasterLayer): Boolean {
        val selectedLayer = sharedPreferences.getString(
            "SELECTED_LAYER",
            ""
        )
        // For first initialization there is no layer in the preferences
        // In that case, the first chip will be selected
        var isSelected = selectedLayer.isNullOrEmpty() && position == 0 ||
            selectedLayer.equals(twcLayer.name, true)
        val redrawMapRadarManager = mapView.smartRadarManager
        if (redrawMapRadarManager != null) {
            // With a manager, chip 0 is checked only when smart radar is on and the layer is
            // DEFAULT_RASTER_NAME. Chip 1 is checked only when smart radar is off, the default
            // raster is "none" and the saved name matches.
            isSelected = when (position) {
                0 -> redrawMapRadarManager.enabled && SmartRadarManager.DEFAULT_RASTER_NAME
                    .equals(twcLayer.name, true)
                1 -> !redrawMapRadarManager.enabled && redrawMapRadarManager.defaultRaster
                    .equals("none", true) && selectedLayer.equals(
                    twcLayer.name,
                    true
                )
                else -> isSelected
            }
        }
        return isSelected
    }

    companion object {
        private const val SMART_RADAR_ANALYTICS_LABEL = "smartradar"
        /**
         * Looks up a string resource named "wsi_Layer" plus the tag, so "Radar" looks up
         * wsi_LayerRadar; getIdentifier returns 0 when there is none, and the raw tag is kept.
         */
        private fun getLocalizedLayerName(
            context: Context,
            tagName: String
        ): String {
            var name = tagName
            val name4String = context
                .resources.getIdentifier(
                    "wsi_Layer$tagName",
                    "string",
                    context.packageName
                )

            if (name4String != 0) {
                name = context.getString(name4String)
            }

            return name
        }
    }
}
