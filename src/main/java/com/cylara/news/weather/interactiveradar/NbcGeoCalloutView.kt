/*
 * Shows map geo callouts inside a holder frame rather than handing a view back to the map SDK.
 * Opening a callout stores the map and info list, starts a detail fetch and adds a first callout
 * view. When details arrive, the callout is rebuilt from the same stored list and swapped into the
 * holder. Dismissal clears the holder.
 */
package com.cylara.news.weather.interactiveradar

import android.view.View
import android.widget.FrameLayout
import com.wsi.mapcalloutsbasic.WSIMapGeoCalloutView
import com.wsi.mapsdk.map.WSIMapCalloutDetailProvider
import com.wsi.mapsdk.map.WSIMapCalloutInfoList
import com.wsi.mapsdk.map.WSIMapView
import com.wsi.mapsdk.map.WSIMapViewDelegate
import java.util.TimeZone

class NbcGeoCalloutView(private val geoCalloutHolder: FrameLayout) :
    WSIMapViewDelegate,
    WSIMapCalloutDetailProvider.ChangeListener {

    private val timeZone: TimeZone by lazy { TimeZone.getDefault() }
    private var detailProvider: WSIMapCalloutDetailProvider? = null
    private var calloutInfoList: WSIMapCalloutInfoList? = null
    private var wsiMapView: WSIMapView? = null

    override fun onOpenGeoCalloutView(
        wsiMapView: WSIMapView,
        calloutInfoList: WSIMapCalloutInfoList,
        any: Any?
    ): View? {
        this.calloutInfoList = calloutInfoList
        this.wsiMapView = wsiMapView
        // Any fetch still pending for an earlier callout is cancelled before a fresh provider is
        // created for this one.
        detailProvider?.let { it.cancel() }
        detailProvider = WSIMapCalloutDetailProvider()
        detailProvider?.fetchDetailsFor(calloutInfoList, this)

        val calloutView = WSIMapGeoCalloutView(wsiMapView, calloutInfoList, timeZone)
        // Only a callout view that has content is added to the holder.
        if (calloutView.childCount != 0) {
            geoCalloutHolder.addView(calloutView)
        }
        // The callout is shown through the holder, and null is returned to the map delegate.
        return null
    }

    override fun onDismissGeoCalloutView(view: View?, any: Any?) {
        geoCalloutHolder.removeAllViews()
    }

    override fun detailsUpdated() {
        // Nothing happens until a callout has been opened, because the map view is stored only
        // then.
        wsiMapView?.let {
            val calloutView =
                WSIMapGeoCalloutView(it, calloutInfoList, this.timeZone)
            if (calloutView.childCount != 0) {
                // Posting moves the swap onto the UI thread, and the old callout is removed first
                // so only the refreshed one remains.
                geoCalloutHolder.post {
                    geoCalloutHolder.removeAllViews()
                    geoCalloutHolder.addView(calloutView)
                }
            }
        }
    }

}
