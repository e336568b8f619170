/*
 * Hosts a stack of location screens in R.id.container: the manage list first, with search and
 * weather alert fragments pushed onto the back stack. Back presses go to the current fragment
 * first and reach the activity only when the fragment doesn't consume them. As a RoomHandler
 * callback, it reports location removals and updates through LocationUtils. On resume it drops the
 * current location if permission has been lost, and it starts the location service when the
 * settings request returns OK.
 */
package com.cylara.news.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.cylara.news.R
import com.cylara.news.data.room.RoomHandler
import com.cylara.news.databinding.ActivityManageLocationBinding
import com.cylara.news.extensions.startCurrentLocationService
import com.cylara.news.extensions.startOngoingNotification
import com.cylara.news.fragment.ManageLocationFragment
import com.cylara.news.fragment.NbcFragment
import com.cylara.news.fragment.NbcNotificationPermissionDialog
import com.cylara.news.fragment.TwcAlertsFragment
import com.cylara.news.fragment.TwcLocationSearchFragment
import com.cylara.news.other.AppConstants
import com.cylara.news.other.LocationHelper
import com.cylara.news.utils.LocationUtils

class ManageLocationActivity : NbcActivity(), RoomHandler.RoomInterface {

    /**
     * Lazy, so the RoomHandler is created only when first used, which here happens only when
     * onResume finds location permission missing.
     */
    private val handler by lazy { RoomHandler(this@ManageLocationActivity) }
    private val locationUtils = LocationUtils.getInstance()
    private lateinit var binding: ActivityManageLocationBinding

    companion object {
        const val ARGS_IS_AUTO_CLOSE = "ARGS_IS_AUTO_CLOSE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = setContentViewBinding<ActivityManageLocationBinding>(R.layout.activity_manage_location, 0)
        showHomeButtonWithShadow()
        toolbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.tool_bar_color_for_news))
        toolbar?.setPadding(0, 0, resources.getDimensionPixelSize(R.dimen.manage_location_menu_padding), 0)

        // Skipped on recreation because the fragment manager restores the existing fragment, and
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            showManageLocationFragment()
        }
    }

    private fun addFragment(fragment: NbcFragment, addToBackStack: Boolean) {
        // Skips an instance that is already attached; each transaction uses the fragment's class
        // name as both its tag and its back-stack name.
        if (fragment.isAdded) return
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment, fragment.javaClass.name)
                .apply { if (addToBackStack) addToBackStack(fragment.javaClass.name) }
                .commit()
    }

    private fun showManageLocationFragment() {
        // Missing extras or a missing key default to false.
        val isAutoClose = intent?.extras?.getBoolean(ARGS_IS_AUTO_CLOSE) ?: false
        addFragment(ManageLocationFragment.newInstance(isAutoClose), false)
    }

    fun showWeatherAlertFragment() {
        // Weather alerts open only when notifications are enabled; otherwise the permission dialog
        // is shown and nothing is pushed.
        if (!showNotificationPermissionOff()) return
        addFragment(TwcAlertsFragment.newInstance(), true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            if (item.itemId == android.R.id.home) {
                onBackPressed()
                true
            } else super.onOptionsItemSelected(item)

    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(R.id.container) as NbcFragment?)?.let {
            // A fragment returning true has consumed the press; when the container holds no
            // fragment, the elvis branch goes straight to the default behaviour.
            if (!it.onBackPressed()) {
                super.onBackPressed()
            }
        } ?: super.onBackPressed()
    }

    fun showSearchFragment(type: String, isEdit: Boolean) {
        val isAutoClose = intent?.extras?.getBoolean(ARGS_IS_AUTO_CLOSE) ?: false
        addFragment(TwcLocationSearchFragment.newInstance(type, isEdit, isAutoClose), true)
    }

    private fun showNotificationPermissionOff(): Boolean {
        val notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        if (!notificationsEnabled) {
            val checkNotificationPermissionDialog = NbcNotificationPermissionDialog()
            checkNotificationPermissionDialog.show(supportFragmentManager, checkNotificationPermissionDialog.toString())
        }
        return notificationsEnabled
    }

    override fun onResume() {
        super.onResume()
        if (!LocationHelper.hasLocationPermission(this)) {
            // if permission was changed or revoked
            locationUtils.removeCurrentLocation(handler)
        }
    }

    override fun onPause() {
        super.onPause()
        alertUtils.registerTwcAlerts()
    }

    override fun onAddFinished() {
    }

    /**
     * Reports LOCATION_REMOVE for every removal, whatever the value of selectedLocationDeleted.
     */
    override fun onRemoveFinished(selectedLocationDeleted: Boolean) {
        locationUtils.updateLocationChange("LOCATION_REMOVE")
    }

    override fun onUpdateFinished() {
        locationUtils.updateLocationChange("LOCATION_UPDATE")
        // After an update, the ongoing notification is started again as well.
        this@ManageLocationActivity.startOngoingNotification()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the location-settings request is handled here, and any result other than RESULT_OK
        // is ignored; all other request codes go to the superclass.
        if (requestCode == AppConstants.REQUEST_CHECK_SETTINGS) {
            if (resultCode == Activity.RESULT_OK) {
                startCurrentLocationService(true)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
