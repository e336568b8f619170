/*
 * Renders a sponsored article card. setArticle stores the article, the navigation item type the
 * card belongs to and a module key, and updateContent later draws the headline, sponsor line, type
 * icon and thumbnail from them. During binding, a tracking pixel fires only when the article is
 * sponsored and the currently selected section type matches the stored type. Taps on the image,
 * its layout or the whole card all open the article in a standalone screen.
 */
package com.cylara.news.home.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.model.Article
import com.cylara.news.navigation.NavigationManager
import com.cylara.news.other.Launcher
import com.cylara.news.utils.ArticleUtils
import com.cylara.news.view.NbcRecyclerView

class SponsoredArticleViewHolder(itemView: View) : NbcRecyclerView.ViewHolder(itemView), View.OnClickListener {

    private var article: Article? = null
    /**
     * Stays 0 until setArticle runs, and is compared with NavigationManager's selected section
     * type.
     */
    private var navigationItemType = 0
    private var moduleKey: String? = null

    private val imageView : SimpleDraweeView
    private val headlineTextView : TextView
    private val sponsoredName : TextView
    private val articleTypeImageView : ImageView

    init {
        headlineTextView = itemView.findViewById(R.id.headline)
        sponsoredName = itemView.findViewById(R.id.sponsor_name)

        imageView = itemView.findViewById(R.id.article_image)
        articleTypeImageView = itemView.findViewById(R.id.article_type_image)

        itemView.findViewById<View>(R.id.article_image_layout).setOnClickListener(this)
        itemView.setOnClickListener(this)
        imageView.setOnClickListener(this)
    }

    fun setArticle(article: Article, navigationItemType: Int, moduleKey: String?) {
        this.article = article
        this.navigationItemType = navigationItemType
        this.moduleKey = moduleKey
    }

    public override fun updateContent(position: Int) {
        // If setArticle was never called, nothing is redrawn and the views keep their earlier
        // content.
        article?.let {
            headlineTextView.text = it.title
            // promoted_by is used as a format pattern, with the sponsor name as its only argument.
            sponsoredName.text = String.format(itemView.context.getString(R.string.promoted_by), it.sponsorName)
            if (it.sponsored) {
                val currentNavigationItem = NavigationManager.getInstance().selectedSectionType
                // Cards in sections that are not selected send no pixel, but each bind that passes
                // this check fires it again.
                if( currentNavigationItem == navigationItemType) {
                    ArticleUtils.fireDartPixel(it)
                }
            }
            updateImageResource(it)
        }
    }

    private fun updateImageResource(article: Article) {
        val imageResourceId =  ArticleUtils.getTypeIndicatorIcon(article, false)
        // A resource id of 0 means there is no indicator; INVISIBLE keeps the icon's space, so the
        // layout does not shift.
        articleTypeImageView.visibility = if(imageResourceId == 0) View.INVISIBLE else View.VISIBLE
        articleTypeImageView.setImageResource(imageResourceId)
        imageView.setImageURI(article.thumbnailImageURL)
    }

    override fun onClick(v: View) {
        // Clicks are ignored while the holder has no adapter position, such as during a removal
        // animation.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return
        }

        // The article and module key are the values last stored by setArticle.
        Launcher.launchStandaloneActivity(v.context as NbcActivity, this.article, moduleKey)
    }
}
