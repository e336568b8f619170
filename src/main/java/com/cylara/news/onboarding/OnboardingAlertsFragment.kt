/*
 * Shows the onboarding page where the user picks news alerts, laid out as a centred, wrapping grid
 * of tags. Once the activity exists, a view model built with this fragment as its alert callback
 * supplies a live list of tags. The first list emitted builds the adapter, and the fragment tells
 * the adapter whether system notifications are allowed, refreshing that on every resume. Tapping
 * an alert asks onAlertItemClicked, which answers true only while notifications are on and
 * otherwise opens a permission dialog. Texts come from the first manifest onboarding page, falling
 * back to string resources.
 */
package com.cylara.news.onboarding

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.overlays.OverlayAction
import com.cylara.news.data.room.model.Tag
import com.cylara.news.fragment.NbcNotificationPermissionDialog
import com.cylara.news.interfaces.AlertCheckedCallback
import com.cylara.news.utils.DeviceInfo

class OnboardingAlertsFragment : OnboardingFragment(), View.OnClickListener, AlertCheckedCallback {

    /**
     * Lazy, so the manifest is read on first use. It is null when the manifest, its onboarding,
     * its page list or index 0 is missing, which sends each text getter to its resource fallback.
     */
    private val onboardingPage by lazy {
        onboardingViewModel.manifest?.onboarding?.onboardingPages?.getOrNull(0)
    }
    /**
     * Makes the overlay analytics fire only the first time this instance becomes visible.
     */
    private var isOverlayCallSent = false

    /**
     * Assigned only when the tag list arrives, which is why onResume checks isInitialized before
     * using it.
     */
    internal lateinit var onboardingAlertsAdapter: OnboardingAlertsAdapter
    private lateinit var onboardingAlertsViewModel: OnBoardingAlertsViewModel

    override fun getImagePlaceHolderResId(): Int? = null

    override fun getGifRes(): Int = R.raw.onboarding_alerts

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On tablets the message is centered vertically in its parent
        if (DeviceInfo.isDeviceATablet(context)) {
            // The cast throws if the container's parent is not a ConstraintLayout. Cloning first
            // keeps every other existing constraint.
            val layout = onboardingMessageContainer.parent as ConstraintLayout
            val constraintSet = ConstraintSet()
            constraintSet.clone(layout)
            // Pinning both top and bottom to the parent with zero margin makes ConstraintLayout
            // place the container midway between them.
            constraintSet.connect(
                onboardingMessageContainer.id,
                ConstraintSet.TOP,
                layout.id,
                ConstraintSet.TOP,
                0
            )
            constraintSet.connect(
                onboardingMessageContainer.id,
                ConstraintSet.BOTTOM,
                layout.id,
                ConstraintSet.BOTTOM,
                0
            )
            constraintSet.applyTo(layout)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws if the fragment has no context at this point.
        val context = context!!
        onboardingAlertsViewModel = OnBoardingAlertsViewModel(context, this, onboardingViewModel)
        // Blocking horizontal scrolling, together with WRAP and CENTER below, makes tags flow onto
        // new rows, each centred, instead of scrolling sideways.
        val flexboxLayoutManager = object : FlexboxLayoutManager(context) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.justifyContent = JustifyContent.CENTER
        val newsTagsLiveData = onboardingAlertsViewModel.getNewsAlertList()
        newsTagsLiveData.observe(this, object : Observer<List<Tag>> {
            override fun onChanged(tags: List<Tag>?) {
                // Only the first emitted list is used
                newsTagsLiveData.removeObserver(this)
                // If the activity is gone when the list arrives, the observer is already removed,
                // so the list is never set up. A null emission would make the MutableList cast
                // throw.
                activity?.let { activity ->
                    onboardingAlertsAdapter = OnboardingAlertsAdapter(
                        tags as MutableList<Tag>,
                        onboardingAlertsViewModel.getTwcAlertList(),
                        onboardingAlertsViewModel
                    )
                    onboardingAlertList.visibility = View.VISIBLE
                    onboardingAlertList.layoutManager = flexboxLayoutManager
                    onboardingAlertList.adapter = onboardingAlertsAdapter
                    // Gives the adapter the current permission state at once, before any later
                    // resume refresh.
                    onboardingAlertsAdapter.setNotificationsEnabled(
                        areNotificationsEnabled(
                            activity
                        )
                    )
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the permission on each resume so a change made while the page was away shows
        // up. It is skipped until the tags have arrived.
        if (this::onboardingAlertsAdapter.isInitialized) {
            onboardingAlertsAdapter.setNotificationsEnabled(areNotificationsEnabled(activity))
        }
    }

    override fun getGifStartObserver(): Observer<Int>? = null

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && !isOverlayCallSent) {
            isOverlayCallSent = true
            AnalyticsManager.getInstance()
                .trackOverlayAsAction(OverlayAction("Onboarding Personalize Alerts Setting"))
        }
    }

    /**
     * Each getter prefers the manifest page value and uses the resource string only when that
     * value or the page is null.
     */
    override fun getHeadlineText() = onboardingPage?.pageTitle
        ?: getString(R.string.onboarding_alerts_title)

    override fun getMessageText() = SpannableString(
        onboardingPage?.pageMessage
            ?: getString(R.string.onboarding_alerts_message)
    )

    override fun getMessageFlavorText() = onboardingPage?.pageFlavorMessage
        ?: getString(R.string.onboarding_alerts_flavor_message)

    override fun onClick(v: View) {
        when (v.id) {
            R.id.onboardingButton -> {
                AnalyticsManager.getInstance()
                    .trackAction("no personalize alerts", "onboarding")
                // The skip button only logs and advances, without changing any alert.
                onboardingViewModel.goToNext()
            }
        }
    }

    /**
     * Returns true only when notifications are enabled. Otherwise, on an NbcActivity, it shows the
     * permission dialog on the child fragment manager. It returns false in that case and also when
     * there is no activity.
     */
    override fun onAlertItemClicked(): Boolean {
        activity?.let { activity ->
            if (areNotificationsEnabled(activity)) {
                return true
            }
            if (activity is NbcActivity) {
                val dialogFrag = NbcNotificationPermissionDialog()
                dialogFrag.show(
                    childFragmentManager,
                    NbcNotificationPermissionDialog::class.java.simpleName
                )
            }
        }
        return false
    }

    /**
     * A null context counts as notifications disabled.
     */
    private fun areNotificationsEnabled(context: Context?): Boolean {
        if (context != null) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
        return false
    }

    companion object {
        @JvmStatic
        fun newInstance(): OnboardingAlertsFragment {
            return OnboardingAlertsFragment()
        }
    }
}
