/*
 * Groups four nullable Boolean debug switches under a lateinit holder; reading debug before it is
 * assigned throws.
 */
package com.cylara.news.model

class FeatureFlagsTest {
    lateinit var debug: Debug

    class Debug {
        var enabledWeatherAlerts: Boolean? = null
        var enableSchoolAlerts: Boolean? = null
        var enableMarketingBuild: Boolean? = null
        var enableBreakingNews: Boolean? = null
    }

}
