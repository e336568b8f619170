/*
 * Shows the radar map's layer settings as a scrolling list whose pinned header follows the section
 * being scrolled. onCreateView builds the adapter and observes the activity-scoped
 * MapEventViewModel's isLayerOpen flag, and onViewCreated connects the list to the radar map view
 * in the host activity. The scroll listener moves and retitles the header. The close button, a
 * back press while open, and a phone turned to landscape set isLayerOpen to false. A listener
 * passed in before the adapter exists is held and handed over in onCreateView.
 */
package com.cylara.news.weather.interactiveradar.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cylara.news.R
import com.cylara.news.databinding.MapLayerSettingsBinding
import com.cylara.news.fragment.NbcFragment
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.weather.MapEventViewModel
import com.wsi.mapsdk.map.WSIMapView

class MapLayerSettingsFragment : NbcFragment(), View.OnClickListener {

    companion object {
        fun getInstance(): MapLayerSettingsFragment {
            return MapLayerSettingsFragment()
        }
    }

    private lateinit var mapLayers: ConstraintLayout
    private lateinit var layerSettingsAdapter: MapSettingsAdapter
    lateinit var binding: MapLayerSettingsBinding
    private lateinit var recyclerView: RecyclerView
    private lateinit var mapEventViewModel: MapEventViewModel

    private lateinit var closeButton: ImageButton
    private var listener: MapSettingsAdapter.OnSettingsUpdateListener? = null

    /**
     * On each scroll it works from the row just after the first visible one, which is the row that
     * can push against the header.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            val firstVisiblePosition = layoutManager!!.findFirstVisibleItemPosition()

            binding.headerContainer.header.translationY = getTranslateValue(firstVisiblePosition + 1)

            val header = getHeader(firstVisiblePosition + 1, dy)
            // An empty title keeps the header text it already has.
            if (header.isNotEmpty()) {
                binding.headerContainer.header.text = header
            }
        }

        // Only a row of view type 100 whose top is less than its own height can move the header,
        // and only while the header's bottom overlaps that row's top. The offset is top minus
        // height: top 30 and height 80 give -50, so the header slides up as the new section row
        // arrives. Every other case returns 0, which puts the header back in place.
        fun getTranslateValue(position: Int): Float {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            val viewType: Int? = recyclerView.adapter?.getItemViewType(position)
            val firstChild = layoutManager!!.findViewByPosition(position)
            if (firstChild != null) {
                return if (firstChild.top < firstChild.height && viewType != null && viewType == 100) {
                    if (binding.headerContainer.header.bottom > firstChild.top) {
                        firstChild.top.toFloat() - firstChild.height
                    }
                    else 0.0f
                } else 0.0f
            }
            return 0.0f
        }

        // Rows of type 101 to 104 give a title. On a scroll, any other row looks back one row with
        // dy 0, so the lookup stops there. For example, a type-102 row before it gives the layers
        // title, but a second non-section row gives "" and the title stays. With dy 0 it always
        // returns "".
        fun getHeader(position: Int, dy: Int): String {
            return when (layerSettingsAdapter.list[position].moduleType) {
                101 -> getString(R.string.map_view)
                102 -> getString(R.string.layers)
                103 -> getString(R.string.layer_transparency)
                104 -> getString(R.string.overlays)
                // Non-section rows take the title of the preceding section while scrolling
                else -> if (dy > 0) {
                    getHeader(position - 1, 0)
                } else if (dy < 0) {
                    getHeader(position - 1, 0)
                } else {
                    ""
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        layerSettingsAdapter = MapSettingsAdapter()
        // The listener may still be null here; setListener passes it on later if it arrives after
        // this point.
        layerSettingsAdapter.setListener(listener)
        // The model is scoped to the activity, so this fragment shares isLayerOpen with any other
        // code that gets the model from the same activity.
        mapEventViewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(MapEventViewModel::class.java)
        mapEventViewModel.isLayerOpen.observe(this, layerObserver)

        binding = DataBindingUtil.inflate(inflater, R.layout.map_layer_settings, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mapLayers = view.findViewById(R.id.map_layers)
        recyclerView = view.findViewById(R.id.map_layer_settings_recycler_view)
        closeButton = view.findViewById(R.id.close_button)
        closeButton.setOnClickListener(this)

        setMapView()

        if(DeviceInfo.isDeviceATablet(activity)) {
            updateGuideline(DeviceInfo.isDeviceInLandscapeOrientation(activity))
        }
    }

    private fun setMapView() {
        // The map view is looked up in the activity, not in this fragment's layout, so the host
        // must contain radar_map_view.
        val mapView = activity!!.findViewById<WSIMapView>(R.id.radar_map_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = layerSettingsAdapter
        recyclerView.addOnScrollListener(scrollListener)
        layerSettingsAdapter.setSourceItems(mapView)
    }

    fun setListener(listener: MapSettingsAdapter.OnSettingsUpdateListener) {
        this.listener = listener
        // setListener may run before onCreateView has created the adapter; in that case only the
        // field is set, and onCreateView applies it.
        if (::layerSettingsAdapter.isInitialized){
            layerSettingsAdapter.setListener(listener)
        }
    }

    override fun onClick(v: View?) {
        mapEventViewModel.setIsLayerOpen(false)
    }

    /**
     * The back press is consumed only while the panel is open; otherwise the base class handles
     * it.
     */
    override fun onBackPressed(): Boolean {
        if(isLayerOpen()) {
            mapEventViewModel.setIsLayerOpen(false)
            return true
        }
        return super.onBackPressed()
    }

    private fun isLayerOpen(): Boolean {
        // A flag that has never been set counts as closed.
        return mapEventViewModel.isLayerOpen.value ?: return false
    }

    /**
     * The emitted value is ignored; each change re-applies the guideline for the current
     * orientation.
     */
    private val layerObserver = Observer<Boolean> {
        updateGuideline(DeviceInfo.isDeviceInLandscapeOrientation(context))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val isDeviceATablet = DeviceInfo.isDeviceATablet(context)

        // Tablets keep the panel and reposition it. A phone turned to landscape closes it, and a
        // phone turned to portrait changes nothing.
        if(isDeviceATablet) {
            updateGuideline(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mapEventViewModel.setIsLayerOpen(false)
        }
    }

    private fun updateGuideline(isLandscape: Boolean) {
        val layoutParams: ConstraintLayout.LayoutParams = binding.guideline.layoutParams as ConstraintLayout.LayoutParams
        // In landscape the guideline goes to fraction 0 of its parent, and in portrait to the
        // midpoint.
        layoutParams.guidePercent = if(isLandscape) 0.0f else 0.5f
        binding.guideline.layoutParams = layoutParams
    }
}
