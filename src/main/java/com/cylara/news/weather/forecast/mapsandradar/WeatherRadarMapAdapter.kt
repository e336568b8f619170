/*
 * Feeds a horizontal list of radar map images from one gallery. setSourceItem stores the gallery
 * and asks for a full redraw. getItemCount derives the row count from the gallery's items. Each
 * inner holder reads its image URL and caption from those items by position. Tapping an image
 * opens the map gallery screen at that position with the whole gallery. The adapter's context is
 * cast to NbcActivity there, so the list must be hosted in one.
 */
package com.cylara.news.weather.forecast.mapsandradar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.model.Gallery
import com.cylara.news.other.Launcher
import com.cylara.news.utils.Log
import com.cylara.news.view.NbcRecyclerView

class WeatherRadarMapAdapter : NbcRecyclerView.Adapter<NbcRecyclerView.ViewHolder>() {
    private var gallery: Gallery? = null
    /**
     * inflate a radar map item view and wrap it in a holder
     * @param viewGroup
     * @param viewType
     * @return
     */
    override fun onCreateHolder(viewGroup: ViewGroup, viewType: Int): NbcRecyclerView.ViewHolder {
        // Inflates with the adapter's own context rather than the parent view's context.
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        val view = inflater.inflate(R.layout.map_and_radar_item, viewGroup, false)
        return RadarMapViewHolder(view)
    }

    /**
     * bind the holder to the item at the given position
     * @param holder
     * @param position
     */
    override fun onBindHolder(holder: NbcRecyclerView.ViewHolder, position: Int) {
        holder.updateContent(position)
    }

    /**
     * @param gallery
     */
    fun setSourceItem(gallery: Gallery) {
        this.gallery = gallery
        // Every row is rebound after this, and the count is then read from the new gallery.
        this.notifyDataSetChanged()
    }

    /**
     * @return gallery item size
     */
    override fun getItemCount(): Int {
        // A gallery with 3 items gives 3 rows; a missing gallery or a null item list gives 0, so
        // nothing is bound.
        return if (gallery != null && gallery!!.items != null) {
            gallery!!.items.size
        } else 0
    }

    /**
     * Declared inner so it can read the adapter's current gallery and context at bind and click
     * time.
     */
    private inner class RadarMapViewHolder constructor(itemView: View) : NbcRecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val imageView: SimpleDraweeView
        private val descriptionTextView: TextView

        override fun updateContent(position: Int) {
            // The position is below items.size because rows are only bound for positions under
            // getItemCount.
            val item = gallery!!.items[position]
            imageView.setImageURI(item.url)
            descriptionTextView.text = item.imageCaption
        }

        init {
            imageView = itemView.findViewById(R.id.map_image_view)
            descriptionTextView = itemView.findViewById(R.id.map_desc_text)
            imageView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            // NO_POSITION comes back when the row has been removed from the adapter before the
            // click was handled.
            if (position == RecyclerView.NO_POSITION) {
                Log.w(LOG_TAG, "Discarding the click event because the item has been already removed from the adapter")
                return
            }
            if (v.id == R.id.map_image_view) {
                Launcher.launchMapGalleryActivity(this@WeatherRadarMapAdapter.context as NbcActivity, position, gallery)
            }
        }
    }

    companion object {
        private val LOG_TAG = WeatherRadarMapAdapter::class.java.simpleName
    }
}
