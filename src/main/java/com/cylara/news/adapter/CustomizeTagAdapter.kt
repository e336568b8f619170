/*
 * Lays out a settings list of tag rows under two headers, with alert rows at the end. The init
 * block builds dataIndices once: a flat list that maps each adapter position to a view type and to
 * an index into tagList or twcAlertsList. Item count, view type and binding all read from that
 * list. Each tag row gets a TagItemViewModel holding either the matching tag from the XML tag list
 * or an alert, and every row click is passed to alertCallback.
 */
package com.cylara.news.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import com.cylara.news.data.room.model.Tag
import com.cylara.news.databinding.CustomTagItemBinding
import com.cylara.news.databinding.TagHeaderItemBinding
import com.cylara.news.interfaces.AlertCheckedCallback
import com.cylara.news.other.TwcAlertsViewModel
import com.cylara.news.other.UATagsManager
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.viewmodel.TagHeaderViewModel
import com.cylara.news.viewmodel.TagItemViewModel

class CustomizeTagAdapter(
    private val alertCallback: AlertCheckedCallback,
    private val tagList: MutableList<Tag>,
    private val twcAlertsList: ArrayList<TwcAlertsViewModel>
) : NbcRecyclerView.Adapter<NbcRecyclerView.ViewHolder>() {

    private val tagListFromXml: List<Tag> = UATagsManager.getInstance().tagsFromXml
    private var isNotificationsEnabled = true
    private val dataIndices = ArrayList<DataIndex>()

    /**
     * position indexes tagList or twcAlertsList depending on type, and header rows use -1.
     */
    private class DataIndex(internal var position: Int, internal var type: Int)

    override fun onCreateHolder(viewGroup: ViewGroup, viewType: Int): NbcRecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_NEWS_HEADER, VIEW_TYPE_WEATHER_HEADER -> {
                val viewDataBindingHeader = TagHeaderItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                HeaderViewHolder(viewDataBindingHeader)
            }
            VIEW_TYPE_TAG_UA, VIEW_TYPE_TAG_TWC -> {
                val viewDataBinding = CustomTagItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                TagItemViewHolder(viewDataBinding)
            }
            else -> {
                val viewDataBinding = CustomTagItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                TagItemViewHolder(viewDataBinding)
            }
        }
    }


    override fun onBindHolder(viewHolder: NbcRecyclerView.ViewHolder, position: Int) {
        viewHolder.updateContent(position)
        // The listener is replaced on every bind and carries no row data; it only signals that a
        // row was clicked.
        viewHolder.itemView.setOnClickListener {
            alertCallback.onAlertItemClicked()
        }
    }

    public override fun getItemViewType(position: Int): Int {
        return dataIndices[position].type
    }

    public override fun getItemCount(): Int {
        return dataIndices.size
    }

    fun setNotificationsEnabled(notificationsEnabled: Boolean) {
        // Skips the full rebind when the value has not changed.
        if (isNotificationsEnabled == notificationsEnabled) {
            return
        }
        isNotificationsEnabled = notificationsEnabled
        notifyDataSetChanged()
    }

    private inner class HeaderViewHolder(viewDataBinding: ViewDataBinding) :
        NbcRecyclerView.ViewHolder(viewDataBinding) {
        private val tagHeaderItemBinding: TagHeaderItemBinding = viewDataBinding as TagHeaderItemBinding

        override fun updateContent(position: Int) {
            // itemViewType tells the header model whether this row is the news header or the
            // weather header.
            tagHeaderItemBinding.tagHeaderViewModel = TagHeaderViewModel(context, itemViewType)
        }
    }

    private inner class TagItemViewHolder(viewDataBinding: ViewDataBinding) :
        NbcRecyclerView.ViewHolder(viewDataBinding) {
        private val customTagItemBinding: CustomTagItemBinding = viewDataBinding as CustomTagItemBinding

        override fun updateContent(position: Int) {
            val dataIndex = dataIndices[position]
            val tagItemViewModel: TagItemViewModel = if (dataIndex.type == VIEW_TYPE_TAG_UA) {
                val tagUa = tagList[dataIndex.position]
                // The view model gets the entry in tagsFromXml that equals this tag, not the
                // tagList object itself.
                val index = tagListFromXml.indexOf(tagUa)
                TagItemViewModel(context, alertCallback, tagListFromXml[index], null)
            } else {
                TagItemViewModel(context, alertCallback, null, twcAlertsList[dataIndex.position])
            }

            // Every row except the adapter's last one shows a divider. With 8 rows, only position
            // 7 has none.
            tagItemViewModel.setItemDividerVisibility(position < dataIndices.size - 1)
            customTagItemBinding.tagViewModel = tagItemViewModel
            customTagItemBinding.executePendingBindings()
        }
    }

    companion object {
        const val VIEW_TYPE_NEWS_HEADER = 1
        const val VIEW_TYPE_WEATHER_HEADER = 2
        private const val VIEW_TYPE_TAG_UA = 3
        private const val VIEW_TYPE_TAG_TWC = 4

    }

    init {
        dataIndices.add(DataIndex(-1, VIEW_TYPE_NEWS_HEADER))
        // The weather tag goes last so it is listed under the weather header
        val tagUa = tagList.find { it.name.equals("weather", true) }
        if (tagUa != null) {
            // Removing and re-adding the tag reorders the caller's own tagList. For example,
            // [sports, weather, local] becomes [sports, local, weather].
            tagList.remove(tagUa)
            tagList.add(tagUa)
        }
        // Every tag except the last goes under the news header. In the example, that means sports
        // at index 0 and local at index 1.
        for (i in 0 until tagList.size - 1) {
            dataIndices.add(DataIndex(i, VIEW_TYPE_TAG_UA))
        }
        dataIndices.add(DataIndex(-1, VIEW_TYPE_WEATHER_HEADER))
        // The last tag always follows the weather header, even when no tag is named weather; with
        // an empty tagList no tag row is added here.
        if (tagList.isNotEmpty()) {
            dataIndices.add(DataIndex(tagList.size - 1, VIEW_TYPE_TAG_UA))
        }
        // Alert rows come after the last tag, so they sit below the weather header.
        for (i in twcAlertsList.indices) {
            dataIndices.add(DataIndex(i, VIEW_TYPE_TAG_TWC))
        }
    }
}
