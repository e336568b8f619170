package com.cylara.news.analytics.actions

/**
 * Module and action labels for internal search.
 */
object InternalSearchAction {
    // MODULE
    const val MODULE_INTERNAL_SEARCH: String = "internal search"

    // ACTIONS
    const val SEE_MORE_RESULTS: String = "see more results: [page %s]"
}
