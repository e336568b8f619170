/*
 * Binds a home-screen row that promotes live TV. A caller passes in the current schedule with
 * setTvSchedules, and updateContent then fills the title, the tablet-only description and the
 * watch-live label from that schedule's program. The schedule is the only state shared between the
 * setter and the binding pass, so setTvSchedules must run before updateContent for new data to
 * show. Tapping anywhere on the row opens live TV and records two analytics events.
 */
package com.cylara.news.home.viewholder

import android.view.View
import android.widget.TextView
import com.cylara.news.NbcNews
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.overlays.OverlayAction
import com.cylara.news.model.tve.TvSchedule
import com.cylara.news.other.Launcher
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.view.NbcRecyclerView

class LiveEmbedViewHolder(itemView: View) : NbcRecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Read once at construction; it decides both whether the description view is looked up and
     * whether the watch-live label is rewritten.
     */
    private val isTablet = DeviceInfo.isDeviceATablet(itemView.context)
    private val topTvSchedule : TextView = itemView.findViewById(R.id.cta_tvSchedules)
    private val watchLiveText : TextView = itemView.findViewById(R.id.text_watch_live)

    /**
     * Stays null on phones, so the description step in updateContent does nothing there.
     */
    private var programDescription : TextView? = null
    private var tvSchedule : TvSchedule? = null

    init {
        if (isTablet) {
            programDescription = itemView.findViewById(R.id.cta_description)
        }
        itemView.setOnClickListener(this)
    }

    fun setTvSchedules(tvSchedule: TvSchedule?) {
        this.tvSchedule = tvSchedule
    }

    public override fun updateContent(position: Int) {
        val program = tvSchedule?.program
        // With no schedule or no program, only the title falls back to the live TV string; the
        // description and label keep whatever an earlier bind set.
        if (program == null) {
            topTvSchedule.setText(R.string.live_tv)
            return
        }
        topTvSchedule.text = program.title
        programDescription?.let {
            it.text = program.shortDescription
            // A null or empty short description hides the view, so a blank line takes no space.
            it.visibility = if (it.text?.isNotEmpty() == true) View.VISIBLE else View.GONE
        }

        if ( isTablet || NbcNews.isTelemundo()) {
            // The label becomes the caps string followed by ": ".
            watchLiveText.text = itemView.context.getString(R.string.watch_live_caps)+": "
        }
    }


    override fun onClick(view: View) {
        Launcher.launchLiveTv(view.context as NbcActivity)
        AnalyticsManager.getInstance().trackAction("watch live call to action button on homescreen", "app tv everywhere")
        AnalyticsManager.getInstance().trackOverlayAsAction(OverlayAction("Watch Live TV Now"))
    }
}
