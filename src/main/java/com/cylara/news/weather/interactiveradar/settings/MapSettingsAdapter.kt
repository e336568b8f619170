/*
 * Builds the rows of an interactive radar settings list: map type choice, raster layers, a layer
 * transparency slider and geo overlays, each section under a header. setSourceItems fills
 * dataIndexes, where each entry pairs a row type with an index into headers, rasterLayers or
 * overlays. getItemViewType and onBindHolder read those entries to create and fill the matching
 * holder. The holders read and change map state through the shared mapView, and after layer or
 * overlay changes they call notifyDataSetChanged so every row is bound again from that state.
 * setSourceItems must succeed on a ready map before any row is bound, because mapView is lateinit
 * and the source lists start null. A layer choice is not applied here; it goes out through
 * OnSettingsUpdateListener.
 */
package com.cylara.news.weather.interactiveradar.settings

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.SharedPreferences
import com.cylara.news.view.NbcRecyclerView
import com.wsi.mapsdk.map.WSIMapGeoOverlay
import com.wsi.mapsdk.map.WSIMapRasterLayer
import com.wsi.mapsdk.map.WSIMapType
import com.wsi.mapsdk.map.WSIMapView
import com.wsi.mapsdk.radar.SmartRadarManager

import java.util.Locale

class MapSettingsAdapter : NbcRecyclerView.Adapter<NbcRecyclerView.ViewHolder>() {

    /**
     * Row type codes. getItemViewType returns them, and onCreateHolder and onBindHolder switch on
     * them. OVERLAY has no branch of its own in onCreateHolder, so it falls to the else branch, as
     * does any unknown code.
     */
    companion object {
        const val HEADER = 100
        const val MAP_VIEW = 101
        const val LAYER = 102
        const val LAYER_TRANSPARENCY = 103
        const val OVERLAY = 104
    }

    private lateinit var mapView: WSIMapView
    /**
     * String resource ids for the section titles. HEADER entries index this list, so the itemIndex
     * values 0 to 3 used in setSourceItems must follow the order added in init.
     */
    private val headers: ArrayList<Int> = ArrayList()
    /**
     * One entry per visible row, so an entry's position here is its adapter position.
     */
    private val dataIndexes = ArrayList<DataIndex>()

    private var onSettingsUpdateListener: OnSettingsUpdateListener? = null
    private var rasterLayers: ArrayList<WSIMapRasterLayer>? = null
    private val sharedPreferences: SharedPreferences = SharedPreferences.getInstance()
    private var overlays: ArrayList<WSIMapGeoOverlay>? = null

    val list: List<DataIndex>
        get() = dataIndexes

    init {
        headers.add(R.string.map_view)
        headers.add(R.string.layers)
        headers.add(R.string.layer_transparency)
        headers.add(R.string.overlays)
    }

