/*
 * Holds the tab list, read once from the navigation manager at creation, and the selected tab,
 * both as LiveData for observers.
 */
package com.cylara.news.newnav.home

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.cylara.news.model.TabBarItem
import com.cylara.news.navigation.NavigationManager

class HomeViewModel(application: Application) :  AndroidViewModel(application) {
    val tabBarItemsLiveData: MutableLiveData<List<TabBarItem>> = MutableLiveData()
    val selectedTabItem: MutableLiveData<TabBarItem> = MutableLiveData()

    init {
        val navigationManager = NavigationManager.getInstance()
        tabBarItemsLiveData.value = navigationManager.alignedTabs
    }

    private fun setSelectedTabItem(item: TabBarItem?) {
        item?.let { selectedTabItem.value = it }
    }

    fun setSelectedTabItem(position: Int) {
        // a negative index marks the first entry as selected
        val index = if (position < 0) { 0 } else { position }
        // A null tab list leaves the selection unchanged. For example, position -3 selects index 0
        // and position 2 selects the third tab.
        setSelectedTabItem(tabBarItemsLiveData.value?.get(index))
    }
}
