/*
 * Pop-up dialog for a weather alert. It shows the text passed in the ALERT_MESSAGE extra and
 * offers two buttons handled by onClick. Go-to-weather opens HomeActivity with alert flags plus
 * every extra this activity received, then closes; cancel just closes. The pop-up and each choice
 * are tracked as analytics actions.
 */
package com.cylara.news.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.newnav.home.HomeActivity

class TwcNotificationActivity : NbcActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_twc_notification_dialog, 0)
        val description = findViewById<TextView>(R.id.description)
        val goToWeatherButton = findViewById<TextView>(R.id.go_to_weather_button)
        val cancelButton = findViewById<TextView>(R.id.cancel_button)
        // A missing extra or intent gives null here, which leaves the description blank.
        val alertText = intent?.extras?.getString("ALERT_MESSAGE")
        description.text = alertText
        goToWeatherButton.setOnClickListener(this)
        cancelButton.setOnClickListener(this)

        AnalyticsManager.getInstance().trackAction("weather alert pop up", "TWC Alert Setting")
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.go_to_weather_button -> {
                AnalyticsManager.getInstance().trackAction("go to weather", "TWC Alert Setting")
                val passedIntent = intent
                // With no extras at all the click is tracked, but nothing else happens and the
                // dialog stays open.
                val bundle = passedIntent.extras ?: return
                val twcHomeIntent = Intent(this, HomeActivity::class.java)
                twcHomeIntent.putExtra(ALERT, true)
                twcHomeIntent.putExtra("GO_TO_WEATHER", true)
                // putExtras runs last, so an incoming extra with the key ALERT or "GO_TO_WEATHER"
                // overwrites the values set just above.
                twcHomeIntent.putExtras(bundle)
                startActivity(twcHomeIntent)
                finish()
            }
            R.id.cancel_button -> {
                AnalyticsManager.getInstance().trackAction("cancel", "TWC Alert Setting")
                finish()
            }
        }
    }

    companion object {

        /**
         * Key for the boolean extra that marks a HomeActivity launch as coming from this alert
         * dialog.
         */
        const val ALERT = "com.cylara.news.activity.TwcNotificationActivity.alert"
    }
}
