/*
 * Differs from DefaultItemAnimator in one flag: with it off, a change notification rebinds the
 * same holder in place rather than fading between an old holder and a new one.
 */
package com.cylara.news.weather.forecast.daily

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Item animator of the daily forecast list. Opening or closing a day's detail row inserts or
 * removes that row and rebinds the day rows only to swap their expand icons; those rebinds are
 * not cross-faded, so only the detail row itself animates in and out.
 */
class DayForecastItemAnimator : DefaultItemAnimator() {

    init {
        supportsChangeAnimations = false
    }
}
