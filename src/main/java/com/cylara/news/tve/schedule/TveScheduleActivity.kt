/*
 * Shows the full TV schedule as its own screen. onCreate sets the layout, styles the toolbar with
 * a back arrow, black background and left-aligned title, then places a TveScheduleFragment built
 * with true into the fragment container; getIntent is how other screens open it.
 */
package com.cylara.news.tve.schedule

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.cylara.news.R
import com.cylara.news.activity.NbcActivity

class TveScheduleActivity : NbcActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tve_schedule, 0)

        showHomeButtonWithShadow()

        supportActionBar?.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_back_arrow_tve))
        toolbar?.let {
            it.title = getString(R.string.full_tv_schedule)
            it.setBackgroundColor(ContextCompat.getColor(this, R.color.black))
            it.setTitleTextColor(ContextCompat.getColor(this, R.color.tve_text_color))
            it.titleLeftAlign()
        }

        // replace rather than add keeps the container to a single schedule fragment each time
        // onCreate runs.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer,
                        TveScheduleFragment.newInstance(true))
                .commit()
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent {
            return Intent(context, TveScheduleActivity::class.java)
        }
    }
}
