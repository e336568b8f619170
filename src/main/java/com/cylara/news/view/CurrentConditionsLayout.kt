/*
 * A ConstraintLayout that adds a custom night-mode drawable state, so state-list drawables and
 * colors on it can switch appearance. The flag is read once from XML attributes at inflation and
 * can be changed later through setNightModeEnabled; each change rebuilds the drawable state
 * through onCreateDrawableState.
 */
package com.cylara.news.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylara.news.R

class CurrentConditionsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private var isNightModeEnabled = false

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CurrentConditionsLayout, 0, 0)
        try {
            // Reads index 0 of the CurrentConditionsLayout styleable, and defaults to off when the
            // attribute is absent.
            isNightModeEnabled = typedArray.getBoolean(0, false)
            refreshDrawableState()
        } finally {
            typedArray.recycle()
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves one extra slot so the night-mode state can be merged into the array that the
        // superclass returns.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isNightModeEnabled) {
            mergeDrawableStates(drawableState, STATE_NIGHT_MODE_ENABLED)
        }

        return drawableState
    }

    fun setNightModeEnabled(enableNightMode: Boolean) {
        // An unchanged value skips the state refresh.
        if (isNightModeEnabled != enableNightMode) {
            isNightModeEnabled = enableNightMode
            refreshDrawableState()
        }
    }

    companion object {
        private val STATE_NIGHT_MODE_ENABLED = intArrayOf(R.attr.state_night_mode_enabled)
    }
}
