/*
 * Supplies one pager page per article: the fragment is built by Launcher from the article, and the
 * page title is the article title. setArticles appends to the existing list rather than replacing
 * it. selectedItem returns the article at the position last passed to setSelectedPosition.
 */
package com.cylara.news.adapter

import androidx.fragment.app.FragmentManager

import com.cylara.news.fragment.NbcFragment
import com.cylara.news.model.Article
import com.cylara.news.other.Launcher

class ArticleViewPagerAdapter(fm: FragmentManager) : NbcViewPagerAdapter(
    fm
) {
    private val articles: ArrayList<Article>
    private var selectedPosition = 0

    val selectedItem: Article
        get() = articles[selectedPosition]

    fun setArticles(items: ArrayList<Article>) {
        articles.addAll(items)
    }

    override fun getItem(position: Int): NbcFragment {
        return Launcher.getFragment(articles[position])
    }

    override fun getCount(): Int {
        return articles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return articles[position].title
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    init {
        articles = ArrayList()
    }
}
