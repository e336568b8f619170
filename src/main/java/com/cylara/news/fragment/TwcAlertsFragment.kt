/*
 * Lets the user turn lightning, precipitation and NWS weather alerts on and off with three
 * switches whose state lives in WeatherAlertSettingsViewModel and is saved in SharedPreferences
 * under the alert-type keys. Turning a switch on first checks that notifications are enabled; if
 * they are not, it resets the switch and shows NbcNotificationPermissionDialog. Lightning and
 * precipitation also need fine location permission, which is requested at runtime when missing.
 * Only after those checks pass does updatePreferenceValue write true to both the preference and
 * the view model, while turning a switch off writes false at once.
 */
package com.cylara.news.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch

import androidx.core.app.NotificationManagerCompat

import com.cylara.news.R
import com.cylara.news.databinding.FragmentWeatherAlertSettingsBinding
import com.cylara.news.extensions.startCurrentLocationService
import com.cylara.news.other.LocationHelper
import com.cylara.news.utils.AlertUtils
import com.cylara.news.utils.SharedPreferences
import com.cylara.news.viewmodel.WeatherAlertSettingsViewModel

import java.util.Locale

class TwcAlertsFragment : NbcFragment(), View.OnClickListener {

    private val settingsViewModel: WeatherAlertSettingsViewModel by lazy { WeatherAlertSettingsViewModel() }
    private lateinit var weatherBinding: FragmentWeatherAlertSettingsBinding

    private val preference = SharedPreferences.getInstance()
    /**
     * Set by every onClick before any permission request, so onRequestPermissionsResult knows
     * which alert to enable once permission arrives.
     */
    private lateinit var clickItem: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        weatherBinding = FragmentWeatherAlertSettingsBinding.inflate(inflater, container, false)
        return weatherBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        weatherBinding.alertSettingsViewModel = settingsViewModel
        initialize()
    }

    private fun initialize() {
        nbcActivity?.toolbar?.apply {
            title = getString(R.string.weather_alerts_title).uppercase(Locale.getDefault())
            setNavigationIcon(R.drawable.ic_back_arrow_location_search)
        }

        weatherBinding.run {
            twcPrecipitationAlert.setOnClickListener(this@TwcAlertsFragment)
            twcLightningAlertSwitch.setOnClickListener(this@TwcAlertsFragment)
            twcNwsAlertSwitch.setOnClickListener(this@TwcAlertsFragment)
        }
        setInitialData()
    }

    private fun checkPermissionEnabled(alertType: String) {
        // Without location permission, both location-based flags are forced off so their switches
        // uncheck. The request code 12 must match the one checked in onRequestPermissionsResult.
        val hasPermission = LocationHelper.hasLocationPermission(activity!!)
        if (!hasPermission) {
            settingsViewModel.isLightningAlert = false
            settingsViewModel.isPrecipitationAlert = false
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 12)
        } else {
            updatePreferenceValue(alertType, true)
        }
    }

    private fun checkNotificationON(): Boolean {
        return NotificationManagerCompat.from(
                activity!! /* Activity context */
        ).areNotificationsEnabled()
    }

    /**
     * The tapped switch is reset in the view model before the dialog appears, so the UI does not
     * stay on while notifications are disabled; an alert type outside the three leaves every flag
     * unchanged.
     */
    private fun showNotificationDialog(alertType: String) {
        when (alertType) {
            AlertUtils.ALERT_LIGHTNING -> settingsViewModel.isLightningAlert = false
            AlertUtils.ALERT_PRECIPITATION -> settingsViewModel.isPrecipitationAlert = false
            AlertUtils.ALERT_NWS -> settingsViewModel.isNwsAlert = false
        }
        val dialog = NbcNotificationPermissionDialog()
        dialog.show(childFragmentManager, dialog.toString())
    }

    override fun onClick(buttonView: View) {
        // Maps the clicked view to its preference key, and any other id yields an empty string.
        // The cast below assumes each registered view is a Switch.
        clickItem = when (buttonView.id) {
            R.id.twc_lightning_alert_switch -> AlertUtils.ALERT_LIGHTNING
            R.id.twc_precipitation_alert -> AlertUtils.ALERT_PRECIPITATION
            R.id.twc_nws_alert_switch -> AlertUtils.ALERT_NWS
            else -> ""
        }

        (buttonView as Switch).apply {
            // isChecked already holds the state after the tap, so true means the user is turning
            // the alert on.
            if (isChecked) {
                checkPermissions(clickItem)
            } else {
                updatePreferenceValue(clickItem, false)
            }
        }
    }

    private fun checkPermissions(type: String) {
        if (checkNotificationON()) {
            // NWS alerts need no location, so only lightning and precipitation go through the
            // permission check.
            if (type == AlertUtils.ALERT_LIGHTNING || type == AlertUtils.ALERT_PRECIPITATION) {
                checkPermissionEnabled(type)
            } else {
                updatePreferenceValue(AlertUtils.ALERT_NWS, true)
            }
        } else {
            showNotificationDialog(type)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 12) {
            // A denial or a cancelled request with empty results changes nothing, leaving the
            // switch off as checkPermissionEnabled set it. On a grant, the location service is
            // started before the remembered alert is enabled.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                (activity)?.startCurrentLocationService(true)
                updatePreferenceValue(clickItem, true)
            }
        }
    }

    private fun updatePreferenceValue(alert: String, value: Boolean) {
        // The value is saved first and then mirrored into the matching view-model flag, so the
        // switch shows the saved state.
        preference.put(alert, value)
        when (alert) {
            AlertUtils.ALERT_LIGHTNING -> settingsViewModel.isLightningAlert = value
            AlertUtils.ALERT_PRECIPITATION -> settingsViewModel.isPrecipitationAlert = value
            AlertUtils.ALERT_NWS -> settingsViewModel.isNwsAlert = value
        }
    }

    private fun setInitialData() {
        // If notifications are disabled, no preference is read and all three flags keep the view
        // model's initial values. Lightning and precipitation are loaded only while location
        // permission is held, and NWS falls back to true when nothing is stored.
        if (checkNotificationON()) {
            if (LocationHelper.hasLocationPermission(activity!!)) {
                settingsViewModel.isLightningAlert = preference.getBoolean(AlertUtils.ALERT_LIGHTNING)
                settingsViewModel.isPrecipitationAlert = preference.getBoolean(AlertUtils.ALERT_PRECIPITATION)
            }
            settingsViewModel.isNwsAlert = preference.getBoolean(AlertUtils.ALERT_NWS, true)
        }
    }

    companion object {
        fun newInstance(): TwcAlertsFragment = TwcAlertsFragment()
    }
}
