/*
 * Holds the recent-search list and the current query as LiveData. addAndClick is the only writer:
 * it moves a term to the front of the list and publishes it as the query.
 */
package com.cylara.news.news.discover.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylara.news.data.room.model.RecentSearch

/**
 * Search state shared by the search screens: the recent search terms and the term being searched.
 */
class SearchViewModel : ViewModel() {

    private val recentSearchList = MutableLiveData<List<RecentSearch>>(emptyList())
    private val searchQuery = MutableLiveData<String>()

    /** Recent terms, newest first, each term once. */
    val recentSearches: LiveData<List<RecentSearch>> get() = recentSearchList

    /** The term the results are searched for. */
    val query: LiveData<String> get() = searchQuery

    /**
     * Records [text] as the newest recent search and searches for it.
     */
    fun addAndClick(text: String) {
        // Drops any earlier entry with exactly the same text, so adding a to [b, a, c] gives [a,
        // b, c]. The match is case-sensitive.
        val others = recentSearchList.value.orEmpty().filter { it.searchedText != text }
        recentSearchList.value = listOf(RecentSearch(text)) + others
        searchQuery.value = text
    }
}
