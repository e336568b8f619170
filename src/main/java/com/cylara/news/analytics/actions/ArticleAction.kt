package com.cylara.news.analytics.actions

/**
 * Module and action labels for article screens.
 */
object ArticleAction {
    // MODULE
    const val MODULE_ARTICLE: String = "article"

    // ACTIONS
    const val FONT_SIZE: String = "font size tap"
    const val COMMENT_DROP_DOWN: String = "comment dropdown tap"
    const val PHOTO_CAPTION: String = "photo caption tap"
    const val LANDSCAPE_PLAYLIST: String = "landscape playlist tap"

    const val NEXT_STORY_SWIPE: String = "next story swipe"

    // MODULE Watch & Read
    const val WATCH_AND_READ_START_VIDEO: String = "watch and read video start tap"
}
