/*
 * Hosts a ContactUsFragment inside a full-screen FrameLayout created in code, built from a
 * NavigationMenu passed in the launching intent. getIntent in the companion writes that extra, and
 * onCreate reads it back under the same key. The fragment is added only when none with the
 * class-name tag exists yet, so after recreation the restored instance is reused instead of
 * duplicated. If the extras or the menu are missing, the container stays empty.
 */
package com.cylara.news.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import com.cylara.news.R
import com.cylara.news.fragment.ContactUsFragment
import com.cylara.news.model.NavigationMenu

class AboutUsActivity : NbcActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FrameLayout(this).apply {
            id = R.id.contact_us_container
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The container id must be set before the transaction below runs, because that
            // transaction targets R.id.contact_us_container.
            setContentView(this, 0)
        }

        toolbar?.title = getString(R.string.about_us).toUpperCase()
        showHomeButtonWithShadow()

        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (fragment == null) {
            intent.extras?.let {
                it.getParcelable<NavigationMenu?>(ARGS_NAVIGATION_MENU)?.let { navigationMenu ->
                    val title = ContactUsFragment.newInstance(navigationMenu)
                    supportFragmentManager.beginTransaction()
                            .add(R.id.contact_us_container, title, fragmentTag)
                            .commit()
                }
            }
        }
    }

    companion object {
        private const val ARGS_NAVIGATION_MENU = "args_navigation_menu"
        private val fragmentTag = ContactUsFragment::class.java.simpleName
        fun getIntent(context: Context, navigationMenu: NavigationMenu) = Intent(context, AboutUsActivity::class.java)
                .putExtra(ARGS_NAVIGATION_MENU, navigationMenu)
    }
}