    /**
     * Chooses a holder from the row type. Every type except the transparency row inflates a
     * layout; the slider row is built in code as a bare SeekBar.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): NbcRecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)

        return when (viewType) {
            HEADER -> HeaderViewHolder(
                    inflater.inflate(
                            R.layout.map_layer_sticky_header,
                            parent,
                            false
                    )
            )
            MAP_VIEW -> MapViewHolder(
                    inflater.inflate(R.layout.map_settings_map_view_item, parent, false)
            )
            LAYER_TRANSPARENCY -> LayerTransparencyViewHolder(
                    SeekBar(context).apply {
                        // The SeekBar is the whole row. It spans the width, and the left margin
                        // dimension becomes start padding, so the track is inset while the view
                        // stays full width.
                        layoutParams = RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT,
                                RecyclerView.LayoutParams.WRAP_CONTENT
                        )
                        val layoutLeftMargin =
                                context.resources.getDimensionPixelOffset(
                                        R.dimen.layer_transparency_layout_left_margin
                                )
                        val textTopPadding =
                                context.resources.getDimensionPixelSize(R
                                        .dimen.header_text_padding_top)
                        val textRightPadding =
                                context.resources.getDimensionPixelSize(R
                                        .dimen.header_text_padding_right)
                        val textBottomPadding =
                                context.resources.getDimensionPixelSize(
                                        R.dimen.header_text_padding_bottom
                                )
                        setPaddingRelative(
                                layoutLeftMargin, textTopPadding, textRightPadding, textBottomPadding
                        )
                    }
            )
            LAYER -> LayerViewHolder(
                    inflater.inflate(R.layout.checkable_list_item, parent, false)
            )
            else ->
                OverlayViewHolder(
                        inflater.inflate(R.layout.overlay_list_item, parent, false)
                )
        }
    }

    override fun onBindHolder(holder: NbcRecyclerView.ViewHolder, position: Int) {
        // HEADER, LAYER and OVERLAY rows get their source object here. MAP_VIEW and
        // LAYER_TRANSPARENCY rows get null because their holders read mapView directly.
        val dataIndex = dataIndexes[position]
        val item: Any? = when (dataIndex.moduleType) {
            HEADER -> headers[dataIndex.itemIndex]
            // The non-null assertions depend on setSourceItems having created these lists; binding
            // before that throws.
            LAYER -> rasterLayers!![dataIndex.itemIndex]
            OVERLAY -> overlays!![dataIndex.itemIndex]
            else -> null
        }
        (holder as BaseViewHolder).updateContent(dataIndex.itemIndex, item)
    }

    /**
     * Builds all rows in section order: header 0 and map types, header 1 and layers, header 2 and
     * the slider, then header 3 and overlays. If the map is not ready it returns before touching
     * any state, so the list stays as it was.
     */
    fun setSourceItems(mapView: WSIMapView) {

        //only set items if wsi map is ready
        if (!mapView.isReady) {
            return
        }
        // Stored here because every holder reads mapView. Reading the lateinit property before
        // this assignment throws UninitializedPropertyAccessException.
        this.mapView = mapView
        rasterLayers = ArrayList()
        overlays = ArrayList()

        //add header
        dataIndexes.add(DataIndex(0, HEADER))
        //add map views
        dataIndexes.add(
                DataIndex(
                        -1,
                        MAP_VIEW
                )
        )

        //add header
        dataIndexes.add(DataIndex(1, HEADER))
        //retrieve smartRadar layers in order to exclude them from available raster layers
        val excludedLayersList =
                ManifestUtils.getInstance().manifest.weather.smartRadars.map { it.name }
        //add layers which are not contained in smartRadars
        var layerIndex = 0
        // Each remaining layer gets a LAYER entry whose itemIndex is its position in rasterLayers.
        // layerIndex, not the loop position, keeps the two lists aligned.
        for (layer in mapView.wsiMap.availableRasterLayers) {
            // Names are matched exactly, case included, against the smart radar names in the
            // manifest.
            if (!excludedLayersList.contains(layer.name)) {
                //the default layer gets one extra entry
                if (layer.name.equals(getString(R.string.default_layer), ignoreCase = true)) {
                    // The default layer is added twice, under consecutive indexes. For example,
                    // with available layers [Default, B] and none excluded, rasterLayers becomes
                    // [Default, Default, B] with LAYER indexes 0, 1 and 2. LayerViewHolder gives
                    // indexes 0 and 1 a special meaning, and they land on these two copies only
                    // when the default layer is the first layer not excluded.
                    rasterLayers!!.add(layer)
                    dataIndexes.add(DataIndex(layerIndex, LAYER))
                    layerIndex++
                }
                rasterLayers!!.add(layer)
                dataIndexes.add(DataIndex(layerIndex, LAYER))
                layerIndex++
            }
        }

        //add header
        dataIndexes.add(DataIndex(2, HEADER))
        //add layer transparency slider
        dataIndexes.add(
                DataIndex(
                        -1,
                        LAYER_TRANSPARENCY
                )
        )

        //add header
        dataIndexes.add(DataIndex(3, HEADER))
        //add overlays
        overlays!!.addAll(mapView.wsiMap.allGeoOverlays)
        // Overlay indexes 0 to size-1 line up with the overlays list filled just above.
        for (i in 0 until overlays!!.size) {
            dataIndexes.add(DataIndex(i, OVERLAY))
        }

        // One full refresh after every entry is appended, so the first layout sees the whole list.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataIndexes.size
    }

    /**
     * This value is the viewType that onCreateHolder receives.
     */
    override fun getItemViewType(position: Int): Int {
        return dataIndexes[position].moduleType
    }

    fun setListener(listener: OnSettingsUpdateListener?) {
        onSettingsUpdateListener = listener
    }

    /**
     * isLiveRadar is true only when the chosen row has index 0 in the layer section.
     */
    interface OnSettingsUpdateListener {
        fun onSettingsUpdate(rasterLayer: WSIMapRasterLayer, isLiveRadar: Boolean)
    }

