package com.cylara.news.home.viewmodel

import android.view.View
import com.cylara.news.R
import com.cylara.news.model.Article
import com.cylara.news.utils.ArticleUtils

/**
 * Holds one article and derives its view state; every getter reads the lateinit article, so
 * setData must run before any binding or it throws UninitializedPropertyAccessException.
 */
class ArticleGridViewModel {

    private var navigationType: Int = 0

    /**
     * Calling again with another article rebinds the same model; navigationType defaults to 0 when
     * the caller passes none.
     */
    fun setData(article: Article, navigationType: Int = 0){
        this.article = article
        this.navigationType = navigationType
    }

    /**
     * article shown by this view
     */
    private lateinit var article: Article

    /**
     * visibility for view
     */
    val visibility: Int
        get() = if (article.isEmpty) View.GONE else View.VISIBLE


    /**
     * title for view
     */
    val title: String
        get() =  article.title

    /**
     * last Updated Time
     */
    val lastUpdatedTime: String
        get() =  article.displayTimestamp

    /**
     * Last Updated DisplayTime for view
     */
    val lastUpdatedTimeVisibility: Int
        get() =  if (lastUpdatedTime?.isNotEmpty() == true) View.VISIBLE else View.GONE

    /**
     * sponsored Label
     */
    val sponsoredLabelVisibility: Int
        get() =  if (article.sponsored) View.VISIBLE else View.GONE

    /**
     * ImageUrl for view
     */
    val imageUrl: String?
        get() = article.leadImageURL

    /**
     * Photo Article Type Drawable Id
     */
    val photoArticleTypeDrawableResId: Int
        get() = ArticleUtils.getTypeIndicatorIcon(article, false)


    /**
     * show or hide play or camera icon
     */
    val articleTypeIndicatorVisibility: Int
        get() = if (ArticleUtils.isTypeMedia(article.type)) View.VISIBLE else View.GONE

    /**
     * which icon to show photo or play
     */
    val articleTypeDrawableResId: Int
        get() = if (article.type == 11) R.drawable.black_photos_icon else R.drawable.black_play_icon

    /**
     * which text to show photo or video
     */

    val articleTypeTextResId: Int
        get() = if (article.type == 11) R.string.photos_text else R.string.video_text

}
