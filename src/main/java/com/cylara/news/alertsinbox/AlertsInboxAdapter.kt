/*
 * Feeds an AdapterView list with inbox alert rows plus at most one banner ad row. updateData
 * rebuilds dataIndices from the given messages and places the shared ad entry at position 6 or at
 * the end. getView then picks a layout by each entry's type and binds it through
 * InboxItemViewHolder or BannerAdViewHolder. The banner is requested once and kept in nbcAdView.
 * If loading fails, the listener sets isAdFailed, removes the ad entry and refreshes, so later
 * updateData calls leave it out.
 */
package com.cylara.news.alertsinbox

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.gms.ads.AdSize
import com.cylara.news.R
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.SharedPreferences
import com.cylara.news.view.NBCAdView
import com.urbanairship.richpush.RichPushMessage
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class AlertsInboxAdapter (val context: Context) : BaseAdapter() {
    /**
     * Set once an ad has loaded; while non-null, showBannerAd creates no new ad view.
     */
    var nbcAdView: NBCAdView? = null
    /**
     * Set by the ad listener on failure and not reset here; while true, updateData adds no ad row.
     */
    private var isAdFailed = false
    var showDeleteCheckBoxes = false
    /**
     * Holds the latest message list; only its size is read, to decide where the ad row goes.
     */
    private var messages : ArrayList<RichPushMessage> = ArrayList()
    /**
     * Row model in display order: one ALERT entry per message plus at most one AD entry.
     */
    private var dataIndices: ArrayList<DataIndex> = ArrayList()

    companion object {
        // Row types double as view-type ids, so they must stay within 0 until getViewTypeCount().
        private val ALERT = 0
        private val AD = 1
        private val IMAGE_KEY = "image"
        private val TAG_KEY = "tag"
    }

    /**
     * One shared AD entry, created on first use and reinserted on each updateData that allows an
     * ad.
     */
    private val addBannerAd: DataIndex by lazy {
        val dataIndex = DataIndex()
        dataIndex.type = AD
        dataIndex
    }

    class DataIndex {
        /**
         * Starts at -1; every entry built here is set to ALERT or AD.
         */
        var type: Int = -1
        var richPushMessage: RichPushMessage? = null
    }

    fun updateData(richPushMessages: ArrayList<RichPushMessage>) {
        // Records the refresh time in preferences under last_inbox_message_time before rebuilding
        // the rows.
        SharedPreferences.getInstance().put("last_inbox_message_time", System.currentTimeMillis())
        dataIndices.clear()
        messages = richPushMessages
        richPushMessages.forEach {
            val dataIndex = DataIndex()
            dataIndex.type = ALERT
            dataIndex.richPushMessage = it
            dataIndices.add(dataIndex)
        }
        // Example: 10 messages put the ad at position 6, between the sixth and seventh alerts (11
        // rows); 3 messages append it at position 3 (4 rows).
        if(!isAdFailed) {
            if (messages.size > 6) {
                dataIndices.add(6, addBannerAd)
            } else {
                dataIndices.add(addBannerAd)
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getViewTypeCount(): Int {
        // Two view types let the list recycle alert and ad rows separately, so a recycled
        // convertView comes from a row of the same type.
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        return dataIndices[position].type
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        val type = getItemViewType(position)
        when (type) {
            ALERT -> {
                // A recycled view gets a fresh holder, has its tag replaced and is rebound in
                // place.
                convertView?.let {
                    val viewHolder = InboxItemViewHolder(it)
                    it.tag = viewHolder
                    setAlertItems(viewHolder, position, it)
                } ?: run {
                    convertView = LayoutInflater.from(context).inflate(R.layout.alerts_inbox_item, parent, false)
                    val viewHolder = InboxItemViewHolder(convertView!!)
                    convertView!!.tag = viewHolder
                    setAlertItems(viewHolder, position, convertView!!)
                }
            }
            AD -> {
                convertView?.let {
                    val bannerAdViewHolder = BannerAdViewHolder(it)
                    convertView!!.tag = bannerAdViewHolder
                    // The recycled ad view keeps its loaded ad; only its padding, converted
                    // through DeviceInfo.getValuesInPixel, is reset.
                    val topAndBottomPadding = DeviceInfo.getValuesInPixel(14)
                    val leftAndRightPadding = DeviceInfo.getValuesInPixel(28)
                    // More than 7 rows means the ad sits at index 6 with alerts below it, so it
                    // gets bottom padding. For example, 7 messages give 8 rows and bottom padding,
                    // while 6 messages give 7 rows with the ad last and no bottom padding.
                    if (dataIndices.size > 7) {
                        bannerAdViewHolder.adLayout.setPaddingRelative(leftAndRightPadding, topAndBottomPadding, leftAndRightPadding, topAndBottomPadding)
                    } else {
                        bannerAdViewHolder.adLayout.setPaddingRelative(leftAndRightPadding, topAndBottomPadding, leftAndRightPadding, 0)
                    }
                } ?: run {
                    // A new ad row inflates view_ad and starts the banner request; padding is not
                    // set on this path.
                    convertView = LayoutInflater.from(context).inflate(R.layout.view_ad, parent, false)
                    val bannerAdViewHolder = BannerAdViewHolder(convertView!!)
                    convertView!!.tag = bannerAdViewHolder
                    bannerAdViewHolder.showBannerAd()
                }
            }
        }
        return convertView
    }

    private fun setAlertItems(inboxItemViewHolder: InboxItemViewHolder, position: Int, view: View) {
        // Skips binding entirely when there are no rows.
        if (dataIndices.size > 0) {
            inboxItemViewHolder.titleTextView.setTextAppearance(R.style.AppTheme_NewsItem_HeadlineText)
            val richPushMessage = getItem(position).richPushMessage
            val extras = richPushMessage?.extras
            var color = R.color.inbox_headline_read

            // Tag color: read messages use the read color, tags containing breaking in any letter
            // case use light red, and others use search_tag_text. An empty or missing tag hides
            // the tag view.
            extras?.let {
                (it[TAG_KEY] as String?)?.let { tag ->
                    if (tag.isEmpty()){
                        inboxItemViewHolder.tagTextView.visibility = View.GONE
                    }else {
                        if (richPushMessage?.isRead == true) {
                            color = R.color.inbox_headline_read
                        } else if (tag.contains("breaking", true)) {
                            color = R.color.light_red
                        }else{
                            color = R.color.search_tag_text
                        }
                        inboxItemViewHolder.tagTextView.text = tag
                        inboxItemViewHolder.tagTextView.setTextColor(ContextCompat.getColor(context, color))
                        inboxItemViewHolder.tagTextView.visibility = View.VISIBLE
                    }
                }?: run {
                    inboxItemViewHolder.tagTextView.visibility = View.GONE
                }
                (it[IMAGE_KEY] as String?)?.let { iconUrl ->
                    if (iconUrl.isEmpty()){
                        inboxItemViewHolder.newsImageView.visibility = View.GONE
                    }else {
                        inboxItemViewHolder.newsImageView.setImageURI(iconUrl)
                        inboxItemViewHolder.newsImageView.visibility = View.VISIBLE
                    }
                }?: run {
                    inboxItemViewHolder.newsImageView.visibility = View.GONE
                }
            } ?: run {
                inboxItemViewHolder.tagTextView.visibility = View.GONE
                inboxItemViewHolder.newsImageView.visibility = View.GONE
            }
            // The headline color is chosen afresh here, independent of the tag color picked above.
            if (richPushMessage?.isRead == true){
                color = R.color.inbox_headline_read
            }else{
                color = R.color.result_headline
            }
            val currentTime = System.currentTimeMillis()
            val timeDiff = currentTime - (richPushMessage?.sentDateMS ?: 0L)
            // Hours are truncated, so a message sent 3 h 50 min ago yields 3 and the hours-ago
            // text. More than 6 hours switches to weekday and clock time, such as Mon 9:05 AM.
            // Under one hour shows whole minutes, such as 45.
            val hours = TimeUnit.MILLISECONDS.toHours(timeDiff).toInt()
            val timeFormatted = if (hours > 6) {
                SimpleDateFormat("E h:mm a", Locale.getDefault()).format(richPushMessage?.sentDateMS)
            } else if (hours > 0) {
                view.context.getString(R.string.hours_ago_formatted_text, hours)
            } else {
                val minutes = TimeUnit.MILLISECONDS.toMinutes(timeDiff).toInt()
                view.context.getString(R.string.minutes_ago_formatted_text, minutes)
            }

            inboxItemViewHolder.updatedTextView.text = timeFormatted
            inboxItemViewHolder.titleTextView.text = richPushMessage?.title
            inboxItemViewHolder.titleTextView.setTextColor(ContextCompat.getColor(context, color))
            // The checkbox is hidden on every alert bind.
            inboxItemViewHolder.checkBox.visibility = View.GONE
        }
    }

    override fun getItem(position: Int): DataIndex {
        return dataIndices[position]
    }

    override fun getCount(): Int {
        return dataIndices.size
    }

    inner class InboxItemViewHolder(val view: View) {
        /**
         * Each child view is looked up on first access only.
         */
        val newsImageView: SimpleDraweeView by lazy {
            view.findViewById<SimpleDraweeView>(R.id.news_image_view)
        }
        val titleTextView: TextView by lazy {
            view.findViewById<TextView>(R.id.news_headline)
        }
        val updatedTextView: TextView by lazy {
            view.findViewById<TextView>(R.id.news_update_time)
        }
        val tagTextView: TextView by lazy {
            view.findViewById<TextView>(R.id.news_tag_name)
        }
        val checkBox: CheckBox by lazy {
            view.findViewById<CheckBox>(R.id.news_checkbox)
        }
    }

    inner class BannerAdViewHolder(val view: View) {
        /**
         * Looked up eagerly when the holder is built.
         */
        val adLayout: RelativeLayout = view.findViewById(com.nbcuni.telemundostation.telemundo51.R.id.ad_view)

        private val adListener = object: NBCAdView.NBCAdListener{
            // Stores the loaded view in the adapter so showBannerAd will not request another, then
            // swaps it into this row's layout.
            override fun onAdLoaded(adView: NBCAdView) {
                adLayout.visibility = View.VISIBLE
                this@AlertsInboxAdapter.nbcAdView = adView
                adLayout.removeAllViews()
                adLayout.addView(adView)
            }

            override fun onAdFailed() {
                // Marks the failure so later updateData calls skip the ad, hides the row, then
                // removes the first AD entry and refreshes.
                isAdFailed = true
                adLayout.visibility = View.GONE
                var index = dataIndices.iterator()
                while (index.hasNext()) {
                    val next = index.next()
                    when (next.type) {
                        AD -> {
                            // Breaking right after removing through the list rather than the
                            // iterator keeps the iterator from advancing after a structural
                            // change, which would throw ConcurrentModificationException.
                            dataIndices.remove(next)
                            notifyDataSetChanged()
                            break
                        }
                    }
                }
            }
        }

        fun showBannerAd(){
            // Requests a banner only when no ad has loaded yet. It shows a gray placeholder
            // background and attaches a new NBCAdView to adLayout. It then sets the banner size,
            // the alertinboxbanner unit and content URL, and the listener before calling loadAd.
            nbcAdView ?: run {
                view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.ui_gray_medium))

                NBCAdView(view.context).apply {
                    adLayout.addView(this)
                }
                    .setAdSize(AdSize.BANNER)
                    .setAdUnit("alertinboxbanner")
                    .setContentUrl("alertinboxbanner")
                    .setAdListener(
                        adListener
                    )
                    .loadAd()
            }
        }
    }
}
