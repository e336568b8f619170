/*
 * Drives the news search screen: a search box, a recent-search list shown while the box has focus,
 * and a paged feed of result articles. onViewCreated wires everything to the activity-scoped
 * SearchViewModel, observing its recent searches and paged results and sending typed or tapped
 * queries back through addAndClick. Focus changes recolor the search box and toggle the recent
 * list, while the feed adapter's load states switch between the shimmer placeholder and the error
 * views. All view work depends on binding being set, so it runs only between onViewCreated and
 * onDestroyView.
 */
package com.cylara.news.news.discover.search

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.cylara.news.adapter.ViewBindingViewHolderFactory
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.browser.customtab.CustomTabServiceController
import com.cylara.news.core.extensions.LifecycleAwareLazy
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.extension.isDarkTheme
import com.cylara.news.home.databinding.FragmentSearchNewsBinding
import com.cylara.news.news.ArticleItemDecoration
import com.cylara.news.news.ui.adapter.PagedNewsFeedAdapter
import com.cylara.news.news.ui.adapter.PagedNewsFeedLoadStateAdapter
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostation.telemundo51.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SearchNewsFragment : Hilt_SearchNewsFragment<FragmentSearchNewsBinding>(FragmentSearchNewsBinding::inflate) {

    @Inject
    lateinit var viewBindingFactory: ViewBindingViewHolderFactory

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var customTabController: CustomTabServiceController

    /**
     * Scoped to the activity, so the same instance, with its focus state and results, is shared
     * with RecentSearchAdapter and outlives this fragment's view.
     */
    private val viewModel by activityViewModels<SearchViewModel>()

    private val recentSearchDao = NbcRoomDatabase
        .getInstance()
        .recentSearchDao()

    private val newsFeedAdapter: PagedNewsFeedAdapter by LifecycleAwareLazy(this) {
        PagedNewsFeedAdapter(viewBindingFactory)
    }

    /**
     * Recolors the search screen only in RSN markets. With showColors true, a dark theme keeps the
     * dark palette (primaryDark, grey10, grey8), while a light theme uses primaryLight text on
     * white backgrounds. With false, the dark palette is used whatever the theme. In every RSN
     * case the clear-button tint comes from the Discover theme.
     */
    private fun updateColors(showColors: Boolean) {
        if (!MarketUtils.currentMarket.isRsnMarket()) return

        val grey8ColorId = R.color.grey8
        val grey10ColorId = R.color.grey10
        val primaryDarkColorId = R.color.primaryDark
        var primaryDarkColor: Int
        var grey10Color: Int
        var grey8Color: Int

        val binding = binding!!

        if (showColors) {
            primaryDarkColor = resources.getColor(
                if (binding.root.context.isDarkTheme()) primaryDarkColorId else R.color.primaryLight,
                null
            )
            grey10Color = resources.getColor(
                if (binding.root.context.isDarkTheme()) grey10ColorId else com.cyratra.android.R.color.white,
                null
            )
            grey8Color = resources.getColor(
                if (binding.root.context.isDarkTheme()) grey8ColorId else com.cyratra.android.R.color.white,
                null
            )
        } else {
            primaryDarkColor = ResourcesCompat.getColor(resources, primaryDarkColorId, null)
            grey8Color = ResourcesCompat.getColor(resources, grey8ColorId, null)
            grey10Color = ResourcesCompat.getColor(resources, grey10ColorId, null)
        }

        val contextWrapper = ContextThemeWrapper(context, R.style.AppTheme_Discover)

        val linkColor = ResourcesCompat.getColor(
            resources,
            R.color.iconColorLink,
            contextWrapper.theme
        )

        binding.root.setBackgroundColor(grey10Color)
        binding.searchBoxLayout.root.backgroundTintList = ColorStateList.valueOf(grey8Color)
        binding.searchBoxLayout.clearButton.imageTintList = ColorStateList.valueOf(linkColor)
        binding.searchBoxLayout.searchEditText.setTextColor(primaryDarkColor)

        binding.searchBoxLayout.root.invalidate()
    }

    /**
     * Detaching the adapter before super lets the RecyclerView unregister from the lazily held
     * feed adapter, so the adapter no longer points at this destroyed view.
     */
    override fun onDestroyView() {
        val binding = binding!!
        binding.contentView.adapter = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!

        val margin = resources.getDimensionPixelSize(R.dimen.article_card_margin)
        val loadStateAdapter = PagedNewsFeedLoadStateAdapter(
            newsFeedAdapter::retry
        )

        binding.contentView.apply {
            // The footer adapter shows paging state at the list's end and calls
            // newsFeedAdapter.retry when asked to retry.
            adapter = newsFeedAdapter.withLoadStateFooter(loadStateAdapter)
            addItemDecoration(
                ArticleItemDecoration(requireContext(), margin)
            )
        }

        newsFeedAdapter
            .setOnArticleClickListener { url ->
                customTabController.launch(requireActivity(), url)
            }

        updateColors(false)

        // Recent search adapter
        val recentSearchAdapter = RecentSearchAdapter(viewModel)
        binding.recentSearchList.adapter = recentSearchAdapter

        // observe the recent search list
        val recentSearches = viewModel.recentSearches
        recentSearches.observe(viewLifecycleOwner) { searches ->
            recentSearchAdapter.items.clear()
            recentSearchAdapter.items.addAll(searches)
            recentSearchAdapter.notifyDataSetChanged()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Runs only while the view exists. A refresh in progress shows the shimmer, a failed
            // refresh shows the error views, and a finished one hides both.
            newsFeedAdapter.loadStateFlow.collectLatest { loadStates ->
                val refresh = loadStates.refresh
                binding.shimmerFeed.isVisible = refresh is LoadState.Loading
                binding.errorViews.isVisible = refresh is LoadState.Error
            }
        }

        val searchBar = binding.searchBoxLayout
        val searchEditText = searchBar.searchEditText

        searchEditText.setOnFocusChangeListener { _, hasFocus ->
            updateColors(hasFocus)
            binding.recentSearch.isVisible = hasFocus
        }
        // Returning true consumes the search key after submitting the query; other actions return
        // false so the default handling still applies.
        searchEditText.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.addAndClick(textView.text.toString())
                true
            } else {
                false
            }
        }
        searchEditText.doAfterTextChanged { text ->
            searchBar.clearButton.isVisible = !text.isNullOrEmpty()
        }
        searchBar.clearButton.setOnClickListener {
            searchEditText.text?.clear()
        }

        // Restores focus from the shared view model, with null counting as unfocused. Because the
        // focus listener is already set, gaining focus here also recolors the box and shows the
        // recent list.
        if (viewModel.isSearchFocused.value == true) {
            searchEditText.requestFocus()
        } else {
            searchEditText.clearFocus()
        }

        // Passing the view lifecycle ties page collection to the view, so submitted data stops
        // being collected when the view is destroyed.
        viewModel.searchResults.observe(viewLifecycleOwner) { pagingData ->
            newsFeedAdapter.submitData(viewLifecycleOwner.lifecycle, pagingData)
        }
    }

    companion object
}
