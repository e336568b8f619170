/*
 * Hosts the media submission form. onCreate builds a full-screen container in code, attaches a
 * SubmitMediaFragment to it under a fixed tag, and logs a "UGC: Submit Form" overlay action every
 * time it runs. Back presses go to that fragment first, and the activity closes only when the
 * fragment does not consume them.
 */
package com.cylara.news.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.overlays.OverlayAction
import com.cylara.news.fragment.SubmitMediaFragment

class SubmitMediaActivity : NbcActivity() {

    private var submitMediaFragment: SubmitMediaFragment? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val submitMediaContainer = FrameLayout(this)
        // The container needs this id so that both the transaction below and the fragment manager,
        // when it restores state, can find it.
        submitMediaContainer.id = R.id.submit_media_container
        submitMediaContainer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(submitMediaContainer, 0)
        toolbar?.title = getString(R.string.submit_media_activity_toolbar_title).toUpperCase()
        showHomeButtonWithShadow()
        // After a recreation the fragment manager has already restored the fragment under this
        // tag, so it is reused and a second copy is not added.
        submitMediaFragment = supportFragmentManager.findFragmentByTag(fragmentTag) as SubmitMediaFragment?
        if (submitMediaFragment == null) {
            submitMediaFragment = SubmitMediaFragment.newInstance()
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.submit_media_container, submitMediaFragment!!, fragmentTag)
                    .commit()
        }
        AnalyticsManager.getInstance().trackOverlayAsAction(OverlayAction("UGC: Submit Form"))
    }

    override fun onBackPressed() {
        // A true result means the fragment handled the press. False, or a missing fragment, falls
        // through to the default behaviour.
        if (submitMediaFragment?.onBackPressed() == true) {
            return
        }
        super.onBackPressed()
    }

    companion object {

        private val fragmentTag = SubmitMediaFragment::class.java.simpleName

        fun getIntent(context: Context): Intent {
            return Intent(context, SubmitMediaActivity::class.java)
        }
    }
}