    /**
     * itemIndex points into the section's source list, or is -1 for the single MAP_VIEW and
     * LAYER_TRANSPARENCY rows; moduleType holds one of the companion constants.
     */
    inner class DataIndex(var itemIndex: Int, var moduleType: Int) {

    }

    /**
     * Registers itself as the click listener of the whole row. The default onClick does nothing;
     * subclasses override it and may also register child views.
     */
    open inner class BaseViewHolder(itemView: View) : NbcRecyclerView.ViewHolder(itemView),
            View.OnClickListener {
        /**
         * Null when a layout has no divider view; the divider logic then does nothing.
         */
        private val divider: View? = itemView.findViewById(R.id.divider)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
        }

        override fun updateContent(position: Int) {

        }

        /**
         * The adapter passes itemIndex as position, not the adapter position, so the divider is
         * hidden on the first row of each section. Rows with index -1 keep it visible.
         */
        open fun updateContent(position: Int, item: Any?) {
            // Hide the divider on the first item
            divider?.visibility = if (position == 0) View.GONE else View.VISIBLE
        }
    }

    inner class HeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val view: TextView = itemView.findViewById(R.id.header)

        override fun updateContent(position: Int, item: Any?) {
            // For HEADER rows, item is a string resource id. The title is upper-cased in the
            // device's default locale.
            view.text = itemView.context.getString(item as Int).toUpperCase(Locale.getDefault())
        }
    }

    inner class LayerTransparencyViewHolder(itemView: View) :
            BaseViewHolder(itemView) {
        /**
         * Holds only for the view built in onCreateHolder, where the SeekBar itself is the row.
         */
        private val seekBar: SeekBar = itemView as SeekBar

        init {
            val transparencyThumbColor =
                    ContextCompat.getColor(
                            itemView.getContext(),
                            R.color.map_settings_layer_transparency_thumb_color
                    )
            // A fixed-size oval thumb in the same colour that the track is tinted with below.
            val mThumb = ShapeDrawable(
                    OvalShape())
            mThumb.paint.color = transparencyThumbColor
            mThumb.setIntrinsicHeight(
                    DeviceInfo.getValuesInPixel(
                            12
                    )
            )
            mThumb.setIntrinsicWidth(
                    DeviceInfo.getValuesInPixel(
                            12
                    )
            )
            seekBar.thumb = mThumb
            // Progress is read from and written to the map as the transparency value itself, so
            // the slider covers 0 to 100.
            seekBar.max = 100

            val seekBarProgress = seekBar.progressDrawable
            // MULTIPLY tints the existing progress drawable with the thumb colour instead of
            // replacing it.
            seekBarProgress.colorFilter = PorterDuffColorFilter(
                    transparencyThumbColor, PorterDuff.Mode.MULTIPLY
            )

            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Holds -1 until the first progress change. Later changes update it, including
                // those set from code in updateContent, since fromUser is ignored.
                private var transparency = -1

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    transparency = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    //empty override
                }

                // The map is only changed when the finger lifts, once per drag, and only when the
                // value differs from the layer's current transparency.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    val layer = mapView.wsiMap.activeRasterLayer
                    if (mapView.wsiMap
                                    .getActiveRasterLayerTransparency(
                                            layer
                                    ) != transparency
                    ) {
                        mapView.wsiMap
                                .setActiveRasterLayerTransparency(layer, transparency)
                    }
                }
            })
        }

        override fun updateContent(position: Int, item: Any?) {
            val layer = mapView.wsiMap.activeRasterLayer
            // With no active raster layer, the slider is disabled and its progress is left
            // unchanged.
            seekBar.isEnabled = layer != null
            if (null != layer) {
                seekBar
                        .progress = mapView.wsiMap
                        .getActiveRasterLayerTransparency(layer)
            }
        }
    }

    /**
     * Three map type thumbnails; the selected one is shown by swapping its background drawable.
     */
    inner class MapViewHolder(itemView: View) :
            BaseViewHolder(itemView) {
        private val standardMap: ImageView = itemView.findViewById(R.id.map_type_standard)
        private val darkMap: ImageView = itemView.findViewById(R.id.map_type_dark)
        private val satelliteDarkMap: ImageView = itemView.findViewById(R.id.map_type_satellite_dark)
        private val unselectedDrawable: Drawable =
                resources.getDrawable(R.drawable.map_view_item_unselected, null)
        private val selectedDrawable: Drawable =
                resources.getDrawable(R.drawable.map_view_item_selected, null)

        init {
            standardMap.setOnClickListener(this)
            darkMap.setOnClickListener(this)
            satelliteDarkMap.setOnClickListener(this)
        }

        /**
         * Each branch follows the same steps: it stores the type's title under "MAP_TYPE", applies
         * the type to the map, moves the selected background, then tracks the analytics action.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.map_type_standard -> {
                    sharedPreferences
                            .put("MAP_TYPE", WSIMapType.LIGHT.title)
                    mapView.wsiMap.mapType = WSIMapType.LIGHT
                    standardMap.background = selectedDrawable
                    darkMap.background = unselectedDrawable
                    satelliteDarkMap.background = unselectedDrawable
                    AnalyticsManager.getInstance().trackAction(
                            "interactive radar settings standard" + " view",
                            "interactive radar"
                    )
                }
                R.id.map_type_dark -> {
                    sharedPreferences
                            .put("MAP_TYPE", WSIMapType.DARK.title)
                    mapView.wsiMap.mapType = WSIMapType.DARK
                    darkMap.background = selectedDrawable
                    satelliteDarkMap.background = unselectedDrawable
                    standardMap.background = unselectedDrawable
                    AnalyticsManager.getInstance().trackAction(
                            "interactive radar settings dark view",
                            "interactive radar"
                    )
                }
                R.id.map_type_satellite_dark -> {
                    sharedPreferences.put(
                            "MAP_TYPE",
                            WSIMapType.SATELLITE_DARK
                                    .title
                    )
                    mapView.wsiMap.mapType = WSIMapType.SATELLITE_DARK
                    satelliteDarkMap.background = selectedDrawable
                    darkMap.background = unselectedDrawable
                    standardMap.background = unselectedDrawable
                    AnalyticsManager.getInstance().trackAction(
                            "interactive radar settings satellite view",
                            "interactive radar"
                    )
                }
            }
        }

        override fun updateContent(position: Int, item: Any?) {
            // A null map type is treated as NONE, which lands in the else branch and highlights
            // the dark thumbnail. Only the matching thumbnail's background is set here.
            when (if (mapView.wsiMap.mapType != null) mapView.wsiMap.mapType else WSIMapType.NONE) {
                WSIMapType.LIGHT -> standardMap.background = selectedDrawable
                WSIMapType.SATELLITE_DARK -> satelliteDarkMap.background = selectedDrawable
                else -> darkMap.background = selectedDrawable
            }
        }

    }

    inner class LayerViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val mName: TextView = itemView.findViewById(R.id.name)
        /**
         * The row's index within the layer section. Index 0 is treated as the standard radar row
         * and index 1 as the no-layer row.
         */
        private var radarPosition: Int = 0
        private var mRasterLayer: WSIMapRasterLayer? = null
        private val layerCheckBox: CheckBox = itemView.findViewById(R.id.layerCheckBox)

        override fun updateContent(position: Int, item: Any?) {
            super.updateContent(position, item)

            val smartRadarManager = mapView.smartRadarManager
            val currentMap = mapView.wsiMap
            val lastSelectedLayer = currentMap.activeRasterLayer
            var defaultLayerName: String

            radarPosition = position
            mRasterLayer = item as WSIMapRasterLayer
            defaultLayerName = mRasterLayer!!.name
            // Standard radar layer
            if (radarPosition == 0) {
                // Row 0's label comes from the manifest's smart radar name override, not from the
                // layer name.
                defaultLayerName =
                        if (ManifestUtils.getInstance().manifest.weather.smartRadarNameOverride !=
                                null
                        ) {
                            ManifestUtils.getInstance().manifest.weather.smartRadarNameOverride
                        } else {
                            ""
                        }

                // A "true", "false" or empty override falls back to the live radar name
                if (defaultLayerName.equals("false", true) ||
                        defaultLayerName.equals("true", true) ||
                        defaultLayerName.isEmpty()
                ) {
                    // For example, an override of "TRUE", "false" or "" all show the live_radar
                    // string.
                    defaultLayerName = getString(R.string.live_radar)
                }
            }
            // Used for every row, not only the standard one, so every label goes through the
            // "wsi_Layer" lookup in getLocalized.
            displayStandardLayer(defaultLayerName, mName, layerCheckBox)

            var isLastSelected = false
            // Without a smart radar manager, every layer row is shown unchecked.
            if (smartRadarManager != null) {
                // Row 0 is checked when smart radar is on and this is its default raster. Row 1 is
                // checked when smart radar is off, its default raster is "none" and the saved
                // SELECTED_LAYER matches. Any other row is checked when smart radar is off and it
                // matches the map's active layer by name, ignoring case.
                when (radarPosition) {
                    // Standard radar layer
                    0 -> isLastSelected = (smartRadarManager.enabled &&
                            SmartRadarManager
                                    .DEFAULT_RASTER_NAME
                                    .equals(mRasterLayer!!.name, true))
                    // No layer
                    1 -> isLastSelected = !smartRadarManager.enabled &&
                            smartRadarManager
                                    .defaultRaster
                                    .equals("none", true) &&
                            sharedPreferences
                                    .getString("SELECTED_LAYER")
                                    .equals(mRasterLayer!!.name, true)
                    else -> if (!smartRadarManager.enabled && lastSelectedLayer != null) {
                        isLastSelected = lastSelectedLayer.name.equals(
                                mRasterLayer!!
                                        .name, true
                        )
                    }
                }
            }
            layerCheckBox.isChecked = isLastSelected
        }

        /**
         * BaseViewHolder registered the row root for clicks; a click is handled only when that
         * root has the id layerView.
         */
        override fun onClick(v: View) {
            when (v.id) {
                // Passes the state the checkbox would toggle to, so a tap on an already checked
                // row arrives as false.
                R.id.layerView -> updateLayers(!layerCheckBox.isChecked)
            }
        }

        private fun displayStandardLayer(
            layerName: String,
            textView: TextView,
            checkBox: CheckBox
        ) {
            checkBox.isEnabled = true
            textView.text = getLocalized(context, "wsi_Layer", layerName)
        }

        /**
         * A false value does nothing, so tapping the checked row cannot clear it.
         */
        private fun updateLayers(isChecked: Boolean) {
            // Only act when the item is being checked
            if (isChecked) {
                val layerName: String
                if (radarPosition == 0) {
                    // Row 0 is reported to analytics as "smartradar" rather than by its layer
                    // name.
                    layerName = "smartradar"
                } else {
                    layerName = mRasterLayer!!.name
                }
                AnalyticsManager.getInstance().trackRadarToggleAction(layerName)
                // The box is cleared and the list refreshed. The rebind that this schedules
                // recomputes each checkbox from the map state, after the listener below has
                // applied the choice.
                layerCheckBox.isChecked = false
                notifyDataSetChanged()
                if (onSettingsUpdateListener != null) {
                    onSettingsUpdateListener!!.onSettingsUpdate(
                            mRasterLayer!!,
                            radarPosition ==
                                    0
                    )
                }
            }
        }
    }

    /**
     * Tapping either the row or the switch reaches the same onClick, which ignores which view was
     * clicked and toggles the overlay.
     */
    inner class OverlayViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val name: TextView = itemView.findViewById(R.id.overlay_name)
        private val overlaySwitch: SwitchCompat = itemView.findViewById(R.id.overlay_switch)
        private var wsiMapGeoOverlay: WSIMapGeoOverlay? = null

        init {
            overlaySwitch.setOnClickListener(this)
        }

        override fun updateContent(position: Int, item: Any?) {
            super.updateContent(position, item)

            wsiMapGeoOverlay = item as WSIMapGeoOverlay
            name.text = getLocalized(
                    name.context, "wsi_Overlay", wsiMapGeoOverlay!!
                    .name
            )
            // The switch always mirrors the overlay's state on the map; no state of its own is
            // kept.
            overlaySwitch.isChecked = wsiMapGeoOverlay!!.isTurnedOn(mapView)
        }

        override fun onClick(v: View) {
            // Null until the holder is first bound, so an early tap is ignored.
            if (wsiMapGeoOverlay != null) {
                if (wsiMapGeoOverlay!!.isTurnedOn(mapView)) {
                    wsiMapGeoOverlay!!.turnOffOverlay(mapView)
                } else {
                    wsiMapGeoOverlay!!.turnOnOverlay(mapView)
                }
                // The switch has already flipped itself on the tap; the refresh binds it again
                // from the map's actual overlay state.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Looks up a string resource named by the prefix plus the tag. For example, type "wsi_Overlay"
     * and tag "Radar" look up "wsi_OverlayRadar" and fall back to "Radar" if no such resource
     * exists.
     */
    private fun getLocalized(context: Context, type: String, tagName: String): String {
        val id = context.resources.getIdentifier(type + tagName, "string", context.packageName)
        // getIdentifier returns 0 when no resource has that name.
        return if (id != 0) {
            context.getString(id)
        } else tagName
    }
}
