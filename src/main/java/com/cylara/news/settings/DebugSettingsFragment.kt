/*
 * Shows the debug settings screen: a toolbar whose back arrow calls onBackPressed, the preference
 * list embedded in debugContainer, and an app version label.
 */
package com.cylara.news.settings

import android.os.Bundle
import android.view.View
import com.cylara.news.NbcFragment
import com.cylara.news.home.databinding.FragmentDebugSettingsBinding
import com.nbcuni.telemundostation.telemundo51.R

class DebugSettingsFragment : NbcFragment<FragmentDebugSettingsBinding>(FragmentDebugSettingsBinding::inflate) {

    val debugPreferenceFragment = DebugPreferenceFragment()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationIcon(R.drawable.ic_chevron_left)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        val transaction = childFragmentManager.beginTransaction()
        // Replace keeps at most one fragment in the container each time the view is created, and
        // it reuses the same instance.
        transaction.replace(R.id.debugContainer, debugPreferenceFragment, null)
        transaction.commit()

        // The version shown is the literal "8.6" formatted into the feedback_app_version string.
        val appVersion = getString(R.string.feedback_app_version, "8.6")
        binding.appVersion.text = appVersion
    }
}
