/*
 * Shows and edits app-wide settings, saving each choice to AppSettings and applying side effects
 * such as starting or stopping the ongoing weather notification. onCreateView inflates the
 * binding. onViewCreated then loads the saved values into the widgets and attaches the listeners
 * afterwards. Taps on links, feedback and the refresh-interval row go to onClick, and the
 * ongoing-notification switch goes to onCheckedChanged. The TV provider row changes between sign
 * in and sign out from the stored authentication flag, which onActivityResult and the logout
 * callback update.
 */
package com.cylara.news.settings

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import com.cylara.news.BuildConfig
import com.cylara.news.R
import com.cylara.news.activity.NewsAlertsActivity
import com.cylara.news.activity.TwcAlertsActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.actions.GeneralSettingsAction
import com.cylara.news.databinding.FragmentSettingsBinding
import com.cylara.news.extensions.startOngoingNotification
import com.cylara.news.extensions.stopOngoingNotification
import com.cylara.news.fragment.NbcFragment
import com.cylara.news.other.AppConstants
import com.cylara.news.other.CPCHelper
import com.cylara.news.other.Launcher
import com.cylara.news.tve.login.TveLoginActivity
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.ReportingUtils

/**
 * [SettingsFragment] lists the app-wide settings: ongoing weather notification, weather units,
 * video autoplay, news and weather alerts, TV provider sign in / out, privacy choices and legal /
 * support links
 * (layout fragment_settings).
 */
