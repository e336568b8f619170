/*
 * Adapts one Article to list-row bindings: setData stores the article and navigation type, and
 * each getter reads from that article to give text, an image URL or a View visibility constant.
 */
package com.cylara.news.viewmodel

import android.view.View
import androidx.lifecycle.ViewModel
import com.cylara.news.model.Article
import com.cylara.news.utils.ArticleUtils

class ListArticleViewModel : ViewModel() {

    private var navigationType: Int = 0
    private lateinit var article: Article

    /**
     * Must run before any getter, since reading the lateinit article earlier throws.
     */
    fun setData(article: Article, navigationType:Int = 0){
        this.article = article
        this.navigationType = navigationType
    }

    fun getVisibility(): Int{
       return if(article.isEmpty) View.GONE else View.VISIBLE
    }

    fun getTitle(): String?{
        return article.title
    }

    fun getLastUpdatedTime(): String?{
        return article.displayTimestamp
    }

    fun getLastUpdatedTimeVisibility(): Int{
        return if(getLastUpdatedTime().isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun getSponsoredLabelVisibility(): Int{
        return if(article.sponsored) View.VISIBLE else View.GONE
    }

    fun getImageUrl(): String?{
        return article.thumbnailImageURL
    }

    fun getPhotoArticleTypeDrawableResId(): Int{
        return ArticleUtils.getTypeIndicatorIcon(article, false)
    }

    /**
     * Uses INVISIBLE rather than GONE, so the row keeps the icon's space when getTypeIndicatorIcon
     * returns 0 for no icon.
     */
    fun getArticleTypeIndicatorVisibility(): Int{
        return if (getPhotoArticleTypeDrawableResId() != 0) View.VISIBLE else View.INVISIBLE

    }
}
