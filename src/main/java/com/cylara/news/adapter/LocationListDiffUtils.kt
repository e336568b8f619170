/*
 * A DiffUtil callback that treats rows as the same item when their ids match. It counts content as
 * unchanged only when the rows are equal, the delete mode and location count are unchanged, and
 * the row is the current-location row ("id_1"). Every other matched row is therefore reported as
 * changed on each update, and toggling delete mode marks all rows changed.
 */
package com.cylara.news.adapter

import androidx.recyclerview.widget.DiffUtil

class LocationListDiffUtils(private val dataIndex: Pair<ArrayList<LocationListAdapter.DataIndex>, ArrayList<LocationListAdapter.DataIndex>>,
    private val delete: Pair<Boolean, Boolean>,
    private val totalCount: Pair<Int, Int>): DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return dataIndex.first[oldItemPosition].id == dataIndex.second[newItemPosition].id
    }

    override fun getOldListSize(): Int {
        return dataIndex.first.size
    }

    override fun getNewListSize(): Int {
        return dataIndex.second.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldDataIndices = dataIndex.first[oldItemPosition]
        val newDataIndices = dataIndex.second[newItemPosition]
        return oldDataIndices == newDataIndices
                && delete.first == delete.second
                && oldDataIndices.id == "id_${LocationListAdapter.CURRENT_LOCATION}"
                && totalCount.first == totalCount.second
    }
}
