/*
 * Feeds a recycler list of a daily weather forecast: one header row, then one row per Day, plus an
 * optional detail row on tablets. setData stores the days and rebuilds dataIndices, the flat list
 * of row descriptors that getItemCount, getItemViewType and every view holder read by position. On
 * phones a day-row click goes to the OnItemClickListener. On tablets it opens a single detail row
 * right after the clicked day, or closes it, moving it if another day was open. The view holders
 * read the adapter's dailyForecast and dataIndices directly, so setData must run before any bind.
 */
package com.cylara.news.weather.forecast.daily

import android.app.Application
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.overlays.OverlayState
import com.cylara.news.data.room.model.weather.Day
import com.cylara.news.databinding.DayForecastTabViewBinding
import com.cylara.news.databinding.WeatherDailyForecastLayoutBinding
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.view.NbcRecyclerView.Adapter
import com.cylara.news.view.NbcRecyclerView.Adapter.OnItemClickListener
import com.cylara.news.view.NbcRecyclerView.ViewHolder
import java.util.Locale

class DayForecastAdapter : Adapter<ViewHolder>() {
    /**
     * Set only by setData. Reading it earlier would throw, but binding cannot do that because
     * dataIndices stays empty until then.
     */
    private lateinit var dailyForecast: List<Day>
    /**
     * Row descriptors in display order. Position 0 is the header and later entries are day rows,
     * with at most one detail row directly after the day it expands.
     */
    private val dataIndices = ArrayList<DataIndex>()
    private var onItemClickListener: OnItemClickListener? = null

    fun setData(dailyForecast: List<Day>) {
        // Replacing the data rebuilds every row, so any open detail row is dropped.
        this.dailyForecast = dailyForecast
        updateDataIndices()
    }

