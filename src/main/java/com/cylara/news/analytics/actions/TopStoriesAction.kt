package com.cylara.news.analytics.actions

/**
 * Action name reported when a homepage module is clicked.
 */
object TopStoriesAction {

    // Top Stories Module Actions
    const val HOME_PAGE_MODULE_CLICKS = "homepage module clicks"
}
