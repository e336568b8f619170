/*
 * Hosts the full featured clips list on its own screen. It styles the toolbar with a back arrow, a
 * black background and a left-aligned title. It then places a FeaturedClipsFragment created with
 * showFullSchedule set to true, so the list shows every clip along with loading and error states.
 */
package com.cylara.news.tve.featuredclips

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity

class FeaturedClipsActivity : NbcActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_featured_clips, 0)
        showHomeButtonWithShadow()
        supportActionBar?.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_back_arrow_tve))

        toolbar?.apply {
            title = getString(R.string.news_videos)
            setBackgroundColor(ContextCompat.getColor(this@FeaturedClipsActivity, R.color.black))
            setTitleTextColor(ContextCompat.getColor(this@FeaturedClipsActivity, R.color.tve_text_color))
            titleLeftAlign()
        }

        // After recreation the fragment manager restores the fragment by its tag, so adding one
        // only when none is found keeps a second copy from stacking in the container.
        if (supportFragmentManager.findFragmentByTag(fragmentTag) == null) {
            val fragment = FeaturedClipsFragment.newInstance(showFullSchedule = true)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, fragment, fragmentTag)
                    .commit()
        }
    }

    companion object {
        private val fragmentTag = FeaturedClipsFragment::class.java.simpleName

        @JvmStatic
        fun getIntent(context: Context) = Intent(context, FeaturedClipsActivity::class.java)
    }
}
