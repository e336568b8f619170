package com.cylara.news.analytics.actions

/**
 * Action that can also carry the search keyword.
 */
class SearchAction(name: String, module: String) : Action(name, module) {
    /**
     * Calling again replaces the earlier keyword.
     */
    fun setSearchKeyword(keyword: String) {
        this@SearchAction.put(INTERNAL_SEARCH, keyword)
    }

    companion object {
        private const val INTERNAL_SEARCH = "nbcuots.intsearch"
    }
}
