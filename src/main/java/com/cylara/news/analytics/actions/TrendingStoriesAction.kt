package com.cylara.news.analytics.actions

/**
 * Module and action names for the trending stories rail.
 */
object TrendingStoriesAction {

    /** Trending stories Module  */
    const val MODULE_TRENDING_STORIES = "trending stories"
    /** Trending stories Module Actions  */
    const val CLICK = "trending stories click"
    const val SCROLL = "trending stories scroll"
}
