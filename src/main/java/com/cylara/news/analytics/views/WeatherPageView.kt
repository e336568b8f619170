/*
 * Weather page view that reuses every PageView field and narrows the allowed sub-section values to
 * four weather constants.
 */
package com.cylara.news.analytics.views

import androidx.annotation.StringDef

class WeatherPageView : PageView() {
    // subsections for specific Weather Page views

    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(WEATHER_LANDING, WEATHER_7_DAY, WEATHER_FORECAST, WEATHER_INTERACTIVE_LAYERS)
    annotation class WeatherSubSectionType


    /**
     * Only the lint annotation changes here, and the value still goes to PageView.setSubSection
     * and is put under its key.
     */
    override fun setSubSection(@WeatherSubSectionType subsection: String) {
        super.setSubSection(subsection)
    }



    companion object {
        const val WEATHER_LANDING: String = "weather landing"
        const val WEATHER_7_DAY: String = "7 day forecast"
        const val WEATHER_FORECAST: String = "forecast details"
        const val WEATHER_INTERACTIVE_LAYERS: String = "weather interactive layer page"
        /**
         * Not listed in WeatherSubSectionType, so lint flags it if it is passed as a sub-section,
         * while setSection accepts any string.
         */
        const val SECTION_WEATHER: String = "weather"
    }
}
