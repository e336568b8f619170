/*
 * Displays recommended videos as rows with a thumbnail and headline, and labels the row at the
 * current index as "now playing" and the row after it as "up next". Callers move that index with
 * refreshPosition, which redraws every row so the labels follow. Each row's holder stores its
 * bound video in the row's tag, and a click passes that video and the row's adapter position to
 * the listener, if one is set. The first row gets a larger start padding than the rest.
 */
package com.cylara.news.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.drawee.view.SimpleDraweeView
import com.cylara.news.R
import com.cylara.news.model.RecommendedVideo
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.view.NbcRecyclerView

import java.util.ArrayList

class RecommendedVideoAdapter(
    private val recommendedVideos: ArrayList<RecommendedVideo>
) :
    NbcRecyclerView.Adapter<NbcRecyclerView.ViewHolder>() {

    private var listener: OnRecommendedVideoItemClick? = null
    /**
     * Starts at 0, so until refreshPosition is called the first row shows "now playing" and the
     * second "up next".
     */
    private var currentPosition = 0
    /**
     * Both paddings are assigned in the init block at the end of the class and are read only while
     * binding rows.
     */
    private val normalPaddingLeft: Int
    private val firstItemPaddingLeft: Int

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): NbcRecyclerView.ViewHolder {
        val itemView = LayoutInflater.
        from(context).inflate(R.layout.recommended_video_item, parent, false)

        return RecommendedVideoItemViewHolder(itemView)
    }

    override fun onBindHolder(holder: NbcRecyclerView.ViewHolder, position: Int) {
        holder.updateContent(position)
    }

    override fun getItemCount(): Int {
        return recommendedVideos.size
    }

    fun setOnVideoItemClickListener(listener: OnRecommendedVideoItemClick?) {
        this.listener = listener
    }

    fun refreshPosition(position: Int) {
        currentPosition = position
        // A full refresh is used because up to four rows change label: the old and new "now
        // playing" and "up next" rows.
        notifyDataSetChanged()
    }

    inner class RecommendedVideoItemViewHolder(itemView: View)
        : NbcRecyclerView.ViewHolder(itemView), View.OnClickListener {

        private val imageView = itemView.findViewById<SimpleDraweeView>(R.id.image_view)
        private val headline = itemView.findViewById<TextView>(R.id.headline)
        private val videoType = itemView.findViewById<TextView>(R.id.video_status)
        private val playIcon = itemView.findViewById<ImageView>(R.id.video_play_icon)
        private val parent = itemView.findViewById<ConstraintLayout>(R.id.parent)

        init {

            // Set once per holder rather than on each bind, since the device type is the same for
            // every row.
            playIcon.visibility = if (DeviceInfo.isDeviceATablet(context)) View.VISIBLE
            else View.GONE

            itemView.setOnClickListener(this)
        }

        override fun updateContent(position: Int) {
            val recommendedVideo = recommendedVideos[position]
            // The click handler reads the video from this tag instead of indexing the list again.
            itemView.tag = recommendedVideo

            headline.text = recommendedVideo.name

            imageView.setImageURI(recommendedVideo.thumbnail)

            // For example, row 0 gets DeviceInfo.getValuesInPixel(14) and every other row gets
            // getValuesInPixel(7).
            val leftPadding = if (position == 0) firstItemPaddingLeft else normalPaddingLeft

            parent.setPaddingRelative(leftPadding, 0, 0, 0)

            // With currentPosition 3, row 3 shows "now playing", row 4 shows "up next", and all
            // other rows hide the label. INVISIBLE keeps the label's space in the layout, and each
            // branch sets the label again because holders are reused.
            if (position == currentPosition) {
                videoType.visibility = View.VISIBLE
                videoType.setText(R.string.now_playing)
                videoType.setBackgroundColor(getColor(R.color.now_playing_background))
            } else if (position == currentPosition + 1) {
                videoType.visibility = View.VISIBLE
                videoType.setText(R.string.up_next)
                videoType.setBackgroundColor(getColor(R.color.up_next_background))
            } else {
                videoType.visibility = View.INVISIBLE
            }
        }

        override fun onClick(v: View) {
            // With no listener set, clicks do nothing.
            listener?.onVideoItemClick(itemView.tag as RecommendedVideo, adapterPosition)
        }
    }

    interface OnRecommendedVideoItemClick {
        fun onVideoItemClick(data: RecommendedVideo, position: Int)
    }

    init {
        normalPaddingLeft = DeviceInfo.getValuesInPixel(7)
        firstItemPaddingLeft = DeviceInfo.getValuesInPixel(14)
    }
}
