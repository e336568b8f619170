/*
 * Lists the user's alert tags, moving the weather tag to the end when the adapter is created. Each
 * row finds its matching tag in the XML tag list from UATagsManager and binds a TagItemViewModel
 * built from that entry. A tap on any row goes to alertCallback without the row's position.
 * setNotificationsEnabled redraws every row, but only when the flag actually changes.
 */
package com.cylara.news.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.cylara.news.data.room.model.Tag
import com.cylara.news.databinding.CustomTagItemBinding
import com.cylara.news.interfaces.AlertCheckedCallback
import com.cylara.news.other.UATagsManager
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.viewmodel.TagItemViewModel

class NewsTagAdapter(
    private val alertCallback: AlertCheckedCallback,
    private val tagList: MutableList<Tag>
) : NbcRecyclerView.Adapter<NbcRecyclerView.ViewHolder>() {

    /**
     * Rows look up their display data here by equality with the tagList entry, not by position.
     */
    private val tagListFromXml: List<Tag>

    private var isNotificationsEnabled = true

    init {
        //Tag icons and titles are taken from the xml tag file
        val uaTagsManager = UATagsManager.getInstance()
        tagListFromXml = uaTagsManager.tagsFromXml

        // Only the first tag named "weather", ignoring case, is moved. The move changes the list
        // the caller passed in.
        val foundTags = tagList.find {
            it.name.equals("weather", ignoreCase = true)
        }

        foundTags?.let {
            tagList.remove(it)
            tagList.add(it)
        }
    }

    override fun getItemCount(): Int {
        return tagList.size
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): NbcRecyclerView.ViewHolder {
        val dataBinding = CustomTagItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TagItemViewHolder(dataBinding)
    }

    override fun onBindHolder(holder: NbcRecyclerView.ViewHolder, position: Int) {
        // The listener is set again on every bind, and every row makes the same call.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                alertCallback.onAlertItemClicked()
            }
        })
        holder.updateContent(position)
    }

    /**
     * The flag is not read during binding; it only decides whether a full redraw happens.
     */
    fun setNotificationsEnabled(enabled: Boolean) {
        if (isNotificationsEnabled == enabled) {
            return
        }
        isNotificationsEnabled = enabled
        notifyDataSetChanged()
    }

    private inner class TagItemViewHolder internal constructor(dataBinding: ViewDataBinding) :
        NbcRecyclerView.ViewHolder(dataBinding) {
        private val binding: CustomTagItemBinding = dataBinding as CustomTagItemBinding

        override fun updateContent(position: Int) {
            // Only the last row hides its divider, so with three tags, position 2 shows none.
            val isLastItem = position == tagList.size - 1
            val tag = tagList[position]
            // Every tag in tagList must equal an entry in the XML list; otherwise indexOf returns
            // -1 and the lookup throws.
            val tagXml = tagListFromXml[tagListFromXml.indexOf(tag)]
            val tagItemViewModel = TagItemViewModel(context, alertCallback, tagXml, null)
            tagItemViewModel.setItemDividerVisibility(isLastItem.not())
            binding.tagViewModel = tagItemViewModel
            binding.executePendingBindings()
        }
    }
}