    private fun updateDataIndices() {
        dataIndices.clear()
        // The header is added even for an empty list. For seven days the list becomes the header
        // plus day rows at positions 1 to 7, with article indices 0 to 6.
        dataIndices.add(DataIndex(-1, -1, VIEW_TYPE_HEADER))
        for (i in dailyForecast.indices) {
            dataIndices.add(DataIndex(-1, i, VIEW_TYPE_DAY_FORECAST))
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mInflater: LayoutInflater = LayoutInflater.from(context)
        val viewHolder: ViewHolder
        // Any type other than the two forecast types, including VIEW_TYPE_HEADER, gets a group
        // header holder.
        when (viewType) {
            VIEW_TYPE_DAY_FORECAST -> {
                val dataBinding: WeatherDailyForecastLayoutBinding = DataBindingUtil.inflate(
                    mInflater, R.layout.weather_daily_forecast_layout, parent, false
                )
                viewHolder = mInflater.let {
                    WeatherDailyForecastViewHolder(dataBinding)
                }
            }

            VIEW_TYPE_DAY_FORECAST_DETAIL -> {
                val mDataBinding: DayForecastTabViewBinding = DataBindingUtil.inflate(
                    mInflater,
                    R.layout.day_forecast_tab_view,
                    parent,
                    false
                )
                viewHolder = mInflater.let {
                    WeatherDailyForecastDetailViewHolder(
                        mDataBinding
                    )
                }
            }

            else -> {
                val groupHeaderView = mInflater.inflate(R.layout.group_header, parent, false)
                viewHolder = GroupHeaderViewHolder(groupHeaderView)
            }
        }
        return viewHolder
    }

    override fun onBindHolder(viewHolder: ViewHolder, position: Int) {
        // Each holder resolves its own data from the position through dataIndices.
        viewHolder.updateContent(position)
    }

    override fun getItemCount(): Int {
        return dataIndices.size
    }

    override fun getItemViewType(position: Int): Int {
        return dataIndices[position].itemViewType
    }

    inner class GroupHeaderViewHolder(itemView: View) : ViewHolder(
        itemView
    ), View.OnClickListener {
        private val headlineTextView: TextView
        override fun updateContent(position: Int) {
            // The title shows one fewer than the list size. With a single day the count is 0, so
            // the text is not set and the layout's own title stays.
            val numberOfDays = dailyForecast.size - 1
            if (numberOfDays != 0) {
                headlineTextView.text = context.getString(R.string.seven_days_forecast, numberOfDays)
                    .uppercase(Locale.getDefault())
            }
        }

        override fun onClick(v: View) {
            // Header clicks are forwarded only on phones, and always with index 0.
            if (DeviceInfo.isDeviceAPhone(context)) {
                if (onItemClickListener != null) {
                    onItemClickListener!!.onItemClick(0)
                }
            }
        }

        init {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            headlineTextView = itemView.findViewById(R.id.title)
            // Phones use 14 and other devices 21, for both side and top/bottom padding, passed
            // through DeviceInfo.getValuesInPixel.
            val sidePadding = DeviceInfo.getValuesInPixel(if (DeviceInfo.isDeviceAPhone(context)) 14 else 21)
            val topBottomPadding = DeviceInfo.getValuesInPixel(if (!DeviceInfo.isDeviceAPhone(context)) 21 else 14)
            headlineTextView.setPaddingRelative(
                sidePadding,
                topBottomPadding,
                sidePadding,
                topBottomPadding
            )
            headlineTextView.setCompoundDrawables(null, null, null, null)
            headlineTextView.typeface =
                Typeface.create(context.getString(R.string.roboto_medium), Typeface.NORMAL)
            // Both the title and the whole row send clicks to the same handler.
            headlineTextView.setOnClickListener(this)
            itemView.setOnClickListener(this)
        }
    }

    private inner class WeatherDailyForecastViewHolder(private val binding: WeatherDailyForecastLayoutBinding) : ViewHolder(
        binding
    ), View.OnClickListener {
        /**
         * Created once per holder in init and pointed at a new Day on each bind, so a recycled
         * holder reuses it.
         */
        private val viewModel: DayForecastDetailViewModel
        private var mDataIndex: DataIndex? = null
        override fun updateContent(position: Int) {
            // Kept so onClick can find this row's current position. DataIndex has no equals
            // override, so indexOf matches this exact instance even after rows shift.
            mDataIndex = dataIndices[position]
            val index = mDataIndex!!.articleIndex
            viewModel.setDay(dailyForecast[index])
            binding.viewModel = viewModel
            if (DeviceInfo.isDeviceAPhone(context)) {
                // Stripes alternate by day index: even days, such as the first, get the forecast
                // row color, and odd days get white.
                val backgroundColor =
                    if (index % 2 == 0) R.color.seven_day_forecast_row_color
                    else R.color.white
                itemView.setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
            } else if (binding.expandButton != null) {
                binding.expandButton.setImageResource(
                    if (isDailyForecastExpanded(dataIndices.indexOf(mDataIndex!!)))
                        R.drawable.day_forecast_minus
                    else R.drawable.add_location
                )
            }
        }

        override fun onClick(v: View) {
            if (DeviceInfo.isDeviceATablet(context)) {
                // Found by identity, so it reflects any insert or removal since the last bind.
                var selectedIndex = dataIndices.indexOf(mDataIndex)
                if (isDailyForecastExpanded(selectedIndex)) {
                    // Already expanded, just collapse it
                    dataIndices.remove(dataIndices[selectedIndex + 1])
                    notifyItemRangeChanged(selectedIndex, dailyForecastSize)
                    notifyItemRangeRemoved(selectedIndex + 1, 1)
                    if (onItemClickListener != null) {
                        // On collapse the listener receives a type string rather than a day index.
                        onItemClickListener!!.onItemClick(context.getString(R.string.type_custom_weather_seven_day))
                    }
                } else {
                    // Only one detail row may exist, so any other open one is removed first.
                    val expandedIndex = dailyForecastExpandedIndex
                    if (expandedIndex != -1) {
                        dataIndices.removeAt(expandedIndex)
                        val size = dailyForecastSize
                        notifyItemRangeChanged(expandedIndex - 1, size)
                        notifyItemRangeRemoved(expandedIndex, 1)
                        // Removing a row above the selected one moves it up by one. With a detail
                        // at 4 and a click on the day at 6, that day is now at 5 and the new
                        // detail goes to 6.
                        if (selectedIndex > expandedIndex) {
                            selectedIndex -= 1
                        }
                    }
                    val dataIndex = dataIndices[selectedIndex]
                    // The detail row copies the day's indices, but its holder still reads the day
                    // from the row above it.
                    dataIndices.add(
                        selectedIndex + 1,
                        DataIndex(
                            dataIndex.moduleIndex,
                            dataIndex.articleIndex,
                            VIEW_TYPE_DAY_FORECAST_DETAIL
                        )
                    )
                    notifyItemRangeChanged(selectedIndex, dailyForecastSize)
                    notifyItemRangeInserted(selectedIndex + 1, 1)
                }
            } else {
                // Non-tablets pass the day's index in dailyForecast to the listener.
                val articleIndex = mDataIndex!!.articleIndex
                if (onItemClickListener != null) {
                    onItemClickListener!!.onItemClick(articleIndex)
                }
            }
            // Tracked on every day-row click, whichever branch ran.
            AnalyticsManager.getInstance().trackOverlayAsState(
                OverlayState("7 Day Forecast Daily Detail")
            )
        }

        init {
            viewModel =
                DayForecastDetailViewModel(context.applicationContext as Application)
            itemView.setOnClickListener(this)
        }
    }

    private inner class WeatherDailyForecastDetailViewHolder(private val dataBinding: DayForecastTabViewBinding) :
        ViewHolder(
            dataBinding
        ) {
        private val viewModel: DayForecastDetailViewModel
        override fun updateContent(dataIndex: Int) {
            // A detail row is always inserted right after its day row, so the day is taken from
            // position - 1. The position is at least 1 because the header holds 0.
            val articleIndex = dataIndices[dataIndex - 1].articleIndex
            viewModel.setDay(dailyForecast[articleIndex])
            dataBinding.viewModel = viewModel
            // The precipitation and humidity charts get the percentage string as their unit, while
            // the wind chart gets the cardinal direction in that slot.
            dataBinding.percipPieChart.setValue(
                viewModel.precipitationChance, getString(R.string.percentage),
                getString(R.string.precip)
            )
            dataBinding.humidityPieChart.setValue(
                viewModel.relativeHumidity, getString(R.string.percentage),
                getString(R.string.humidity)
            )
            dataBinding.windPieChart.setValue(
                viewModel.windSpeed, viewModel.windDirectionCardinal,
                getString(R.string.wind)
            )
        }

        init {
            viewModel =
                DayForecastDetailViewModel(context.applicationContext as Application)
        }
    }

    private fun isDailyForecastExpanded(index: Int): Boolean {
        // getOrNull covers the last row, which has nothing after it. An index of -1 checks
        // position 0, the header, and gives false.
        val dataIndexAtIndex = dataIndices.getOrNull(index + 1)
        return dataIndexAtIndex != null && dataIndexAtIndex.itemViewType == VIEW_TYPE_DAY_FORECAST_DETAIL
    }

    private val dailyForecastExpandedIndex: Int
        get() {
            // Returns the first detail row's position. The toggle logic keeps at most one.
            for ((i, dataIndex) in dataIndices.withIndex()) {
                if (dataIndex.itemViewType == VIEW_TYPE_DAY_FORECAST_DETAIL) {
                    return i
                }
            }
            return -1
        }

    // Position of the last day row, or -1 if there is none
    private val dailyForecastSize: Int
        get() {
            // Scans from the end. With the header, seven days and a detail row after the third
            // day, the days occupy 1 to 3 and 5 to 8, so this gives 8.
            return dataIndices.withIndex().reversed()
                .firstOrNull { it.value.itemViewType == VIEW_TYPE_DAY_FORECAST }?.index
                ?: -1
        }

    /**
     * moduleIndex is always -1 in the rows built here and is only copied into detail rows.
     * articleIndex is -1 for the header and otherwise indexes dailyForecast.
     */
    private class DataIndex(
        internal var moduleIndex: Int,
        internal var articleIndex: Int,
        internal var itemViewType: Int
    )

    companion object {
        /**
         * Returned by getItemViewType and matched in onCreateHolder to pick the holder.
         */
        private const val VIEW_TYPE_HEADER = 301
        private const val VIEW_TYPE_DAY_FORECAST = 302
        private const val VIEW_TYPE_DAY_FORECAST_DETAIL = 303
    }
}
