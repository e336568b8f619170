/*
 * Feeds a recycler list with article search results, an optional "show more" footer, and a single
 * placeholder row when the list is empty. The caller replaces the list with setNewData, appends
 * pages with showMoreResults, and toggles the footer with setShowMoreButtonIsVisible. getItemCount
 * and getItemViewType derive the rows from searchResults and displayShowMoreButton, so a footer
 * always sits at index searchResults.size. The loadingMore flag is shared between the footer's
 * click handler and binding, so a rebound footer keeps showing the spinner until new results
 * arrive. searchPerformed decides whether the placeholder row shows the no-results message or
 * stays blank.
 */
package com.cylara.news.adapter

import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cylara.news.R
import com.cylara.news.extensions.toNonNull
import com.cylara.news.model.search.SearchResult
import com.cylara.news.other.CenteredImageSpan
import com.cylara.news.utils.ArticleUtils
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.analytics.AnalyticsManager
import org.apache.commons.lang3.StringEscapeUtils

/**
 * Handles the search results for an article search
 */

// regarding usage of the deprecated lang3 StringEscapeUtils.unescapeJava() method
@Suppress("DEPRECATION")
class SearchResultsAdapter : NbcRecyclerView.Adapter<NbcRecyclerView.ViewHolder>() {
    /**
     * Adds one footer row after the results, but only while searchResults is non-empty.
     */
    private var displayShowMoreButton: Boolean = false
    /**
     * Set by the footer's button and cleared whenever results arrive, so binding knows whether to
     * show the spinner or the button.
     */
    internal var loadingMore: Boolean = false
    /**
     * Stays false until the first delivery of results, so the empty row starts blank rather than
     * saying nothing was found.
     */
    private var searchPerformed: Boolean = false

    private val searchResults = ArrayList<SearchResult>()
    private var clickListener: SearchResultClickListener? = null

    /**
     * Counts only real results, not the footer or the placeholder row.
     */
    val currentResultSize: Int
        get() = searchResults.size


    fun setResultClickListener(listener: SearchResultClickListener?) {
        this.clickListener = listener
    }

