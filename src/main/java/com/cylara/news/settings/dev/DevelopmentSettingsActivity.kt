/*
 * Shows the developer settings screen. The activity sets its layout and an upper-cased toolbar
 * title, then places one preference fragment. That fragment binds an XML preference tree to the
 * database_name SharedPreferences file. The reset menu item clears values through DevSettings,
 * then has the fragment rebuild its screen so the preferences read storage again.
 */
package com.cylara.news.settings.dev

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.cylara.news.R
import com.cylara.news.activity.NbcActivity

import java.util.Locale

class DevelopmentSettingsActivity : NbcActivity() {

    companion object {
        fun getIntent(context: Context) = Intent(context, DevelopmentSettingsActivity::class.java)
    }

    /**
     * Held in a field so onOptionsItemSelected can call refresh on the same instance that onCreate
     * adds.
     */
    private val preferenceFragment = DevSettingsPreferenceFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_development_settings, 0)
        showHomeButtonWithShadow()
        toolbar?.title = getString(R.string.development_settings).uppercase(Locale.getDefault())

        // Using replace rather than add leaves one fragment in the container even if onCreate runs
        // again.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, preferenceFragment)
                .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.development_settings, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.reset -> {
                DevSettings.resetAllPreferences()
                // The order matters: the reset is written first, then refresh inflates the screen
                // again so each preference loads the reset values instead of showing old state.
                preferenceFragment.refresh()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    class DevSettingsPreferenceFragment : PreferenceFragmentCompat() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // PreferenceFragmentCompat.onCreate has already called onCreatePreferences, so the
            // crash preference exists here. Clicking it throws an uncaught RuntimeException that
            // crashes the app.
            findPreference<Preference>(getString(R.string.crash))?.setOnPreferenceClickListener {
                throw RuntimeException("Test Crash")
            }
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // Set before inflating, so every preference in the XML reads and writes the file that
            // DevSettings.init opens.
            preferenceManager.sharedPreferencesName = activity?.getString(R.string.database_name)
            addPreferencesFromResource(R.xml.preference_dev_settings)
        }

        fun refresh() {
            // addPreferencesFromResource merges into any existing screen, so the screen is cleared
            // first. Without that, the second inflation would not build a new tree.
            preferenceScreen = null
            addPreferencesFromResource(R.xml.preference_dev_settings)
        }
    }
}
