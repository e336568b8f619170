/*
 * Shows alert settings as one list that combines the release's tags with locally built weather
 * alert rows. Toggling is gated on the system notification setting. onCreate observes the tag
 * LiveData for its first value and then builds the adapter. The adapter calls back into
 * onAlertItemClicked, which shows a permission dialog when notifications are off. Each time the
 * screen is paused, alertUtils.registerTwcAlerts is called.
 */
package com.cylara.news.activity

import android.content.Context
import android.os.Bundle

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer

import com.cylara.news.R
import com.cylara.news.adapter.CustomizeTagAdapter
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.overlays.OverlayAction
import com.cylara.news.data.room.model.Tag
import com.cylara.news.databinding.ActivityAlertSettingsBinding
import com.cylara.news.fragment.NbcNotificationPermissionDialog
import com.cylara.news.interfaces.AlertCheckedCallback
import com.cylara.news.other.TwcAlertsViewModel
import com.cylara.news.other.UATagsManager

class AlertSettingsActivity : NbcActivity(), AlertCheckedCallback {

    /**
     * Pairs the title and subtitle string arrays by index, so the subtitles array must be at least
     * as long as titles or indexing throws. For example, titles [A, B] with subtitles [a, b] give
     * two items, A/a and B/b.
     */
    private val twcAlertsItems: ArrayList<TwcAlertsViewModel> by lazy {
        val titles = resources.getStringArray(R.array.twc_alert_settings_titles)
        val subtitles = resources.getStringArray(R.array.twc_alert_settings_subtitles)
        val twcList = ArrayList<TwcAlertsViewModel>()
        var index = 0
        for (item in titles) {
            val twcAlert = TwcAlertsViewModel()
            twcAlert.title = item
            twcAlert.subtitle = subtitles[index]
            twcList.add(twcAlert)
            index++
        }
        twcList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = setContentViewBinding<ActivityAlertSettingsBinding>(R.layout.activity_alert_settings, 0)
        showHomeButtonWithShadow()
        toolbar?.title = getString(R.string.alert_settings)

        val tagLiveData = UATagsManager.getInstance().tagsForThisRelease
        tagLiveData.observe(this, object : Observer<List<Tag>> {
            override fun onChanged(tags: List<Tag>) {
                // Removes itself on the first delivery, so the adapter is built only once and
                // later tag updates do not replace it.
                tagLiveData.removeObserver(this)

                val adapter = CustomizeTagAdapter(this@AlertSettingsActivity, tags.toMutableList(), twcAlertsItems)
                var recyclerView = binding.tagsRecyclerView
                recyclerView.adapter = adapter
                adapter.setNotificationsEnabled(areNotificationsEnabled(this@AlertSettingsActivity))
                AnalyticsManager.getInstance().trackOverlayAsAction(OverlayAction("alerts segmentation"))
            }
        })

    }

    override fun onPause() {
        super.onPause()
        alertUtils.registerTwcAlerts()
    }

    /**
     * Returns whether the click may proceed; false means notifications are disabled and the dialog
     * has been shown instead.
     */
    override fun onAlertItemClicked(): Boolean {
        val notificationsAreEnabled = areNotificationsEnabled(this)
        if (!notificationsAreEnabled) {
            val checkNotificationPermissionDialog = NbcNotificationPermissionDialog()
            checkNotificationPermissionDialog.show(supportFragmentManager, NbcNotificationPermissionDialog::class.java.simpleName)
        }
        return notificationsAreEnabled
    }

    private fun areNotificationsEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

}
