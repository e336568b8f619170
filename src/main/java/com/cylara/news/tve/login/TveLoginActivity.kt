/*
 * Connects the provider list fragments to CPCHelper's sign-in flow. onCreate builds the toolbar
 * and the step strip, then either fetches the provider list when none is cached or shows the
 * favorites at once. onProviderSelected stores the choice and hands both callbacks to CPCHelper.
 * providerSelectionCallback moves the strip to the verify step. authenticationStatusCallback
 * either finishes with RESULT_OK or clears the choice and returns to the select step. showStep is
 * the only place where the step colours change.
 */
package com.cylara.news.tve.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cylara.cpc.auth.CPAuthManager
import com.cylara.cpc.auth.clientless.RegCodeObject
import com.cylara.cpc.core.model.MVPD
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.databinding.ActivityTveLoginBinding
import com.cylara.news.other.CPCHelper
import com.cylara.news.tve.login.help.TveLoginHelpActivity
import com.cylara.news.tve.mvpd.AllProvidersFragment
import com.cylara.news.tve.mvpd.FavoriteProvidersFragment
import com.cylara.news.utils.DeviceInfo

/**
 * TV-provider sign-in, opened by the live TV screen when CPC asks for a provider, or from the settings. It shows the
 * favorite providers (and the full list on request); picking one starts that provider's sign-in
 * through CPCHelper. The screen closes with RESULT_OK once CPC reports the user signed in; leaving
 * it any other way gives RESULT_CANCELED. The strip on top shows the step the user is at.
 */
class TveLoginActivity : NbcActivity(), FavoriteProvidersFragment.OnProviderSelectionListener {

    private lateinit var binding: ActivityTveLoginBinding
    /**
     * selectedMvpd and mvpds are kept on this helper instance, not in the activity.
     */
    private val cpcHelper: CPCHelper = CPCHelper.getInstance()

    private val authenticationStatusCallback = object : CPAuthManager.CheckAuthenticationStatusCallback {
        override fun onAuthenticated(selectedMvpd: MVPD) {
            // Overwrites the choice made in onProviderSelected with the provider that CPC reports
            // as signed in.
            cpcHelper.selectedMvpd = selectedMvpd
            showStep(binding.watchNbc)
            // setResult has to come before finish for the caller to receive the result.
            setResult(Activity.RESULT_OK)
            finish()
        }

        override fun onNotAuthenticated(serviceZip: String?) {
            // The provider's sign-in did not complete: the user can pick again.
            cpcHelper.selectedMvpd = null
            showStep(binding.selectProvider)
        }
    }

    private val providerSelectionCallback = object : CPAuthManager.SetSelectedProviderCallback {
        override fun onProviderSelectionSuccess(selectedMvpd: MVPD?, serviceZip: String?) {
            // Only moves the strip to the verify step; it neither finishes the activity nor
            // changes selectedMvpd.
            showStep(binding.verifyAccount)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = setContentViewBinding(R.layout.activity_tve_login, 0)
        binding.rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.tve_background_color))

        showHomeButtonWithShadow()
        supportActionBar?.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_back_arrow_tve))
        toolbar?.apply {
            // Tablets above 7 inches get the rounded toolbar background; other devices get a plain
            // black bar.
            if (DeviceInfo.isAbove7inchTablet(this@TveLoginActivity)) {
                setBackgroundResource(R.drawable.tve_toolbar_rounded_background)
            } else {
                setBackgroundColor(ContextCompat.getColor(this@TveLoginActivity, R.color.black))
            }
            title = getString(R.string.tve_login_title)
            titleLeftAlign()
        }
        setTitleTextColor(ContextCompat.getColor(this, R.color.tve_text_color))

        binding.selectProvider.setText(R.string.tve_login_step_select_provider)
        binding.verifyAccount.setText(R.string.tve_login_step_verify_account)
        binding.watchNbc.setText(R.string.tve_login_step_watch)
        binding.signInHelp.setText(R.string.tve_login_sign_in_help)
        binding.signInHelp.setTextColor(ContextCompat.getColor(this, R.color.tve_text_color))
        binding.showMeHow.setText(R.string.tve_login_show_me_how)
        binding.showMeHow.setTextColor(ContextCompat.getColor(this, R.color.blue))
        binding.showMeHow.setOnClickListener {
            startActivity(TveLoginHelpActivity.getIntent(this))
        }
        // Every start, including recreation, begins with the select step highlighted.
        showStep(binding.selectProvider)

        // Recreated activities get their fragments back from the fragment manager.
        if (savedInstanceState == null) {
            // Opened before live TV has run (e.g. from the settings), the provider list is not known yet: CPC gives it.
            if (cpcHelper.mvpds.isNullOrEmpty()) {
                // The callback stores the list on CPCHelper, so a later opening skips this
                // request, and then shows the favorites.
                cpcHelper.getAuthentication(object : CPAuthManager.GetAuthenticationCallback {
                    override fun onAuthenticationRequested(mvpdList: ArrayList<MVPD>) {
                        cpcHelper.mvpds = mvpdList
                        showProviders()
                    }

                    // A registration-code request leaves the screen unchanged.
                    override fun onClientlessAuthenticationRequested(regCodeObject: RegCodeObject) {}

                    // When CPC reports the user is already signed in, the same path as a completed
                    // sign-in runs: the provider is stored and the screen closes with RESULT_OK.
                    override fun onAuthenticated(selectedMvpd: MVPD) = authenticationStatusCallback.onAuthenticated(selectedMvpd)
                })
            } else {
                showProviders()
            }
        }
    }

    private fun showProviders() {
        // replace is committed without a back stack entry, so Back from the favorites leaves the
        // activity.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_layout, FavoriteProvidersFragment())
            .commit()
    }

    override fun onProviderSelected(selectedProvider: MVPD) {
        cpcHelper.selectedMvpd = selectedProvider
        cpcHelper.setSelectedAuthenticationProvider(selectedProvider.id,
            authenticationStatusCallback, providerSelectionCallback)
    }

    /**
     * The full list goes on the back stack, so Back returns to the favorites instead of closing
     * the screen.
     */
    override fun onShowAllProviders() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_layout, AllProvidersFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Highlights the label of the current step of the strip and dims the others.
     */
    private fun showStep(step: TextView) {
        // Labels are compared by reference, so passing any view other than these three dims all of
        // them.
        for (label in arrayOf(binding.selectProvider, binding.verifyAccount, binding.watchNbc)) {
            label.setTextColor(ContextCompat.getColor(this,
                if (label == step) R.color.tve_text_color else R.color.ui_gray_medium))
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers write TveLoginActivity.getIntent without the Companion
         * qualifier.
         */
        @JvmStatic
        fun getIntent(context: Context): Intent {
            return Intent(context, TveLoginActivity::class.java)
        }
    }
}
