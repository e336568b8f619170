/*
 * Reacts to NewsFeedAdapter callbacks for LatestNewsFragment, acting only when the item is an
 * Article and ignoring every other ListItemModel. A tap logs an analytics event and navigates to
 * the article through the home container's NavController. Open-in-tab logs an event and opens the
 * article in a custom tab using the fragment's controller. Swipe and viewed callbacks do nothing.
 */
package com.cylara.news.news.latest

import androidx.navigation.Navigation
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.SwipeDirection
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.deeplink.AppDeepLinkHelper
import com.cylara.news.model.Article
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostation.telemundo51.R

class LatestNewsAdapterListener(
    private val fragment: LatestNewsFragment
) : NewsFeedAdapter.OnItemClickListener {
    override fun onSwipe(swipeDirection: SwipeDirection) {

    }

    /**
     * Taps are always tracked as HOME with "latest news", whatever isHomeFeed returns, and the
     * headline argument receives the article ID.
     */
    override fun onItemClick(item: ListItemModel) {
        when (item) {
            is Article -> {
                // Track tap event
                fragment.analyticsManager.trackContentTap(
                    contentType = ContentType.HOME,
                    template = Template.LATEST,
                    headline = item.id,
                    modalLevel = "latest news"
                )
                // requireActivity throws IllegalStateException if the fragment is not attached.
                val activity = fragment.requireActivity()
                // The NavController is looked up on the activity's fragmentHomeContainer view. An
                // exception is thrown if none is set there.
                val controller = Navigation.findNavController(
                    activity,
                    R.id.fragmentHomeContainer
                )
                AppDeepLinkHelper.navigateToArticle(
                    navController = controller,
                    articleId = item.id,
                    articleUrl = item.url
                )
            }
        }
    }

    override fun onItemOpenInTab(item: ListItemModel) {
        when (item) {
            is Article -> {
                // Content type and modal level follow isHomeFeed: a home feed gives HOME with
                // "latest news", otherwise VIDEO with "latest videos".
                fragment.analyticsManager.trackContentOpen(
                    contentType = if(fragment.isHomeFeed()) ContentType.HOME else ContentType.VIDEO,
                    template = Template.LATEST,
                    headline = item.title,
                    modalLevel = if(fragment.isHomeFeed()) "latest news" else "latest videos",
                    articleSection = item.section(),
                    articleSubject = item.channel,
                )
                val activity = fragment.requireActivity()
                val controller = fragment.customTabServiceController
                AppDeepLinkHelper.openInCustomTab(activity, controller, item)
            }
        }
    }

    /**
     * Item impressions are not tracked here.
     */
    override fun onItemViewed(item: ListItemModel) {
    }
}
