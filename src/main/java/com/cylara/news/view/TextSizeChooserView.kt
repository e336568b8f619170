/*
 * Shows a popup holding a radio group of three text sizes, saves the picked size to
 * AppSettings.textZoomLevel and tells an optional listener. The constructor inflates the group,
 * registers this popup as its change listener, then restores the saved selection. setAnchorView
 * must be called before show or toggle, because the popup drops down below that view.
 */
package com.cylara.news.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.RadioGroup
import com.cylara.news.R
import com.cylara.news.settings.AppSettings

class TextSizeChooserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : PopupWindow(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
), RadioGroup.OnCheckedChangeListener {
    /**
     * Each size is the value written to and matched against the stored text zoom level.
     */
    enum class TextSize(val size: Int) {
        SMALL(75), MEDIUM(100), LARGE(125);

        companion object {
            // Falls back to MEDIUM when no entry matches the stored zoom level
            fun fromSize(size: Int): TextSize {
                for (textSize in values()) {
                    if (textSize.size == size) return textSize
                }
                return MEDIUM
            }
        }
    }

    private var radioGroup: RadioGroup
    private var settings: AppSettings
    private var anchorView: View? = null
    private var textSizeChangeListener: OnTextSizeChangeListener? = null

    init {
        val inflater = LayoutInflater.from(context)
        this.radioGroup = inflater.inflate(R.layout.text_size_chooser_view, null) as RadioGroup
        this.settings = AppSettings(context)
        this.radioGroup.setOnCheckedChangeListener(this)
        setContentView(radioGroup)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
        setOutsideTouchable(true)
        setFocusable(true)
        restoreSelection()
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Any id other than small or large, including an unknown one, counts as MEDIUM.
        val textSize: TextSize = when (checkedId) {
            R.id.small -> TextSize.SMALL
            R.id.large -> TextSize.LARGE
            else -> TextSize.MEDIUM
        }
        // Saving and notifying happen only when the choice differs from what is stored. For
        // example, with 125 stored and small picked, 75 is saved and the listener receives SMALL.
        if (textSize != TextSize.fromSize(settings.textZoomLevel)) {
            settings.textZoomLevel = textSize.size
            if (textSizeChangeListener != null) {
                textSizeChangeListener!!.onTextSizeChange(textSize)
            }
        }
    }

    fun setOnTextSizeChangeListener(listener: OnTextSizeChangeListener?) {
        this.textSizeChangeListener = listener
    }

    fun setAnchorView(anchorView: View) {
        this.anchorView = anchorView
    }

    fun show() {
        // Calling show before setAnchorView throws IllegalStateException with this message.
        val anchorView = checkNotNull(this.anchorView) {
            "The anchor view cannot be null. Use setAnchorView(View) to set the anchor view"
        }
        showAsDropDown(anchorView)
    }

    fun toggle() {
        if (isShowing()) {
            dismiss()
        } else {
            show()
        }
    }

    /**
     * This runs after the change listener is registered, so check() also fires onCheckedChanged.
     * Nothing is saved then, because the choice equals the stored size. For example, a stored 90
     * maps to MEDIUM, medium is checked, and MEDIUM matches fromSize(90).
     */
    private fun restoreSelection() {
        when (TextSize.fromSize(settings.textZoomLevel)) {
            TextSize.SMALL -> radioGroup.check(R.id.small)
            TextSize.LARGE -> radioGroup.check(R.id.large)
            TextSize.MEDIUM -> radioGroup.check(R.id.medium)
        }
    }

    interface OnTextSizeChangeListener {
        fun onTextSizeChange(newTextSize: TextSize?)
    }
}
