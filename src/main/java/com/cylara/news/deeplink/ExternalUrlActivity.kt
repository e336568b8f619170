/*
 * Trampoline for incoming VIEW intents that carry a data URI. It relaunches SplashActivity as a
 * launcher-style start and hands over the URI string under "eid" in a bundle stored as the
 * "external_web_content" extra, then finishes itself. Any other intent leaves it open without
 * starting anything.
 */
package com.cylara.news.deeplink

import android.content.Intent
import android.os.Bundle
import com.cylara.news.activity.NbcActivity
import com.cylara.news.activity.SplashActivity

class ExternalUrlActivity : NbcActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        val data = intent.data

        if (Intent.ACTION_VIEW == intent.action && data != null) {
            // retrieve the data from the intent data and set flags
            val splashIntent = Intent(this, SplashActivity::class.java)
            // NEW_TASK, CLEAR_TOP and TASK_ON_HOME start the splash as a launcher would, clearing
            // activities above an existing instance so that back returns to home.
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TOP).or(Intent.FLAG_ACTIVITY_TASK_ON_HOME))
            splashIntent.action = Intent.ACTION_MAIN
            splashIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            val bundle = Bundle()
            // launch the SplashActivity with the given data and extras
            bundle.putString("eid", data.toString())
            splashIntent.putExtra("external_web_content", bundle)
            startActivity(splashIntent)
            finish()
        }
    }
}
