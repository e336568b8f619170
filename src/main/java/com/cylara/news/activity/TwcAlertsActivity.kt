/*
 * Shows the TWC alerts screen by adding a TwcAlertsFragment into the layout's container once, and
 * calls alertUtils.registerTwcAlerts() each time the activity pauses.
 */
package com.cylara.news.activity

import android.os.Bundle
import com.cylara.news.R
import com.cylara.news.fragment.TwcAlertsFragment

class TwcAlertsActivity : NbcActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_twc_alerts, 0)
        showHomeButtonWithShadow()

        // A fragment already restored under this tag means the activity was recreated, so adding
        // another would stack a duplicate.
        if (supportFragmentManager.findFragmentByTag(fragmentTag) as TwcAlertsFragment? != null) {
            return
        }
        // commitNow adds the fragment synchronously, before onCreate returns.
        supportFragmentManager
                .beginTransaction()
                .add(R.id.twc_container, TwcAlertsFragment.newInstance(), fragmentTag)
                .commitNow()
    }

    override fun onPause() {
        super.onPause()
        alertUtils.registerTwcAlerts()
    }

    companion object {

        private val fragmentTag = TwcAlertsFragment::class.java.simpleName
    }
}
