/*
 * Hosts a single SettingsFragment in the settings layout and passes activity results on to it.
 */
package com.cylara.news.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity

/**
 * Activity that hosts the SettingsFragment.
 */
class SettingsActivity : NbcActivity() {

    private var settingsFragment: SettingsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings, 0)

        showHomeButtonWithShadow()

        // After the activity is recreated, the fragment manager already holds the fragment under
        // this tag. Reusing it avoids adding a second copy.
        settingsFragment = supportFragmentManager.findFragmentByTag(fragmentTag) as SettingsFragment?

        if (settingsFragment == null) {
            settingsFragment = SettingsFragment.newInstance()
            supportFragmentManager
                .beginTransaction()
                .add(com.urbanairship.push.fcm.R.id.container, settingsFragment as SettingsFragment, fragmentTag)
                .commitNow()

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the fragment whenever one is held.
        settingsFragment?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val LOG_TAG = "com.cylara.news.settings.SettingsActivity"
        const val TVE_LOGIN_REQUEST_CODE = 1000
        private val fragmentTag: String =
            SettingsFragment::class.java.simpleName

        fun getIntent(context: Context): Intent {
            return Intent(context, SettingsActivity::class.java)
        }
    }
}
