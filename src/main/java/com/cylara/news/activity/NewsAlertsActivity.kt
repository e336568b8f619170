/*
 * Lists the release's news alert tags and blocks toggling them while system notifications are off.
 * The tag LiveData is observed until its first value arrives, which builds the NewsTagAdapter and
 * records an analytics overlay action. The adapter calls back into onAlertItemClicked, which shows
 * the permission dialog when notifications are disabled.
 */
package com.cylara.news.activity

import android.content.Context
import android.os.Bundle

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer

import com.cylara.news.R
import com.cylara.news.adapter.NewsTagAdapter
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.overlays.OverlayAction
import com.cylara.news.data.room.model.Tag
import com.cylara.news.databinding.ActivityNewsAlertsBinding
import com.cylara.news.fragment.NbcNotificationPermissionDialog
import com.cylara.news.interfaces.AlertCheckedCallback
import com.cylara.news.other.UATagsManager

class NewsAlertsActivity : NbcActivity(), AlertCheckedCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = setContentViewBinding<ActivityNewsAlertsBinding>(R.layout.activity_news_alerts, 0)
        showHomeButtonWithShadow()
        toolbar?.title = getString(R.string.alert_news_title).toUpperCase()
        // Sets the back arrow explicitly after showHomeButtonWithShadow has configured the home
        // button.
        toolbar?.setNavigationIcon(R.drawable.ic_back_arrow)

        val tagLiveData = UATagsManager.getInstance().tagsForThisRelease
        tagLiveData.observe(this, object : Observer<List<Tag>> {
            override fun onChanged(tags: List<Tag>) {
                // The observer removes itself on the first emission, so the adapter and the
                // analytics event are created only once per activity instance.
                tagLiveData.removeObserver(this)
                val adapter = NewsTagAdapter(this@NewsAlertsActivity, tags.toMutableList())
                var recyclerView = binding.tagsRecyclerView
                recyclerView.adapter = adapter
                adapter.setNotificationsEnabled(areNotificationsEnabled(this@NewsAlertsActivity))
                AnalyticsManager.getInstance().trackOverlayAsAction(OverlayAction("alerts segmentation"))
            }
        })
    }

    /**
     * Returns true only when notifications are enabled, which lets the adapter go ahead; when it
     * returns false, the permission dialog has already been shown.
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
