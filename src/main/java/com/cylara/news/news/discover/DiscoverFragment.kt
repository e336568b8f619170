/*
 * Builds the discover screen: once the view is laid out it fills a trending list and two
 * navigation lists from the search configuration, and it routes each selected search result to a
 * destination. The SearchViewModel is scoped to the activity, so its selected result and
 * search-active flag are shared with other fragments of that activity. A selected result turns
 * search off, is tracked as a menu click, and then opens an in-app route, a content item, a custom
 * tab for web schemes, or a generic view intent. viewCreated marks the span between onViewCreated
 * and onDestroyView, when the binding may be touched.
 */
package com.cylara.news.news.discover

import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.activity.addCallback
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.browser.customtab.CustomTabServiceController
import com.cylara.news.config.IConfigDataStore
import com.cylara.news.core.extensions.hideKeyboard
import com.cylara.news.deeplink.AppDeepLinkHelper
import com.cylara.news.extension.isLandscape
import com.cylara.news.home.databinding.FragmentSearchBinding
import com.cylara.news.news.discover.search.SearchViewModel
import com.cylara.news.utils.IntentUtils
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostation.telemundo51.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DiscoverFragment :
    Hilt_DiscoverFragment<FragmentSearchBinding>(FragmentSearchBinding::inflate),
    View.OnClickListener {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var configDataStore: IConfigDataStore

    @Inject
    lateinit var customTabServiceController: CustomTabServiceController

    /**
     * Activity scope means this instance and its LiveData outlive this fragment's view and are
     * shared with sibling fragments.
     */
    private val searchViewModel by activityViewModels<SearchViewModel>()

    /**
     * One instance serves both NavigationAdapter lists; the trending list gets its own listener in
     * setupNavigation.
     */
    private val navigationListener = NavigationListener(this)

    /**
     * Set in onViewCreated and cleared in onDestroyView, so configuration changes outside that
     * span skip the binding.
     */
    private var viewCreated = false

    /**
     * Null results and results without a deeplink are ignored; otherwise the result's id and link
     * go to handleDeepLink.
     */
    private val resultsObserver = Observer<ResultItemModel?> {
        it?.let {
            it.deeplink?.let { link ->
                handleDeepLink(it.id, link)
            }
        }
    }

    private fun setupNavigation() {
        with(viewBinding) {
            // When no configuration is available every list gets an empty source, so the adapters
            // show nothing instead of failing.
            val trendingItems = if (searchViewModel.configUtils.isConfigAvailable()) {
                searchViewModel.configUtils
                    .getSearchEntries().configurations?.navigation?.trending ?: arrayListOf()
            } else {
                arrayListOf()
            }

            val listener = NavigationListener(this@DiscoverFragment)
            val navigationAdapter = TrendingAdapter(
                trendingItems,
                listener
            )
            trendingList.setAdapter(navigationAdapter)

            // Each RecyclerView gets its own decoration instance rather than sharing one.
            val decoration = NavigationItemDecoration(requireContext())
            primaryNavigation.addItemDecoration(decoration)

            val decoration1 = NavigationItemDecoration(requireContext())
            secondaryNavigation.addItemDecoration(decoration1)

            val favoriteNavItems = SearchViewModel.toNavigationMenus(
                if (searchViewModel.configUtils.isConfigAvailable()) {
                    searchViewModel.configUtils
                        .getSearchEntries().configurations?.navigation?.primary ?: arrayListOf()
                } else {
                    arrayListOf()
                }
            )

            val navItems = SearchViewModel.toNavigationMenus(
                if (searchViewModel.configUtils.isConfigAvailable()) {
                    searchViewModel.configUtils
                        .getSearchEntries().configurations?.navigation?.secondary ?: arrayListOf()
                } else {
                    arrayListOf()
                }
            )

            val adapter = NavigationAdapter(
                navigationListener
            )
            val adapter1 = NavigationAdapter(
                navigationListener
            )
            primaryNavigation.setAdapter(adapter)
            secondaryNavigation.setAdapter(adapter1)

            adapter.submitList(favoriteNavItems)
            adapter1.submitList(navItems)

            // The divider shows only when both lists have items; for example, 3 primary and 0
            // secondary items give GONE.
            navigationDivider.setVisibility(
                if (favoriteNavItems.isEmpty() ||
                    navItems.isEmpty()
                ) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            )
        }
    }

    private fun handleDeepLink(
        id: String?,
        deeplink: String?
    ) {
        // Search is closed first so the search UI is not left active behind the new destination.
        searchViewModel.setSearchActive(false)
        // A null id is tracked as an empty string.
        analyticsManager.trackMenuClick(id.orEmpty())
        val deeplinkUri = Uri.parse(deeplink)
        // The checks run in order: in-app deep link, then host "content", then a web scheme, and
        // anything else goes to a generic view intent.
        if (AppDeepLinkHelper.isAppDeepLink(deeplinkUri)) {
            AppDeepLinkHelper.navigateToDeepLink(
                Navigation.findNavController(requireActivity(), R.id.fragmentHomeContainer),
                id.orEmpty(),
                deeplink.orEmpty()
            )
        } else if (deeplinkUri.host == "content") {
            // The first path segment is the content id; for a link whose host is content and whose
            // path is /123, the id is 123.
            val contentId = deeplinkUri.pathSegments[0].orEmpty()
            AppDeepLinkHelper.openContent(requireContext(), contentId)
        } else {
            val selectedWebpage = AppDeepLinkHelper.isWebScheme(deeplinkUri.scheme)
            if (selectedWebpage) {
                // If the fragment is not attached to an activity, the custom tab is not opened.
                activity?.let {
                    val intent = CustomTabsIntent.Builder().build()
                    customTabServiceController.openCustomTab(
                        it,
                        intent,
                        deeplinkUri
                    )
                }
            } else {
                val intent = IntentUtils.createViewIntent(requireContext())
                intent.setData(Uri.parse(deeplink))
                context?.startActivity(intent)
            }
        }
    }

    /**
     * Both the toolbar navigation icon and the close button use this handler, which only closes
     * search.
     */
    override fun onClick(view: View) {
        searchViewModel.setSearchActive(false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (viewCreated) {
            // This rule matches the one in onViewCreated: the button shows only on a portrait
            // tablet.
            viewBinding.closeButton.visibility = if (!isTablet() ||
                requireContext().isLandscape()
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * The flag is cleared before the view is torn down, so a later configuration change does not
     * reach the released binding.
     */
    override fun onDestroyView() {
        viewCreated = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Runs only while a child fragment tagged SearchNewsFragment is present; then the
        // keyboard, navigation view and bottom bar are hidden.
        if (!isAdded || childFragmentManager.findFragmentByTag("SearchNewsFragment") == null) return

        viewBinding.root.hideKeyboard()
        viewBinding.navigationView.visibility = View.GONE
        viewBinding.bottomBarLayout.visibility = View.GONE
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true

        viewBinding.apply {
            // The close button appears only on a tablet in portrait; phones and landscape tablets
            // hide it.
            closeButton.visibility = if (isTablet() && !requireContext().isLandscape()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // INVISIBLE keeps the toolbar's space in the layout on tablets, where GONE would
            // collapse it.
            toolbar.visibility = if (isTablet()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            headerDivider.visibility = if (isTablet()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            toolbar.setNavigationOnClickListener(this@DiscoverFragment)
            closeButton.setOnClickListener(this@DiscoverFragment)

            headerDivider.visibility = if (MarketUtils.isRsnMarket()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // TYPE_NULL blocks text input, but focusing the field still turns search on; a click
            // on customizeAlerts switches the field to normal text input.
            searchBoxLayout.searchEditText.inputType = InputType.TYPE_NULL
            appSettings.setOnClickListener {
                searchViewModel.setSearchActive(true)
            }
            customizeAlerts.setOnClickListener {
                searchBoxLayout.searchEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_NORMAL
            }
            // Posting defers list setup until the view's message queue runs, after the current
            // layout pass.
            view.post() {
                setupNavigation()
            }
            searchBoxLayout.searchEditText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    searchViewModel.setSearchActive(true)
                }
            }
            // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed
            // and re-added with each new view.
            searchViewModel.selectedResult.observe(
                viewLifecycleOwner,
                resultsObserver
            )
        }

        updatedOnConfigChange()

        // The controller is looked up once here; the back callback then pops its back stack and is
        // removed with the view's lifecycle.
        val navController = Navigation.findNavController(requireActivity(), R.id.fragmentHomeContainer)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            navController.popBackStack()
        }
    }

    private fun updatedOnConfigChange() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
        }
    }

    companion object {
    }
}