    /**
     * Null entries are dropped, so positions match the filtered list; an empty input leaves the
     * single placeholder row.
     */
    fun setNewData(articles: List<SearchResult?>) {
        loadingMore = false
        searchPerformed = true

        this.searchResults.clear()
        this.searchResults.addAll(articles.filterNotNull())

        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    /**
     * The new rows are reported as inserted at the old size, pushing the footer down; e.g. 10
     * existing plus 10 new reports positions 10 to 19.
     */
    fun showMoreResults(results: List<SearchResult?>) {
        loadingMore = false
        searchPerformed = true
        val currentArticles = this.searchResults.size
        val result = results.filterNotNull()
        this.searchResults.addAll(result)
        this.notifyItemRangeInserted(currentArticles, result.size)
    }

    /**
     * The footer's position is always searchResults.size, so that index is inserted, removed or,
     * when the state is unchanged, rebound so the spinner and button refresh from loadingMore.
     */
    fun setShowMoreButtonIsVisible(isVisible: Boolean) {
        val size = searchResults.size
        if (displayShowMoreButton && !isVisible) {
            notifyItemRemoved(size)
        } else if (!displayShowMoreButton && isVisible) {
            notifyItemInserted(size)
        } else {
            notifyItemChanged(size)
        }

        displayShowMoreButton = isVisible
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): NbcRecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ARTICLE_VIEW_TYPE -> {
                val tmpPromoView = inflater.inflate(R.layout.search_result_item, parent, false)
                SearchResultsViewHolder(tmpPromoView)
            }

            SHOW_MORE_VIEW_TYPE -> {
                val footer = inflater.inflate(R.layout.search_result_more_item, parent, false)
                SearchResultsMoreViewHolder(footer)
            }

            else -> {
                val noResultsView = inflater.inflate(R.layout.search_no_results, parent, false)
                SearchNoResultsViewHolder(noResultsView)
            }

        }
    }

    /**
     * Dispatch is by holder class; any holder that is neither an article nor a footer holder is
     * cast to the no-results holder.
     */
    override fun onBindHolder(holder: NbcRecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchResultsViewHolder -> {
                handleSearchResultView(holder, position)
            }
            is SearchResultsMoreViewHolder -> {
                handleShowMoreView(holder)
            }
            else -> {
                handleNoResultsView(holder as SearchNoResultsViewHolder)
            }
        }

    }

    /**
     * On phones, media results get their icon and label spans inlined ahead of the title; on
     * tablets, the separate indicator view is used instead.
     */
    private fun handleSearchResultView(holder: SearchResultsViewHolder, position: Int) {
        val article = searchResults[position]
        val titleBuilder = SpannableStringBuilder()
        if (ArticleUtils.isTypeMedia(article.typeName)) {
            if (DeviceInfo.isDeviceAPhone(context)) {
                prependMediaIndicator(titleBuilder, article.typeName)
            } else {
                setMediaIndicatorVisibility(holder.mediaIndicator, View.VISIBLE, article.typeName)
            }
        } else {
            // Hides the indicator on tablets for non-media rows, since a recycled holder may still
            // show it from an earlier media row.
            if (DeviceInfo.isDeviceATablet(context)) {
                setMediaIndicatorVisibility(holder.mediaIndicator, View.GONE, article.typeName)
            }
        }
        // unescapeJava turns escape sequences such as a backslash-n or backslash-u code in the
        // title into real characters before display.
        titleBuilder.append(StringEscapeUtils.unescapeJava(article.title.toNonNull()))
        holder.titleText.setText(titleBuilder)
        // On-air promo rows always show the label line, preferring headlineTag and falling back to
        // sectionName.
        if (article.isOnAirPromoContent) {
            holder.sectionNameText.visibility = View.VISIBLE
            val headlineTag = article.headlineTag
            val sectionNameText = if (headlineTag.isNullOrEmpty()) {
                article.sectionName
            } else {
                article.headlineTag
            }
            holder.sectionNameText.text = sectionNameText
        } else {
            if (!article.sectionName.isNullOrEmpty()) {
                holder.sectionNameText.visibility = View.VISIBLE
                holder.sectionNameText.text = article.sectionName
            } else {
                holder.sectionNameText.visibility = View.GONE
            }
        }
        val updatedMessage = article.updatedMessage
        if (!updatedMessage.isNullOrEmpty()) {
            holder.timeText.visibility = View.VISIBLE
            holder.timeText.text = updatedMessage
        } else {
            holder.timeText.visibility = View.GONE
        }

        // show separator
        holder.searchSeparator.visibility = if (position < searchResults.size) View.VISIBLE else View.GONE

        // Article Click Listener
        holder.itemView.setOnClickListener { clickListener?.onArticleClicked(article.id) }

    }

    /**
     * Picks the photos or video icon and label by type, then applies the given visibility; a null
     * view is skipped.
     */
    private fun setMediaIndicatorVisibility(youtubeIndicator: TextView?, visibility: Int, type: Int) {
        youtubeIndicator?.let {
            // type 11 is shown with the photos indicator, everything else as video
            if (type == 11) {
                it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.black_photos_icon, 0, 0, 0)
                it.setText(R.string.photos_text)
            } else {
                it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.black_play_icon, 0, 0, 0)
                it.setText(R.string.video_text)
            }
            it.visibility = visibility
        }
    }

    /**
     * Builds the inline prefix icon, space, bold 10dp label, two spaces, separator icon, two
     * spaces; each icon is an image span drawn over a single space character.
     */
    private fun prependMediaIndicator(builder: SpannableStringBuilder, type: Int) {
        val emptySpace = SpannableString(" ")
        if (type == 11) {
            emptySpace.setSpan(CenteredImageSpan(context, R.drawable.black_photos_icon), 0, emptySpace.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            emptySpace.setSpan(CenteredImageSpan(context, R.drawable.black_play_icon), 0, emptySpace.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        builder.append(emptySpace).append(" ")

        // Uses the same type test as the icon, so the label always matches it.
        val mediaIndicatorText = SpannableString(getString(if (type == 11) R.string.photos_text else R.string.video_text))
        mediaIndicatorText.setSpan(StyleSpan(Typeface.BOLD), 0, mediaIndicatorText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The true argument makes the size 10 density-independent pixels, not raw pixels.
        mediaIndicatorText.setSpan(AbsoluteSizeSpan(10, true), 0, mediaIndicatorText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(mediaIndicatorText).append("  ")

        val separatorIndicator = SpannableString(" ")
        separatorIndicator.setSpan(CenteredImageSpan(context, R.drawable.separator_icon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(separatorIndicator).append("  ")

    }

    private fun handleShowMoreView(holder: SearchResultsMoreViewHolder) {
        // The spinner and the button are shown mutually exclusively.
        holder.progressSpinner.visibility = if (loadingMore) View.VISIBLE else View.GONE
        holder.moreButton.visibility = if (loadingMore) View.GONE else View.VISIBLE
    }

    private fun handleNoResultsView(holder: SearchNoResultsViewHolder) {
        // if a search was performed, show no search results. else, show empty
        if (searchPerformed) {
            holder.noResultsView.setText(R.string.search_no_results)
        } else {
            holder.noResultsView.text = ""
        }
    }

    /**
     * When the list is empty, every position maps to the placeholder; otherwise an index past the
     * results is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            searchResults.size == 0 -> NO_RESULTS_VIEW
            position < searchResults.size -> ARTICLE_VIEW_TYPE
            else -> SHOW_MORE_VIEW_TYPE
        }
    }

    /**
     * Examples: 10 results with the footer give 11 rows, 10 without give 10, and none give 1
     * placeholder row.
     */
    override fun getItemCount(): Int {
        return if (searchResults.size != 0) {
            if (displayShowMoreButton) searchResults.size + 1 else searchResults.size
        } else 1
    }

    private inner class SearchResultsViewHolder(itemView: View) : NbcRecyclerView.ViewHolder(itemView) {
        internal var sectionNameText: TextView = itemView.findViewById(R.id.search_section_name)
        internal var timeText: TextView = itemView.findViewById(R.id.search_update_time)
        internal var titleText: TextView = itemView.findViewById(R.id.search_title)
        internal var mediaIndicator: TextView = itemView.findViewById(R.id.media_indicator)
        internal var searchSeparator: View = itemView.findViewById(R.id.seach_separator)

        override fun updateContent(position: Int) {

        }
    }

    internal inner class SearchResultsMoreViewHolder(itemView: View) : NbcRecyclerView.ViewHolder(itemView) {
        internal var moreButton: Button = itemView.findViewById(R.id.search_more)
        internal var progressSpinner: ProgressBar = itemView.findViewById(R.id.search_more_spinner)

        /**
         * The spinner is tinted once at creation, because the holder is reused across binds.
         */
        init {
            progressSpinner.indeterminateDrawable.setColorFilter(ContextCompat.getColor(itemView.context, R.color.navy_blue), PorterDuff.Mode.SRC_IN)
            moreButton.setOnClickListener {
                // Sets the shared flag before notifying the listener, so a rebind during loading
                // still shows the spinner.
                loadingMore = true
                progressSpinner.visibility = View.VISIBLE
                moreButton.visibility = View.GONE
                clickListener?.onShowMoreClicked()

                // page count of the loaded results, 10 results per page
                val currentPageSelection = searchResults.size / 10
                // Rounds up; e.g. 25 results gives 2 full pages plus a remainder, reported as page
                // 3, while 20 reports page 2.
                val updatedPageSelection = if (searchResults.size % 10 > 0) currentPageSelection + 1 else currentPageSelection
                AnalyticsManager.getInstance().trackAction(String.format("see more results: [page %s]", updatedPageSelection), "internal search")

            }
        }

        override fun updateContent(position: Int) {}
    }

    private inner class SearchNoResultsViewHolder(itemView: View) : NbcRecyclerView.ViewHolder(itemView) {
        internal var noResultsView: TextView = itemView.findViewById(R.id.search_no_results)
        override fun updateContent(position: Int) {

        }
    }

    interface SearchResultClickListener {
        fun onArticleClicked(articleId: Long)

        fun onShowMoreClicked()
    }

    companion object {
        /**
         * Row view type values, returned by getItemViewType and matched in onCreateHolder.
         */
        private const val ARTICLE_VIEW_TYPE = 0
        private const val SHOW_MORE_VIEW_TYPE = 1
        private const val NO_RESULTS_VIEW = 2
    }
}
