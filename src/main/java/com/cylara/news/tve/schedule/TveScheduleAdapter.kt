/*
 * Turns an array of TV schedule entries into a flat list of rows for a RecyclerView: program rows,
 * day separators before each new calendar day, an optional unauthenticated-stream ad, and, in
 * compact mode, a trailing view-all row. setSourceItems stores the entries (compact mode keeps at
 * most four) and rebuilds dataIndices, a list of (type, schedule index) pairs. getItemCount,
 * getItemViewType and onBindViewHolder all read that list. The ad holder reports refreshes back
 * through onAdRefresh, which needs the RecyclerView captured in onAttachedToRecyclerView.
 */
package com.cylara.news.tve.schedule

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.cylara.news.R
import com.cylara.news.model.tve.TvSchedule

import java.util.Calendar

class TveScheduleAdapter(val context: Context,
                         private val showFullSchedule: Boolean,
                         private var showUnAuthenticatedAd: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), UnAuthStreamAdViewHolder.OnAdRefreshListener {

    private var tvSchedules: Array<TvSchedule>? = null
    /**
     * One entry per visible row; position points into tvSchedules for program and separator rows,
     * and is negative for ad rows.
     */
    private val dataIndices = ArrayList<DataIndex>()
    lateinit var recyclerView: RecyclerView

    override fun onAdRefresh() {
        // recyclerView is lateinit, so this relies on the adapter having been attached before any
        // ad refresh arrives.
        recyclerView.requestLayout()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_TV_SCHEDULE -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.tv_schedule_item, parent, false)
                TveScheduleItemViewHolder(binding)
            }
            // Separators reuse the program view holder with a different layout, so both types bind
            // the same way.
            VIEW_TYPE_DAY_SEPARATOR -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.tv_schedule_day_separator, parent, false)
                TveScheduleItemViewHolder(binding)
            }
            VIEW_UNAUTHENTICATED_STREAM_AD -> {
                val view = layoutInflater.inflate(R.layout.viewholder_tve_unauth_ad, parent, false)
                UnAuthStreamAdViewHolder(view, showFullSchedule).apply {
                    setOnAdRefreshListener(this@TveScheduleAdapter)
                }

            }
            else -> {
                val view = layoutInflater.inflate(R.layout.tv_schedule_view_all, parent, false)
                TveScheduleViewAllViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataIndex = dataIndices[position]
        when (dataIndex.type) {
            VIEW_TYPE_TV_SCHEDULE, VIEW_TYPE_DAY_SEPARATOR -> {
                val tvSchedulePosition = dataIndex.position
                // Rows of these two types are only created while tvSchedules is non-null, so the
                // non-null assertion holds for them. A separator binds the same entry as the
                // program row after it.
                val tvSchedule = tvSchedules!![tvSchedulePosition]
                (holder as TveScheduleItemViewHolder).bind(tvSchedulePosition, tvSchedule)
            }
            VIEW_UNAUTHENTICATED_STREAM_AD -> {
                //No actions
            }
        }
    }


    fun setSourceItems(tvSchedules: Array<TvSchedule>) {
        this.tvSchedules = if (showFullSchedule) {//Show full list
            tvSchedules
        } else {
            // Compact mode keeps only the first four entries, e.g. a ten-item array becomes
            // indices 0 to 3.
            tvSchedules.copyOfRange(0, Math.min(4, tvSchedules.size))
        }
        updateDataIndices()
        notifyDataSetChanged()
    }

    /**
     * updateDataIndices adds at most one ad row, so the loop finds that one; removing it shifts
     * every later row up by one.
     */
    fun removeAd() {
        var isAdFound = false
        var adIndex = 0
        for (i in dataIndices.indices) {
            if (dataIndices[i].type == VIEW_UNAUTHENTICATED_STREAM_AD) {
                isAdFound = true
                adIndex = i
            }
        }
        if (isAdFound) {
            dataIndices.removeAt(adIndex)
            notifyItemRemoved(adIndex)
        }
    }

    fun getAdPosition(): Int {
        for (i in dataIndices.indices) {
            if (dataIndices[i].type == VIEW_UNAUTHENTICATED_STREAM_AD) {
                return i
            }
        }
        // -1 means no ad row is present.
        return -1
    }

    override fun getItemCount(): Int {
        return dataIndices.size
    }

    override fun getItemViewType(position: Int): Int {
        return dataIndices[position].type
    }

    /**
     * Example: entries 0 and 1 on one day and entry 2 on the next give separator(0), item(0),
     * item(1), separator(2), item(2).
     */
    private fun updateDataIndices() {
        dataIndices.clear()
        tvSchedules?.let {
            if (it.isNotEmpty()) {
                var previousDate: Calendar? = null
                tvSchedules!!.indices.forEach { index ->
                    val currentDate = Calendar.getInstance().apply {
                        time = tvSchedules!![index].startDate
                    }
                    currentDate.resetTime()
                    if (isDifferentDate(currentDate, previousDate)) {
                        dataIndices.add(DataIndex(VIEW_TYPE_DAY_SEPARATOR, index))
                    }

                    //TV Everywhere full list for unauthenticated user - add ad
                    if (index == 4 && showUnAuthenticatedAd && showFullSchedule) {
                        // This places the ad just before the fifth program row, after that row's
                        // separator if it starts a new day; lists shorter than five get no ad.
                        dataIndices.add(DataIndex(VIEW_UNAUTHENTICATED_STREAM_AD, -1))
                    }

                    dataIndices.add(DataIndex(VIEW_TYPE_TV_SCHEDULE, index))
                    previousDate = currentDate
                }
            }
        }
        // In compact mode the view-all row always comes last, then the ad, even when the array is
        // empty.
        if (!showFullSchedule) {//Show compact list
            dataIndices.add(DataIndex(VIEW_FULL_SCHEDULE, -1))
            if (showUnAuthenticatedAd) {//Add ad to schedule list
                dataIndices.add(DataIndex(VIEW_UNAUTHENTICATED_STREAM_AD, -2))
            }
        }
    }

    /**
     * Clearing the hour and minute fields lets entries on the same day compare equal in
     * isDifferentDate.
     */
    private fun Calendar.resetTime() {
        set(Calendar.HOUR, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.HOUR_OF_DAY, 0)
    }

    private fun isDifferentDate(currentDate: Calendar, previousDate: Calendar?): Boolean {
        // A separator is added for the first entry and whenever the day moves later.
        return previousDate == null || currentDate.after(previousDate)
    }

    private inner class DataIndex(internal val type: Int, internal val position: Int)

    companion object {
        private const val VIEW_TYPE_TV_SCHEDULE = 100
        private const val VIEW_TYPE_DAY_SEPARATOR = 101
        private const val VIEW_FULL_SCHEDULE = 102
        private const val VIEW_UNAUTHENTICATED_STREAM_AD = 103
    }
}
