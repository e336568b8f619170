/*
 * Shows the alerts inbox screen. It sets up the toolbar with a back arrow and a left-aligned black
 * title, taken from the manifest's alertsInbox name or a string resource fallback. The toolbar
 * home button and the system back button both first ask backPressHandled whether the
 * AlertsInboxFragment in R.id.alerts_inbox_fragment consumes the press. The default navigation
 * runs only if it does not.
 */
package com.cylara.news.alertsinbox

import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.utils.ManifestUtils

class AlertsInboxActivity : NbcActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alerts_inbox, 0)
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.back_arrow)
            setDisplayHomeAsUpEnabled(true)
        }
        toolbar?.let {
            showHomeButton()
            var alertsInboxLabel = ManifestUtils.getInstance().manifest?.alertsInbox?.name ?: getString(R.string.alerts_inbox_text)
            it.title = alertsInboxLabel
            it.setTitleTextColor(ContextCompat.getColor(this, R.color.black))
            it.titleLeftAlign()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (backPressHandled()) return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (backPressHandled()) return
        super.onBackPressed()
    }

    /**
     * Returns true only when the fragment is an AlertsInboxFragment whose hideDeleteBoxes()
     * returns false; a missing or different fragment yields false.
     */
    private fun backPressHandled(): Boolean {
        return supportFragmentManager.findFragmentById(R.id.alerts_inbox_fragment) .let { fragment ->
            if(fragment is AlertsInboxFragment){
                if(!fragment.hideDeleteBoxes()) return@let true
            }
            false
        }
    }
}
