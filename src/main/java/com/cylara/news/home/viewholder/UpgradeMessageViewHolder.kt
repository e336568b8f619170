/*
 * Shows an app-upgrade prompt whose wording comes from ManifestUtils and whose button opens the
 * Play Store link. updateContent sets phone text on phones and both the tablet message and
 * sub-message on other devices. The click handler logs an analytics action before launching.
 */
package com.cylara.news.home.viewholder

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.other.Launcher
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.view.NbcRecyclerView

class UpgradeMessageViewHolder(itemView: View) : NbcRecyclerView.ViewHolder(itemView), View.OnClickListener {

    private val updateMessageTextView : TextView = itemView.findViewById(R.id.upgrade_message_text)
    /**
     * Nullable because the layout may lack this view; it is only written on non-phone devices.
     */
    private val updateSubMessageTextView : TextView? = itemView.findViewById(R.id.upgrade_sub_message_text)

    init {
        val updateButton = itemView.findViewById<Button>(R.id.update_version_button)
        updateButton.setOnClickListener(this)
    }

    public override fun updateContent(position: Int) {
        // Any device not reported as a phone takes the tablet branch.
        if (DeviceInfo.isDeviceAPhone(itemView.context)) {
            updateMessageTextView.text = ManifestUtils.getInstance().getUpdateTextPhone()
        }
        else {
            updateMessageTextView.text = ManifestUtils.getInstance().getUpdateTextTablet()
            updateSubMessageTextView?.text = ManifestUtils.getInstance().getUpdateSubTextTablet()

        }
    }

    override fun onClick(view: View) {
        AnalyticsManager.getInstance().trackAction("upgrade msg button", "upgrade")
        // The store link is opened from the hosting NbcActivity.
        Launcher.launchPlayStoreLink(view.context as NbcActivity)
    }
}
