package com.cylara.news.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.chip.Chip
import com.cylara.news.R
import com.cylara.news.data.room.model.Tag
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.view.NbcRecyclerView.ViewHolder
import com.cylara.news.viewmodel.TagItemViewModel

//Adapter for showing the News and TWC Alerts
class OnboardingAlertsAdapter(private var tagList: MutableList<Tag>,
                              private var twcAlertTypes: Array<String>,
                              private val tagAlertsViewModel : OnBoardingAlertsViewModel) : NbcRecyclerView.Adapter<ViewHolder>() {

    companion object {
        const val VIEW_TYPE_TAG_UA = 0
        const val VIEW_TYPE_TAG_TWC = 1
        /**
         * Shared by every adapter instance through the companion, and read by the click handler in
         * OnBoardingAlertsViewModel.
         */
        var areNotificationsEnabled = true
    }

    private val dataIndices = ArrayList<DataIndex>()

    // One view model a row, so a rebound chip keeps the choice made on it
    private val itemViewModels = HashMap<Int, TagItemViewModel>()

    init {
        // Moves the first tag named "weather" (case ignored) to the end of the news list; this
        // mutates the list passed in.
        val weather = tagList.firstOrNull { it.name.equals("weather", true) }
        weather?.let {
            tagList.remove(it)
            tagList.add(it)
        }

        //fill list of indices based on position of view and corresponding view type
        for (i in 0 until tagList.size) {
            dataIndices.add(DataIndex(i, VIEW_TYPE_TAG_UA))
        }
        for (i in twcAlertTypes.indices) {
            dataIndices.add(DataIndex(i, VIEW_TYPE_TAG_TWC))
        }
    }

    /**
     * Built once in init, so later changes to tagList or twcAlertTypes are not reflected in the
     * row count.
     */
    inner class DataIndex (internal var position:Int, internal var type:Int)

    override fun getItemCount() : Int {
        return dataIndices.size
    }

    override fun getItemViewType(position: Int): Int {
        return dataIndices[position].type
    }

    override fun onCreateHolder(parent: ViewGroup,viewType:Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.alerts_content_view, parent,false)
        return TagViewHolder(v)
    }

    override fun onBindHolder(holder: ViewHolder, position: Int) {
        holder.updateContent(position)
    }

    private inner class TagViewHolder(itemView: View) : NbcRecyclerView.ViewHolder(itemView) {
        val alertsChip : Chip = itemView.findViewById(R.id.alerts_content)

        /*
         * Gives the content of the alert item
         */
        override fun updateContent(position: Int) {
            val dataIndex = dataIndices[position]
            //Create the tag for the position
            val tagItemViewModel = itemViewModels.getOrPut(position) {
                tagAlertsViewModel.updateContent(dataIndex, tagList, twcAlertTypes)
            }
            //Update the item with alert selection or not
            tagAlertsViewModel.designChipAlert(tagItemViewModel, alertsChip)
        }
    }

    fun setNotificationsEnabled(enabled: Boolean) {
        // Skips the full rebind when the value is unchanged.
        if (areNotificationsEnabled == enabled) return
        areNotificationsEnabled = enabled
        // Rebinds every row, since every chip's click handler reads the flag.
        notifyDataSetChanged()
    }
}
