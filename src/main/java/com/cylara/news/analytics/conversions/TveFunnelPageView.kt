/*
 * Records a TVE funnel page view whose page name is also passed to the base as the title. The init
 * block adds a flag key for the selector and sign-in pages. On sign-in it also adds the provider
 * name when a provider is given. Other page names get only the base fields.
 */
package com.cylara.news.analytics.conversions

import com.cylara.cpc.core.model.MVPD
import com.cylara.news.analytics.Viewable
import kotlin.annotation.AnnotationRetention

class TveFunnelPageView(
        @PageNameDef override val pageName: String,
        mvpd: MVPD?
) : TveFunnel(pageName), Viewable {

    @Retention(AnnotationRetention.SOURCE)
    annotation class PageNameDef

    init {
        pageName.let {
            when (it) {
                OPEN_MVPD_SELECTOR -> {
                    put("tve.passmvpdselector", "true")
                }
                // No extra values are tracked for this page.
                CHOOSE_ALTERNATE_PROVIDER -> Unit
                PROVIDER_SIGN_IN -> {
                    put("tve.passsignin", "true")
                    mvpd?.let { mvpd -> put("tve.passmvpd", mvpd.name) }
                }

                else -> Unit
            }
        }
    }

    companion object {
        const val OPEN_MVPD_SELECTOR = "Open MVPD Selector"
        const val CHOOSE_ALTERNATE_PROVIDER = "Choose Alternate Provider"
        const val PROVIDER_SIGN_IN = "Provider Sign-In"
    }
}
