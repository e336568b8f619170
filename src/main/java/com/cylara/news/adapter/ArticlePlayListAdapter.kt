/*
 * Shows a list of articles as selectable rows, each with a headline, an optional timestamp, a
 * sponsored marker, a type icon and a thumbnail. The list is handed in through setSourceItem, and
 * each bind first gives the holder its Article and then calls updateContent with the position.
 * selectedPosition is shared by the adapter and its holders. A tap moves it through
 * refreshSelection, which rebinds the old and new rows so only the selected one gets the highlight
 * colour, and then tells the click listener.
 */
package com.cylara.news.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.facebook.drawee.view.SimpleDraweeView
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.model.Article
import com.cylara.news.utils.ArticleUtils
import com.cylara.news.view.NbcRecyclerView

class ArticlePlayListAdapter : NbcRecyclerView.Adapter<NbcRecyclerView.ViewHolder>() {
    /**
     * Null until setSourceItem is called, and while it is null the row count is zero.
     */
    private var articles: ArrayList<Article>? = null
    private var onItemClickListener: NbcRecyclerView.Adapter.OnItemClickListener? = null
    /**
     * -1 means no row is highlighted.
     */
    private var selectedPosition = -1

    public override fun onCreateHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): NbcRecyclerView.ViewHolder {
        return PlayListItemViewHolder(
            LayoutInflater.from(context).inflate(R.layout.play_list_item, viewGroup, false)
        )
    }

    /**
     * Only keeps the reference to the list, and no change notification is sent here.
     */
    fun setSourceItem(articles: ArrayList<Article>?) {
        this.articles = articles
    }

    public override fun getItemCount(): Int {
        return if (articles != null) articles!!.size else 0
    }

    public override fun onBindHolder(viewHolder: NbcRecyclerView.ViewHolder, position: Int) {
        val playListItemViewHolder = viewHolder as PlayListItemViewHolder
        // The article has to be set before updateContent runs, because updateContent reads the
        // lateinit field.
        playListItemViewHolder.setArticle(articles!![position])
        viewHolder.updateContent(position)
    }

    fun setOnItemClickListener(onItemClickListener: NbcRecyclerView.Adapter.OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun refreshSelection(currentPosition: Int) {
        // Both the old and the new rows are rebound so the highlight moves. For example, moving
        // from row 2 to row 5 redraws rows 2 and 5.
        val previousPosition = selectedPosition
        selectedPosition = currentPosition
        if (currentPosition != -1) {
            notifyItemChanged(previousPosition)
        }
        notifyItemChanged(currentPosition)
    }

    private inner class PlayListItemViewHolder(view: View) : NbcRecyclerView.ViewHolder(view),
        View.OnClickListener {
        private lateinit var article: Article
        private val articleTypeIndicator: ImageView = view.findViewById(R.id.article_type_image)
        private val headlineTextView: TextView = view.findViewById(R.id.article_headline)
        private val imageView: SimpleDraweeView = view.findViewById(R.id.article_image)
        private val sponsoredView: View = view.findViewById(R.id.sponsored)
        private val updatedTimeTextView: TextView = view.findViewById(R.id.current_updated_time)

        fun setArticle(article: Article) {
            this.article = article
        }

        override fun updateContent(position: Int) {

            headlineTextView.text = article.title
            if (article.displayTimestamp.isNullOrEmpty()) {
                updatedTimeTextView.visibility = View.GONE
            } else {
                updatedTimeTextView.visibility = View.VISIBLE
            }
            updatedTimeTextView.text = article.displayTimestamp
            sponsoredView.visibility = if (article.sponsored) View.VISIBLE else View.GONE
            // A recycled holder may still carry an earlier highlight, so the background is set on
            // every bind and not only for the selected row.
            itemView.setBackgroundColor(
                if (position == selectedPosition) ContextCompat.getColor(
                    context,
                    R.color.playlist_article_item_bg
                ) else Color.TRANSPARENT
            )
            updateImageResource(article)
        }

        private fun updateImageResource(article: Article) {
            val typeIndicatorIcon = ArticleUtils.getTypeIndicatorIcon(article, false)
            // An icon id of 0 means there is no indicator, and INVISIBLE keeps the view's layout
            // space rather than collapsing it.
            articleTypeIndicator.visibility = if (typeIndicatorIcon == 0) View.INVISIBLE else View.VISIBLE
            articleTypeIndicator.setImageResource(typeIndicatorIcon)
            imageView.setImageURI(article.thumbnailImageURL)
        }

        public override fun onClick(view: View) {
            // Taps on the row that is already selected, or while the holder has no position (-1),
            // are ignored. Otherwise the highlight moves before the listener and analytics are
            // told.
            if (selectedPosition != adapterPosition && adapterPosition != -1) {
                refreshSelection(adapterPosition)
                onItemClickListener?.onItemClick(adapterPosition)
                AnalyticsManager.getInstance().trackAction("landscape playlist tap", "article")
            }
        }

        init {
            view.setOnClickListener(this)
        }
    }
}
