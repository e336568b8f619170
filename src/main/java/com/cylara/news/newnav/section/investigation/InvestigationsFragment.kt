/*
 * Shows an investigations section as a list fed by a view model, plus a toolbar submit-tip action.
 * The section is read from the fragment arguments the first time the view model is touched. The
 * fragment then observes the view model's navigation-menu LiveData and passes each successful
 * result to onDataLoaded, which stores the module, fills the adapter and switches the layout to
 * content or an error. On tablets, scrolling toggles the toolbar title and the submit-tip item,
 * with their state kept in the view model. Tapping the item opens a popup offering email or phone,
 * and the phone path goes through a dialog whose result dials the number.
 */
package com.cylara.news.newnav.section.investigation

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.cylara.news.NbcNews
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.data.Resource
import com.cylara.news.data.Status
import com.cylara.news.fragment.NbcDialogFragment
import com.cylara.news.model.Article
import com.cylara.news.model.ItemModule
import com.cylara.news.model.NavigationMenu
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.navigation.NavigationManager
import com.cylara.news.newnav.section.NewsSection
import com.cylara.news.newnav.section.SectionAdapter
import com.cylara.news.newnav.section.SectionAdapter.DataIndex
import com.cylara.news.newnav.section.SectionFragment
import com.cylara.news.other.Launcher
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.NetworkUtils

import java.util.ArrayList

class InvestigationsFragment : SectionFragment(), View.OnClickListener, NbcDialogFragment.OnDialogResultListener {
    private var navigationMenuModule: NavigationMenuModule? = null
    private lateinit var section: NewsSection
    private var adapter: SectionAdapter? = null
    private var submitTipPopupWindow: PopupWindow? = null
    /**
     * Screen-space bottom edge of the activity toolbar. It is 0 when there is no activity or
     * toolbar, or when getGlobalVisibleRect reports nothing visible. It is recomputed on every
     * read, so each scroll event measures it afresh.
     */
    private val toolBarBottom: Int
        get() {
            val globalRect = Rect()
            return nbcActivity?.toolbar?.run {
                if (getGlobalVisibleRect(globalRect)) {
                    globalRect.bottom
                } else 0
            } ?: 0
        }
    /**
     * Lazy, so the arguments are read on first use, and that use also assigns section.
     * onItemClick, onDataLoaded and onConfigurationChanged read section, so they depend on the
     * view model having been touched first, which onViewCreated does. checkNotNull throws if the
     * arguments lack the section.
     */
    private val viewModel: InvestigationsViewModel by lazy {
        section = checkNotNull(arguments?.getParcelable(ARGS_SECTION))
        ViewModelProvider(this, InvestigationsViewModel.Factory(section)).get(InvestigationsViewModel::class.java)
    }
    /**
     * Only SUCCESS and ERROR are acted on, so a null resource or any other status leaves the
     * screen as it is. The data indices use the orientation at the moment of delivery.
     */
    private val navigationMenuModuleObserver = Observer<Resource<NavigationMenuModule?>?> {
        if (it != null && it.status == Status.SUCCESS) {
            onDataLoaded(it.data, viewModel.createDataIndices(it.data, DeviceInfo.isDeviceInLandscapeOrientation()))
        } else if (it != null && it.status == Status.ERROR) {
            onError()
        }
    }

