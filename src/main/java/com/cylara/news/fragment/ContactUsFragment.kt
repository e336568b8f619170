/*
 * Shows a two- or three-column grid of items loaded for one navigation menu, and reports a page
 * view when the fragment is visible. The menu comes in as a parcelable argument from newInstance
 * and is read in onCreate. Its location drives the network request, which starts once the view
 * exists and runs again on pull-to-refresh. A good response fills the adapter, and the list stays
 * hidden until at least one item loads. Failures stop the refresh spinner and enable a retry
 * button.
 */
package com.cylara.news.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cylara.news.R
import com.cylara.news.activity.AboutUsActivity
import com.cylara.news.activity.NbcActivity
import com.cylara.news.adapter.ContactUsAdapter
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.api.ApiClient
import com.cylara.news.model.Article
import com.cylara.news.model.ItemModule
import com.cylara.news.model.NavigationMenu
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.other.Launcher
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.NetworkUtils
import com.cylara.news.view.NbcLayout
import com.cylara.news.view.NbcRecyclerView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContactUsFragment : NbcFragment(), NbcRecyclerView.Adapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    companion object {
        private const val ARGS_NAVIGATION_MENU: String = "args_navigation_menu"

        /**
         * Build the fragment this way so the menu is stored in the arguments bundle; loadData and
         * setUpAdapter dereference navigationMenu with !! and throw without it.
         */
        fun newInstance(navigationMenu: NavigationMenu): ContactUsFragment {
            val fragment = ContactUsFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARGS_NAVIGATION_MENU, navigationMenu)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var nbcRecyclerView: NbcRecyclerView
    private lateinit var adapter: ContactUsAdapter
    private lateinit var layoutManager: StaggeredGridLayoutManager

    private var navigationMenu: NavigationMenu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the fragment was created without newInstance.
        this.navigationMenu = arguments?.getParcelable(ARGS_NAVIGATION_MENU)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val myView: NbcLayout = createRootView()
        nbcRecyclerView = NbcRecyclerView(nbcActivity)
        adapter = ContactUsAdapter()
        adapter.setOnItemClickListener(this)
        // The span count of 2 given here is replaced on the next line by the orientation rule: 3
        // columns in landscape, 2 otherwise.
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        nbcRecyclerView.id = R.id.contact_us_recycler_view
        nbcRecyclerView.layoutManager = layoutManager
        // Stays hidden until setUpAdapter reports a nonzero item count.
        nbcRecyclerView.visibility = View.GONE
        nbcRecyclerView.setBackgroundColor(
                getColor(
                        if (DeviceInfo.isDeviceATablet(context!!)) R.color.white
                        else R.color.divider_white
                )
        )
        nbcRecyclerView.setOnRefreshListener(this)
        nbcRecyclerView.setAdapter(adapter)
        myView.addView(nbcRecyclerView)
        return myView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // By this point onCreateView has assigned the lateinit fields that loadData and its
        // callbacks use.
        loadData()
    }

    /**
     * Android calls this only when the host activity handles the change itself; otherwise the
     * fragment is recreated and onCreateView applies the same span rule.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        layoutManager.spanCount = if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
    }

    override fun onResume() {
        super.onResume()
        trackPage()
    }

    /**
     * Page tracking is triggered both here and from onResume.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        trackPage()
    }

    private fun trackPage() {
        // The guard reports a view only while the fragment is attached and marked visible to the
        // user.
        if (isAdded && userVisibleHint) {
            // The host activity picks the event, so this fragment reports About Us when it is
            // shown inside AboutUsActivity.
            if (activity is AboutUsActivity) {
                AnalyticsManager.getInstance().trackAboutUsPageView()
            } else {
                AnalyticsManager.getInstance().trackContactUsPageView()
            }
        }
    }

    private fun loadData() {

        // Context is null once the fragment is detached, for example when a refresh arrives late.
        if (context == null) return

        if (!NetworkUtils.isNetworkConnected(context)) {
            nbcRecyclerView.setRefreshing(false)
            enableRetryButton()
            return
        }

        // Retrofit's enqueue runs the call off the main thread and on Android delivers the
        // callbacks on the main thread, so they can touch the views directly.
        ApiClient.nbcApiService
                .getArticles(navigationMenu!!.location)
                .enqueue(object : Callback<NavigationMenuModule> {
                    override fun onResponse(call: Call<NavigationMenuModule>, response: Response<NavigationMenuModule>) {

                        val contactUsResponse: NavigationMenuModule? = response.body()

                        // A non-2xx status and a body without modules are both treated as
                        // failures, and each is logged with the request URL.
                        if (!response.isSuccessful || contactUsResponse?.modules == null) {

                            NbcErrorResponseCaller.logError(call.request().url.toString(), response)

                            nbcRecyclerView.setRefreshing(false)

                            enableRetryButton()
                            return
                        }

                        setUpAdapter(contactUsResponse)

                    }

                    override fun onFailure(call: Call<NavigationMenuModule>, t: Throwable) {

                        NbcErrorResponseCaller.logError(call.request().url.toString(), t)

                        nbcRecyclerView.setRefreshing(false)

                        enableRetryButton()

                    }
                })
    }

    override fun onRefresh() {
        loadData()
    }

    override fun onItemClick(value: Any) {

        // Returns when the fragment is not attached to an NbcActivity.
        val hostActivity: NbcActivity = nbcActivity ?: return

        // An ItemModule opens AboutUsActivity with this fragment's menu. An Article opens its
        // author URL in a browser. Any other value is ignored.
        if (value is ItemModule) {

            val navigationMenu: NavigationMenu = this.navigationMenu ?: return

            hostActivity.startActivity(AboutUsActivity.getIntent(hostActivity, navigationMenu))

        } else if (value is Article) {

            Launcher.launchBrowserActivity(nbcActivity, value.bio.authorURL)
        }
    }

    private fun setUpAdapter(navigationMenuModule: NavigationMenuModule) {
        // Passes -1 as the type when already inside AboutUsActivity, and the menu's own type
        // otherwise.
        val navigationMenuType: Int = if (nbcActivity is AboutUsActivity) -1 else navigationMenu!!.type
        val itemCount: Int = adapter.setSourceItems(navigationMenuModule, navigationMenuType)
        nbcRecyclerView.setRefreshing(false)
        // An empty result leaves the list's visibility unchanged.
        if (itemCount != 0) {
            nbcRecyclerView.visibility = View.VISIBLE
        }
    }
}
