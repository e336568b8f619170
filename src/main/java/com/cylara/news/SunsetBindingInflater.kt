/*
 * Works as a function from LayoutInflater to ActivitySunsetBinding, so it can be passed wherever
 * such an inflate function is expected.
 */
package com.cylara.news

import android.view.LayoutInflater
import com.cylara.news.shared.databinding.ActivitySunsetBinding

object SunsetBindingInflater : (LayoutInflater) -> ActivitySunsetBinding {
    override fun invoke(inflater: LayoutInflater): ActivitySunsetBinding {
        return ActivitySunsetBinding.inflate(inflater)
    }
}
