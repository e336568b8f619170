/*
 * Binds one schedule entry to a row by passing it, with its position, to a
 * TveScheduleItemViewModel that the holder creates once and reuses for every item the row shows.
 */
package com.cylara.news.tve.schedule

import android.app.Application

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.cylara.news.BR
import com.cylara.news.model.tve.TvSchedule

/**
 * Row of the TV schedule, used for both the show rows (tv_schedule_item) and the day separators
 * (tv_schedule_day_separator); both layouts bind a TveScheduleItemViewModel as `viewModel`.
 */
class TveScheduleItemViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    private val viewModel = TveScheduleItemViewModel(binding.root.context.applicationContext as Application)

    fun bind(position: Int, tvSchedule: TvSchedule) {
        viewModel.setData(tvSchedule, position)
        binding.setVariable(BR.viewModel, viewModel)
        // executePendingBindings applies the new values at once, so a recycled row does not
        // briefly show the previous item.
        binding.executePendingBindings()
    }
}