class SettingsFragment : NbcFragment(),
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned in onCreateView; any method that touches it before the view is inflated throws.
     */
    private lateinit var binding: FragmentSettingsBinding

    /**
     * Built on first use with requireContext, so that first use must happen while the fragment is
     * attached; later calls reuse the same instance.
     */
    private val preferenceStorage by lazy { AppSettings(requireContext()) }

    /**
     * A getter rather than a stored field, so getInstance is called on every access.
     */
    private val analyticsManager: AnalyticsManager get() = AnalyticsManager.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Enabled, the row shows the saved interval label and takes taps. Disabled, it reads as off,
     * is dimmed to a third of full opacity and its click listener is removed.
     */
    fun updateIntervalRow(show: Boolean) {
        if (show) {
            binding.alertWeatherNotificationIntervalCurrent.text = getIntervalLabel()
            binding.alertWeatherNotificationInterval.alpha = 1f
            binding.alertWeatherNotificationInterval.setOnClickListener(this)
        } else {
            binding.alertWeatherNotificationIntervalCurrent.text = getString(R.string.off_text)
            binding.alertWeatherNotificationInterval.alpha = 0.33f
            binding.alertWeatherNotificationInterval.setOnClickListener(null)
        }
    }

    /**
     * Treats the choice-text and interval-time arrays as parallel. For example, if the saved
     * interval equals the second interval entry, the second choice label is returned. An unmatched
     * value is reset to the default interval, and the default label string is returned.
     */
    fun getIntervalLabel(): String? {
        val intervalChoiceText = context?.resources?.getStringArray(R.array.ongoing_notification_choices)
        val intervalChoices = context?.resources?.getIntArray(R.array.interval_times)
        val savedTimeInterval = preferenceStorage.getOnGoingNotificationRefreshInterval()

        var choiceCount = 0
        intervalChoices?.forEach {
            if (it == savedTimeInterval) {
                // Returning from inside forEach leaves getIntervalLabel itself, so counting stops
                // at the first match.
                return intervalChoiceText?.get(choiceCount)
            }
            choiceCount++
        }

        // Saved interval is not one of the choices: fall back to the default one.
        context?.resources?.getInteger(R.integer.default_ongoing_refresh)?.let {
            preferenceStorage.setOnGoingNotificationRefreshInterval(it)
        }

        return getString(R.string.default_ongoing_refresh)
    }

    /**
     * Only the ongoing-notification switch is handled. The row and the notification follow the
     * value read back from storage rather than isChecked directly.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.ongoing_notification_switch -> {
                preferenceStorage.setOnGoingNotificationEnabled(isChecked)
                updateIntervalRow(preferenceStorage.isOnGoingNotificationEnabled)

                if (preferenceStorage.isOnGoingNotificationEnabled) {
                    requireContext().startOngoingNotification()
                } else {
                    requireContext().stopOngoingNotification()
                }
            }
        }
    }

    /**
     * One handler serves the interval row, feedback and the web-link rows, branching on the view
     * id.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.alert_weather_notification_interval) {
            val intervalChoiceText = resources.getStringArray(R.array.ongoing_notification_choices)
            // The dialog item index `which` picks the matching entry from interval_times, the same
            // position as the label tapped.
            AlertDialog.Builder(context)
                .setTitle(getString(R.string.alert_weather_notification_interval_title))
                .setCancelable(true)
                .setItems(
                    intervalChoiceText as Array<CharSequence>
                ) { _, which ->
                    val intervalChoices = resources.getIntArray(R.array.interval_times)
                    preferenceStorage.setOnGoingNotificationRefreshInterval(intervalChoices[which])
                    // Rescheduling job 12 applies the new interval (nothing runs while it is off).
                    requireContext().startOngoingNotification()
                    // Passes the enabled flag, so a new interval chosen while the notification is
                    // off still leaves the row showing off.
                    updateIntervalRow(preferenceStorage.isOnGoingNotificationEnabled)
                }
                .create()
                .show()
        } else if (v.id == R.id.general_feedback) {
            // Feedback goes out as an e-mail carrying the app and device details.
            val manifest = ManifestUtils.getInstance().manifest
            // The address comes from the manifest and may be null when no manifest is loaded.
            Launcher.launchMailActivityWithBody(nbcActivity, manifest?.enjoyPopupFeedbackEmailId,
                getString(R.string.app_name) + " App Feedback",
                ReportingUtils.getLikeUsFeedbackEmailText(context, AppConstants.SETTINGS_TITLE))
            // The analytics label is the tapped row's visible text, so the cast expects the
            // feedback row to be a TextView.
            analyticsManager.trackAction((v as TextView).text.toString(), GeneralSettingsAction.MODULE_GENERAL_SETTINGS)
        } else {
            // Links from the manifest open in the in-app browser.
            ManifestUtils.getInstance().manifest?.let { manifest ->
                val url = when (v.id) {
                    // Ids without a mapping get an empty string rather than null.
                    R.id.ca_notice -> manifest.webLinks?.caNotice?.url
                    R.id.terms_of_service -> manifest.appUrls?.settingsTermsOfService
                    R.id.privacy_policy -> manifest.webLinks?.getWebLinkUrl(getString(R.string.key_privacy_policy_url))
                    R.id.do_not_sell_my_personal_info -> manifest.webLinks?.doNotSell?.url
                    R.id.closed_captioning_faq -> manifest.appUrls?.settingsClosedCaptioningFaq
                    else -> ""
                }
                // The privacy-choices row is a text beside an icon; the text names the page.
                val title = (v as? TextView ?: binding.doNotSellMyPersonalInfoText).text.toString()

                // A null URL skips the browser, but the tap is still tracked below. When there is
                // no manifest at all, nothing in this branch runs.
                url?.let {
                    Launcher.launchBrowserActivityWithTitle(nbcActivity, it, title)
                }

                analyticsManager.trackAction(title, GeneralSettingsAction.MODULE_GENERAL_SETTINGS)
            }
        }
    }

    /**
     * Each control gets its saved state before its listener is attached, so setting up the screen
     * writes nothing back.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateIntervalRow(preferenceStorage.isOnGoingNotificationEnabled)

        // A false Fahrenheit flag selects Celsius.
        val checkedTemperature =
            if (preferenceStorage.isFahrenheitEnabled) {
                R.id.fahrenheit_button
            } else {
                R.id.celsius_button
            }

        binding.temperatureRadioGroup.check(checkedTemperature)

        // Attached after check(), so the initial selection is not saved again.
        binding.temperatureRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            val isLocal = checkedId == R.id.fahrenheit_button
            // Only the Fahrenheit button stores true; any other checked id stores false.
            preferenceStorage.setFahrenheitEnabled(isLocal)
        }

        val autoPlayEnabled = preferenceStorage.isVideoAutoPlayEnabled
        // The saved autoplay state is applied before the listener is attached, so it is not
        // written back through setVideoAutoPlayEnabled.
        binding.videoAutoPlay.isChecked = autoPlayEnabled
        // Each toggle is saved and tracked as an on or off action.
        binding.videoAutoPlay.setOnCheckedChangeListener { _, isChecked ->
            preferenceStorage.setVideoAutoPlayEnabled(isChecked)
            analyticsManager.trackAction(if (isChecked) GeneralSettingsAction.AUTO_PLAY_ON
                else GeneralSettingsAction.AUTO_PLAY_OFF, GeneralSettingsAction.MODULE_GENERAL_SETTINGS)
        }

        val isNotificationEnabled = preferenceStorage.isOnGoingNotificationEnabled
        // Set before the listener at the switch's setOnCheckedChangeListener call is attached, so
        // opening the screen does not start or stop the notification.
        binding.ongoingNotificationSwitch.isChecked = isNotificationEnabled

        binding.caNotice.setOnClickListener(this)
        binding.termsOfService.setOnClickListener(this)
        binding.privacyPolicy.setOnClickListener(this)
        binding.doNotSellMyPersonalInfo.setOnClickListener(this)
        binding.generalFeedback.setOnClickListener(this)
        binding.closedCaptioningFaq.setOnClickListener(this)
        binding.alertWeatherNotificationInterval.setOnClickListener(this)
        binding.ongoingNotificationSwitch.setOnCheckedChangeListener(this)

        binding.weatherLocationAlerts.setOnClickListener {
            startActivity(Intent(requireContext(), TwcAlertsActivity::class.java))
        }
        binding.newsAlerts.setOnClickListener {
            startActivity(Intent(requireContext(), NewsAlertsActivity::class.java))
        }

        // Signed out, the row opens the TV provider sign-in; signed in, it signs out.
        updateTveLoginRow()
        // The stored flag is read at tap time, so the action follows any change from
        // onActivityResult or logout.
        binding.tveLogin.setOnClickListener {
            if (preferenceStorage.isTveAuthenticated) {
                // The flag and selectedMvpd are cleared inside the logout callback. The row
                // refresh is posted to the UI thread and is skipped if the fragment has no
                // activity by then.
                CPCHelper.getInstance().logout {
                    preferenceStorage.setTveAuthenticated(false)
                    CPCHelper.getInstance().selectedMvpd = null
                    activity?.runOnUiThread { updateTveLoginRow() }
                }
            } else {
                // The request code is matched in onActivityResult to record the sign-in result.
                startActivityForResult(TveLoginActivity.getIntent(requireContext()), SettingsActivity.TVE_LOGIN_REQUEST_CODE)
            }
        }

        binding.appVersion.apply {
            // Shows the build's version name, and the same text is sent as the analytics label on
            // tap.
            text = getString(R.string.feedback_app_version, BuildConfig.VERSION_NAME)
            setOnClickListener {
                analyticsManager.trackAction(text.toString(), GeneralSettingsAction.MODULE_GENERAL_SETTINGS)
            }
        }
    }

    private fun updateTveLoginRow() {
        // Shows logout while authenticated, login otherwise.
        binding.tveLogin.text = getString(if (preferenceStorage.isTveAuthenticated) R.string.logout else R.string.login)
    }

    /**
     * Result codes other than OK and CANCELED leave the stored flag as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SettingsActivity.TVE_LOGIN_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> preferenceStorage.setTveAuthenticated(true)
                Activity.RESULT_CANCELED -> preferenceStorage.setTveAuthenticated(false)
            }
            // The row is refreshed only while a view exists, because binding belongs to the view.
            if (view != null) updateTveLoginRow()
        }
    }

    companion object {
        /**
         * Takes no arguments; the fragment reads all its state from AppSettings.
         */
        fun newInstance(): SettingsFragment = SettingsFragment()
    }
}
