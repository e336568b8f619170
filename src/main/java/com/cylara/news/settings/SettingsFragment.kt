package com.cylara.news.settings

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import com.cylara.news.PreferenceStorage
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.config.ConfigUtils
import com.cylara.news.home.databinding.SettingsFragmentBinding
import com.cylara.news.player.utils.PlayerUtils
import com.cylara.news.utils.MarketUtils
import com.cylara.news.weather.OngoingNotification
import com.nbcuni.telemundostation.telemundo51.R
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * [SettingsFragment] lists the app-wide settings: ongoing weather notification, weather units,
 * video autoplay, privacy choices and legal / support links.
 */
@AndroidEntryPoint
class SettingsFragment : NbcFragment<SettingsFragmentBinding>(SettingsFragmentBinding::inflate),
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    @Inject
    lateinit var configUtils: ConfigUtils

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var playerUtils: PlayerUtils

    @Inject
    lateinit var ongoingNotification: OngoingNotification

    fun updateIntervalRow(show: Boolean) {
        if (show) {
            binding.alertWeatherNotificationIntervalCurrent.text = getIntervalLabel()
            binding.alertWeatherNotificationInterval.alpha = 1f
            binding.alertWeatherNotificationInterval.setOnClickListener(this)
        } else {
            binding.alertWeatherNotificationIntervalCurrent.text = getString(R.string.off_text)
            // While the notification is off, the interval row is dimmed and stops responding to
            // taps.
            binding.alertWeatherNotificationInterval.alpha = 0.33f
            binding.alertWeatherNotificationInterval.setOnClickListener(null)
        }
    }

    /**
     * Returns the label whose position in ongoing_notification_choices matches the position of the
     * saved interval in interval_times, so the two arrays must stay the same length and order. If
     * the saved value matches no entry, the default interval is written back and the default label
     * is returned.
     */
    fun getIntervalLabel(): String? {
        val intervalChoiceText = context?.resources?.getStringArray(R.array.ongoing_notification_choices)
        val intervalChoices = context?.resources?.getIntArray(R.array.interval_times)
        val savedTimeInterval = preferenceStorage.ongoingNotificationInterval

        var choiceCount = 0
        intervalChoices?.forEach {
            if (it == savedTimeInterval) {
                return intervalChoiceText?.get(choiceCount)
            }
            choiceCount++
        }

        // Saved interval is not one of the choices: fall back to the default one.
        context?.resources?.getInteger(R.integer.default_ongoing_refresh)?.let {
            // Storing the default means the next call finds a matching entry instead of falling
            // back again.
            preferenceStorage.ongoingNotificationInterval = it
        }

        return getString(R.string.default_ongoing_refresh)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.ongoing_notification_switch -> {
                preferenceStorage.isOngoingNotificationEnabled = isChecked
                // The stored value is read back so the row and the notification follow what was
                // saved.
                updateIntervalRow(preferenceStorage.isOngoingNotificationEnabled)

                if (preferenceStorage.isOngoingNotificationEnabled) {
                    ongoingNotification.start(requireContext(), preferenceStorage)
                } else {
                    ongoingNotification.stop(requireContext())
                }
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.alert_weather_notification_interval) {
            val intervalChoiceText = resources.getStringArray(R.array.ongoing_notification_choices)
            AlertDialog.Builder(context)
                .setTitle(getString(R.string.alert_weather_notification_interval_title))
                .setCancelable(true)
                .setItems(
                    intervalChoiceText as Array<CharSequence>
                ) { _, which ->
                    val intervalChoices = resources.getIntArray(R.array.interval_times)
                    // The index of the tapped label picks the interval at the same index in
                    // interval_times.
                    preferenceStorage.ongoingNotificationInterval = intervalChoices[which]
                    // The row is refreshed with the current switch state, so choosing an interval
                    // while notifications are off keeps the row showing the off text.
                    updateIntervalRow(preferenceStorage.isOngoingNotificationEnabled)
                }
                .create()
                .show()
        } else {
            // Links from the remote configuration open in the in-app browser.
            configUtils.takeIf { it.isConfigLoaded() }?.getConfigState()?.getConfigurations()?.urls?.let { urls ->
                val url = when (v.id) {
                    R.id.ca_notice -> urls.caNotice
                    R.id.terms_of_service -> urls.termsOfService
                    R.id.privacy_policy -> urls.privacyPolicy
                    R.id.ad_solutions -> urls.adSolutions
                    R.id.general_feedback -> urls.generalFeedback
                    R.id.closed_captioning_faq -> urls.closedCaptioningFaq
                    else -> ""
                }

                // A null URL skips navigation, but the tap is still tracked below.
                url?.let {
                    findNavController()
                        .navigate(
                            R.id.browserFragment, bundleOf(
                                "args_url" to it,
                                "args_title" to (v as TextView).text,
                                "args_show_title" to true
                            ),
                            null
                        )
                }

                analyticsManager.trackAction(ContentType.SETTINGS, null, (v as TextView).text.toString(), null)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        NavigationUI.setupWithNavController(
            binding.toolbar, findNavController()
        )

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().navigateUp()
        }

        binding.toolbar.setNavigationIcon(R.drawable.ic_chevron_left)

        // RSN markets hide every weather row, so the interval row is not refreshed for them.
        if (MarketUtils.isRsnMarket()) {
            binding.ongoingNotificationSwitch.visibility = View.GONE
            binding.ongoingNotificationText.visibility = View.GONE
            binding.weatherLocationAlerts.visibility = View.GONE
            binding.alertWeatherNotificationMessage.visibility = View.GONE
            binding.alertWeatherNotificationInterval.visibility = View.GONE
            binding.temperateUnitChange.visibility = View.GONE
            binding.titleWeatherUnits.visibility = View.GONE
        } else {
            updateIntervalRow(preferenceStorage.isOngoingNotificationEnabled)
        }

        val otPublishersHeadlessSDK = OTPublishersHeadlessSDK(requireContext())
        val privacyText =
            otPublishersHeadlessSDK.getDomainGroupData().optString("CookieSettingButtonText")
        val defaultPrivacyText = getString(R.string.your_privacy_choices)
        // optString gives an empty string when the key is absent, and then the bundled default
        // text is shown.
        binding.doNotSellMyPersonalInfoText.text = privacyText.ifEmpty { defaultPrivacyText }
        // The icon shows only when the text equals the bundled default string.
        binding.doNotSellMyPersonalInfoIcon.visibility =
            if (privacyText == defaultPrivacyText) View.VISIBLE else View.GONE

        binding.doNotSellMyPersonalInfo.setOnClickListener { v ->
            v.let {
                // The consent banner is shown while the SDK still requires it; otherwise the
                // preference center opens.
                if (otPublishersHeadlessSDK.shouldShowBanner()) {
                    requireActivity().runOnUiThread { otPublishersHeadlessSDK.showBannerUI(null) }
                } else {
                    otPublishersHeadlessSDK.openPreferenceCenterUI(requireActivity())
                }
            }
        }

        val checkedTemperature =
            if (preferenceStorage.isFahrenheit) {
                R.id.fahrenheit_button
            } else {
                R.id.celsius_button
            }

        // The saved unit is checked before the change listener is attached, so restoring it does
        // not write back to storage.
        binding.temperatureRadioGroup.check(checkedTemperature)

        binding.temperatureRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            val isLocal = checkedId == R.id.fahrenheit_button
            // Only the Fahrenheit button stores true; any other checked id stores Celsius.
            preferenceStorage.isFahrenheit = isLocal
        }

        val autoPlayEnabled = playerUtils.isAutoPlayEnabled()
        // The saved autoplay state is applied before the listener is attached, so it is not
        // written back through setAutoPlay.
        binding.videoAutoPlay.isChecked = autoPlayEnabled
        binding.videoAutoPlay.setOnCheckedChangeListener { buttonView, isChecked ->
            playerUtils.setAutoPlay(buttonView as SwitchCompat, isChecked)
        }

        val isNotificationEnabled = preferenceStorage.isOngoingNotificationEnabled
        // The switch is set before its listener is attached at the end of this method, so
        // restoring the saved state does not start or stop the notification.
        binding.ongoingNotificationSwitch.isChecked = isNotificationEnabled

        binding.caNotice.setOnClickListener(this)
        binding.termsOfService.setOnClickListener(this)
        binding.privacyPolicy.setOnClickListener(this)
        binding.adSolutions.setOnClickListener(this)
        binding.generalFeedback.setOnClickListener(this)
        binding.closedCaptioningFaq.setOnClickListener(this)
        binding.alertWeatherNotificationInterval.setOnClickListener(this)
        binding.ongoingNotificationSwitch.setOnCheckedChangeListener(this)

        binding.weatherLocationAlerts.setOnClickListener {
            findNavController().navigate(R.id.weatherAlertsFragment)
        }
        binding.newsAlerts.setOnClickListener {
            findNavController().navigate(R.id.newsAlertsFragment)
        }

        binding.appVersion.apply {
            text = getString(R.string.feedback_app_version, "8.6")
            setOnClickListener {
                analyticsManager.trackAction(ContentType.SETTINGS, null, text.toString(), null)
            }
        }
    }

    companion object
}