    companion object {
        private const val ARGS_SECTION = "section"
        /**
         * Callable from Java as a static method; the menu is turned into a parcelable NewsSection
         * stored under ARGS_SECTION.
         */
        @JvmStatic
        fun newInstance(navigationMenu: NavigationMenu): InvestigationsFragment {
            val fragment = InvestigationsFragment()
            val arguments = Bundle()
            arguments.putParcelable(ARGS_SECTION, NewsSection.from(navigationMenu))
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not
        // called.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to the view lifecycle, so a recreated view subscribes again and
        // receives the latest value without observers piling up.
        viewModel.navigationMenuModuleLiveData.observe(viewLifecycleOwner, navigationMenuModuleObserver)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(checkNotNull(context).getDrawable(R.drawable.item_module_divider)!!) //To set
        // divider drawable in item decoration object.
        binding.sectionRecyclerView.addItemDecoration(dividerItemDecoration)
        // The scroll-driven title toggle is registered only on tablets.
        if (DeviceInfo.isDeviceATablet(activity)) {
            binding.sectionRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    setAppTitleIfInvestigationAsHomeInScroll()
                }
            })
        }
        // Runs after the observer is attached, so the result reaches this view.
        loadData()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isTablet: Boolean = DeviceInfo.isDeviceATablet(context)
        val navigationMenuModule = navigationMenuModule
        // Only tablets rebuild rows on a configuration change, because the data indices depend on
        // landscape or portrait. Nothing is rebuilt before the first successful load sets
        // navigationMenuModule.
        if (isTablet && navigationMenuModule != null) {
            val adapter: SectionAdapter = getAdapter()
            val isLandscape: Boolean = DeviceInfo.isDeviceInLandscapeOrientation()
            val dataIndices: ArrayList<DataIndex> = viewModel.createDataIndices(navigationMenuModule, isLandscape)
            adapter.setSourceItems(navigationMenuModule, dataIndices, section.type)
        }
        submitTipPopupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Creates the adapter once and then reuses it; checkNotNull throws if the fragment has no
     * context.
     */
    override fun getAdapter(): SectionAdapter {
        return if (adapter == null) {
            adapter = SectionAdapter(checkNotNull(context))
            adapter!!
        } else adapter!!
    }

    // Shows the app title and submit-tip menu once the branding's submit tip scrolls under the toolbar, hides them again when it comes back.
    private fun setAppTitleIfInvestigationAsHomeInScroll() {
        val outLocation = IntArray(2)
        adapter?.getSubmitTipTopAndBottomFromBranding(outLocation)
        val actionBarSize: Int = resources.getDimensionPixelSize(R.dimen.toolbar_height)
        // Example: with the toolbar bottom at 200 and outLocation[1] at 180, the first branch
        // animates the title in once, and isAppTitleAdded stops later scroll events from animating
        // it again. If adapter is null, outLocation stays {0, 0}, so any toolbar bottom of 0 or
        // more passes the first test.
        if (toolBarBottom >= outLocation[1] && !viewModel.isAppTitleAdded) {
            nbcActivity?.toolbar?.animateToolbarTitle(actionBarSize, 0, false)
            viewModel.isAppTitleAdded = true
            viewModel.showSubmitTipMenu = true
            // Causes onPrepareOptionsMenu to run again and apply showSubmitTipMenu.
            activity?.invalidateOptionsMenu()
        } else if (toolBarBottom <= outLocation[1] && viewModel.isAppTitleAdded) {
            nbcActivity?.toolbar?.animateToolbarTitle(0, actionBarSize, false)
            viewModel.isAppTitleAdded = false
            viewModel.showSubmitTipMenu = false
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * This section shows no ads, so loadAd is empty.
     */
    override fun allowsAd(): Boolean {
        return false
    }

    override fun loadAd() {}
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes items already in the menu, so only this fragment's items appear.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_investigations, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val item = menu.findItem(R.id.action_submit_tip)
        item.isVisible = viewModel.showSubmitTipMenu
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_submit_tip) {
            // The popup is anchored to the view with the same id inside the item's action view.
            val menuItemView = item.actionView.findViewById<View>(R.id.action_submit_tip)
            AnalyticsManager.getInstance().trackAction("submit tip tap", "investigations submit tip")
            // The popup is built once and reused across taps; onConfigurationChanged only
            // dismisses it.
            if (submitTipPopupWindow == null) {
                initializePopupWindow()
            }
            submitTipPopupWindow!!.showAsDropDown(menuItemView)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initializePopupWindow() {
        val view: View = LayoutInflater.from(activity).inflate(R.layout.submit_text_pop_up_view, null,
                false)
        val divider: View = view.findViewById(R.id.submit_tip_divider)
        val sendEmailButton: View = view.findViewById(R.id.send_email_button)
        val callButton: View = view.findViewById(R.id.call_button)
        val email: String
        // When the static flag is on, the address comes from a string resource; otherwise it comes
        // from the current navigation section.
        email = if (NbcNews.isTelemundo) {
            getString(R.string.submit_tip_mail_link)
        } else {
            NavigationManager.getInstance().section.emailContact
        }
        // The shared divider is hidden when either option is missing, which leaves only the other
        // button.
        if (email.isEmpty()) {
            divider.visibility = View.GONE
            sendEmailButton.visibility = View.GONE
        }
        val phoneNumber: String?
        phoneNumber = NavigationManager.getInstance().section.phoneContact
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            divider.visibility = View.GONE
            callButton.visibility = View.GONE
        }
        // Both buttons are wired to onClick even when hidden.
        sendEmailButton.setOnClickListener(this)
        callButton.setOnClickListener(this)
        submitTipPopupWindow = PopupWindow(activity)
        submitTipPopupWindow!!.contentView = view
        submitTipPopupWindow!!.width = ViewGroup.LayoutParams.WRAP_CONTENT
        submitTipPopupWindow!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the popup, or the back key, dismiss it.
        submitTipPopupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        submitTipPopupWindow!!.isOutsideTouchable = true
        submitTipPopupWindow!!.isFocusable = true
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.call_button) {
            AnalyticsManager.getInstance().trackAction("investigations submit tip", "submit tip phone tap")
            val nbcDialogFragment = NbcDialogFragment()
            val bundle = Bundle()
            // The dialog type selects the call dialog, and the phone number goes in as its
            // message; onResult casts the returned argument to the number to dial.
            bundle.putInt("Type", NbcDialogFragment.TYPE_SUBMIT_TIP_CALL_DIALOG)
            bundle.putString("Message", NavigationManager.getInstance().section.phoneContact)
            nbcDialogFragment.arguments = bundle
            nbcDialogFragment.setOnDialogResultListener(this)
            // Nothing is shown if the fragment has no activity.
            activity?.supportFragmentManager?.let { nbcDialogFragment.show(it, nbcDialogFragment.toString()) }
        } else if (id == R.id.send_email_button) {
            if (NbcNews.isTelemundo) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.submit_tip_mail_link))))
            } else {
                Launcher.launchMailActivity(nbcActivity,
                        NavigationManager.getInstance().section.emailContact, getString(R.string
                        .submit_tip_mail_subject_string))
            }
            AnalyticsManager.getInstance().trackAction("investigations submit tip", "submit tip email tap")
        }
    }

    /**
     * An article opens its detail screen under this section's id. A module opens as a standalone
     * section only when article is null, and when both are null nothing happens.
     */
    override fun onItemClick(itemModule: ItemModule?, article: Article?) {
        if (article != null) {
            Launcher.launchDetailActivityForArticle(nbcActivity, section.id, article)
        } else if (itemModule != null) {
            Launcher.launchStandAloneSection(nbcActivity, itemModule)
        }
    }

    override fun track() {
        AnalyticsManager.getInstance().trackInvestigationsLandingPageView()
    }

    override fun onResult(callerId: Int, response: Boolean, argument: Any?) {
        // The call dialog's (type 4) Call button: dial the tip line it shows.
        if (callerId == NbcDialogFragment.TYPE_SUBMIT_TIP_CALL_DIALOG) Launcher.launchCallActivity(nbcActivity, argument as String)
    }
    override fun onDestroy() {
        super.onDestroy()
        // section is assigned only when viewModel is first read, so this check covers a fragment
        // destroyed before its view was created. Otherwise it removes the articles that
        // onDataLoaded stored under this section id.
        if (this::section.isInitialized) global.removeArticles(section.id)
    }

    override fun onRetry() {
        loadData()
    }

    override fun refresh() {
        loadData()
    }

    override fun onRefresh() {
        loadData()
    }

    private fun loadData() {
        // When offline, only the refresh spinner is stopped and the current screen stays as it is.
        if (!NetworkUtils.isNetworkConnected(context)) {
            binding.swipeRefreshLayout.isRefreshing = false
            return
        }
        // The full loading state appears only for loads that are not a pull-to-refresh, so a pull
        // keeps the list visible under the spinner.
        if (!binding.swipeRefreshLayout.isRefreshing) {
            binding.progressiveLayout.showLoading()
        }
        viewModel.loadData()
    }

    private fun onDataLoaded(navigationMenuModule: NavigationMenuModule?, dataIndices: ArrayList<DataIndex>) {
        // A result that arrives after the fragment is detached is dropped.
        if (!isAdded) return
        if (navigationMenuModule == null) {
            onError()
            return
        }
        this.navigationMenuModule = navigationMenuModule
        // Publishes the module under the section id; onDestroy removes it again.
        global.putArticles(section.id, navigationMenuModule)
        val itemCount = getAdapter().setSourceItems(navigationMenuModule, dataIndices, section.type)

        // track runs only when there is content, so an empty result logs no page view.
        if (itemCount == 0) {
            binding.progressiveLayout.showErrorMessage(R.string.info_no_content)
        } else {
            binding.progressiveLayout.showContent()
            track()
        }
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun onError() {
        // During a pull-to-refresh the existing content stays and only the spinner stops;
        // otherwise the layout switches to its error state.
        if (!binding.swipeRefreshLayout.isRefreshing) {
            binding.progressiveLayout.showErrorMessage("")
        }
        binding.swipeRefreshLayout.isRefreshing = false
    }
}
