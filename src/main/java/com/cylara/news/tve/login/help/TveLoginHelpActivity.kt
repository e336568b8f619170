/*
 * Shows the sign-in help screen: onCreate inflates the help layout and styles the toolbar with a
 * back arrow, a left-aligned title and a background chosen by screen size, while
 * onConfigurationChanged re-applies the root view's padding from dimension resources. Other
 * screens open it through the intent built by getIntent.
 */
package com.cylara.news.tve.login.help

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.utils.DeviceInfo

class TveLoginHelpActivity : NbcActivity() {

    companion object {
        @JvmStatic fun getIntent(context: Context): Intent {
            return Intent(context, TveLoginHelpActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_tve_sign_in_help, 0)

        showHomeButtonWithShadow()

        val actionBar = supportActionBar
        // supportActionBar is null when no action bar is set, so the home-button setup is skipped
        // then.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_back_arrow_tve))
        }

        toolbar?.apply {
            // If running on tablet, use rounded background
            if (DeviceInfo.isAbove7inchTablet(this@TveLoginHelpActivity)) {
                setBackgroundResource(R.drawable.tve_toolbar_rounded_background)
            } else {
                setBackgroundColor(ContextCompat.getColor(this@TveLoginHelpActivity, R.color.black))
            }
            title = getString(R.string.how_to_sign_in)
            titleLeftAlign()
        }

        setTitleTextColor(ContextCompat.getColor(this, R.color.tve_text_color))
    }

    /**
     * Runs when the activity handles a configuration change itself instead of being recreated, so
     * the layout is not inflated again; the padding dimensions are read again so values for the
     * new configuration, such as another orientation, take effect.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val rootView = findViewById<View>(R.id.root_view)

        if (rootView != null) {
            val leftRightPadding = resources.getDimensionPixelSize(R.dimen.tve_login_left_right_padding)
            val topPadding = resources.getDimensionPixelSize(R.dimen.tve_login_top_padding)
            val bottomPadding = resources.getDimensionPixelSize(R.dimen.tve_login_bottom_padding)
            rootView.setPaddingRelative(leftRightPadding, topPadding, leftRightPadding, bottomPadding)
        }
    }
}
