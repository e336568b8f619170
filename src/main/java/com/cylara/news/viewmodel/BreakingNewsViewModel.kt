/*
 * Passes breaking news requests to the shared BreakingNewsRepository and exposes its LiveData, so
 * results arrive on breakingNewsLiveData after getBreakingNewsArticles runs.
 */
package com.cylara.news.viewmodel

import androidx.lifecycle.LiveData
import com.cylara.news.data.repository.BreakingNewsRepository
import com.cylara.news.model.manifest.SpecialEvents

class BreakingNewsViewModel(private val specialEvents: SpecialEvents) : NbcViewModel() {

    /**
     * Reads the world cup event flag from the manifest's special events.
     */
    fun isSpecialEventEnabled() = specialEvents.worldCupEvent.isEnable

    val breakingNewsLiveData: LiveData<BreakingNewsRepository.BreakingNews>
        get() = BreakingNewsRepository.breakingNewsLiveData

    fun getBreakingNewsArticles(isRefresh: Boolean) {
        BreakingNewsRepository.getBreakingNewsData(isRefresh)
    }


}
