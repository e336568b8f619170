package com.cylara.news.data.room.model

/**
 * One term the user searched for, as shown in the recent-search list.
 */
data class RecentSearch(val searchedText: String)
