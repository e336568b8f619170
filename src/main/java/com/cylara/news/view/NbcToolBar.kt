/*
 * A custom Toolbar that inflates its own title layout holding a title TextView and a branding
 * ImageView, and switches between the two by sliding each vertically by one toolbar height.
 * Showing a title moves the branding up out of view, and hiding it moves the title down and brings
 * the branding back. The title layout's width toggles between wrap-content and match-parent to
 * either center its content or stretch it. Boolean resources choose the branding's alignment. Taps
 * on either view go to a single OnTitleClickListener.
 */
package com.cylara.news.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.cylara.news.R

/**
 * defStyleAttr defaults to the theme's toolbarStyle attribute, so a toolbar built without a style
 * still picks up the themed one.
 */
class NbcToolBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr), View.OnClickListener {

    private val titleView: TextView

    private val stationBranding: ImageView
    private val toolbarTitleLayout: RelativeLayout
    private var titleClickListener: OnTitleClickListener? = null
    private var toolbarContentWidth = 0
    var weatherMenuWidth = 0

    init {
        // toolbarHeight is a getter with no backing field, so reading it here, before its
        // declaration, still returns the resource value.
        val toolbarParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight.toInt())
        this.layoutParams = toolbarParams
        // attachToRoot is true, so the inflated views become children of this toolbar and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.toolbar_title_layout, this, true)
        titleView = findViewById(R.id.title)
        stationBranding = findViewById(R.id.station_branding_icon)
        toolbarTitleLayout = findViewById(R.id.toolbar_title_layout)
        // Give the inflated title layout the toolbar height and center it
        var params = toolbarTitleLayout.layoutParams as LayoutParams
        params.height = toolbarHeight.toInt()
        params.gravity = Gravity.CENTER
        toolbarTitleLayout.layoutParams = params
        toolbarTitleLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                toolbarContentWidth = toolbarTitleLayout.width
                // The listener removes itself, so toolbarContentWidth holds the width from the
                // first layout only; later width changes from enableCenterAlign do not update it.
                v.removeOnLayoutChangeListener(this)
            }
        })
        titleView.setOnClickListener(this)
        stationBranding.setOnClickListener(this)
    }

    /**
     * Re-read from resources on every access rather than cached.
     */
    private val toolbarHeight: Float
        get() = resources.getDimension(R.dimen.toolbar_height)

    private val isTopNewsBrandingLeftAlign: Boolean
        get() = resources.getBoolean(R.bool.is_top_news_left_icon)

    private val isWeatherBrandingLeftAlign: Boolean
        get() = resources.getBoolean(R.bool.is_weather_left_icon)

    /**
     * With isWrap true the layout shrinks to its content and the CENTER gravity set in init
     * centers it; with false it fills the toolbar. Any right margin is cleared either way.
     */
    private fun enableCenterAlign(isWrap: Boolean) {
        val params = toolbarTitleLayout.layoutParams as LayoutParams
        params.width = if (isWrap) LayoutParams.WRAP_CONTENT else LayoutParams.MATCH_PARENT
        params.rightMargin = 0
        toolbarTitleLayout.layoutParams = params
    }

    /**
     * Nothing shown here removes the ALIGN_PARENT_START rule, so the title stays start-aligned
     * after this call.
     */
    fun titleLeftAlign() {
        val params = titleView.layoutParams as RelativeLayout.LayoutParams
        params.width = LayoutParams.MATCH_PARENT
        params.addRule(RelativeLayout.ALIGN_PARENT_START)
        titleView.gravity = Gravity.START
        titleView.layoutParams = params
    }

    /**
     * Both views move by one toolbar height to leave the visible band. With a height of 56,
     * showing puts the title at 0 and the branding at -56 (above). Hiding puts the title at +56
     * (below) and the branding at 0.
     */
    private fun titleVisibility(showTitle: Boolean) {
        if (showTitle) {
            titleView.translationY = 0f
            stationBranding.translationY = -toolbarHeight
        } else {
            titleView.translationY = toolbarHeight
            stationBranding.translationY = 0f
        }
    }

    /**
     * The translations match titleVisibility. The title layout is wrapped so it centers while the
     * title shows, and stretched while the branding shows.
     */
    fun titleVisibilityForWeather(showTitle: Boolean) {
        if (showTitle) {
            enableCenterAlign(true)
            titleView.translationY = 0f
            stationBranding.translationY = -toolbarHeight
        } else {
            titleView.translationY = toolbarHeight
            stationBranding.translationY = 0f
            enableCenterAlign(false)
        }
    }

    /**
     * visible=true selects the top-news alignment flag and app_branding_icon, while false selects
     * the weather flag and station_branding. The translation is reset so the icon is in view.
     * Start alignment also stretches the layout so the icon reaches the toolbar's start edge.
     * Otherwise only the rule is removed and the width is left as it was.
     */
    fun updateBrandingIcon(visible: Boolean) {
        stationBranding.translationY = 0f
        val isLeftMargin = if (visible) isTopNewsBrandingLeftAlign else isWeatherBrandingLeftAlign
        val params = stationBranding.layoutParams as RelativeLayout.LayoutParams
        if (isLeftMargin) {
            enableCenterAlign(false)
            params.addRule(RelativeLayout.ALIGN_PARENT_START)
        } else {
            params.removeRule(RelativeLayout.ALIGN_PARENT_START)
        }
        stationBranding.layoutParams = params
        stationBranding.setImageResource(if (visible) R.drawable.app_branding_icon else R.drawable.station_branding)
    }

    /**
     * This always applies navy blue, so callers wanting another color must set it afterwards.
     */
    private fun setTitleText(title: String?) {
        enableCenterAlign(true)
        titleView.text = title
        titleView.setTextColor(this.resources.getColor(R.color.navy_blue, null))
    }

    fun setWeatherTitle(title: String) {
        titleView.visibility = VISIBLE
        setTitleText(title)
        // This must come after setTitleText, which would otherwise leave the text navy blue.
        titleView.setTextColor(this.resources.getColor(R.color.weather_selected_location_text_color, null))
        stationBranding.translationY = -toolbarHeight
        titleView.translationY = 0f
    }

    /**
     * Returns the inner TextView's text, not Toolbar's built-in title.
     */
    override fun getTitle(): CharSequence {
        return titleView.text
    }

    /**
     * This takes String?, so it is an extra overload: calls with a CharSequence still reach
     * Toolbar's own setTitle. Null or empty text only hides the view and leaves the translations
     * untouched.
     */
    fun setTitle(title: String?) {
        if (title.isNullOrEmpty()) {
            titleView.visibility = GONE
        } else {
            titleView.visibility = VISIBLE
            setTitleText(title)
            titleVisibility(true)
        }
    }

    override fun setTitleTextColor(color: Int) {
        titleView.setTextColor(color)
    }

    /**
     * titleVisibility(true) first moves the branding above, then the title is moved below, so both
     * end up out of view while the text is kept.
     */
    fun clearTitle() {
        titleVisibility(true)
        titleView.translationY = toolbarHeight
    }

    fun setOnTitleClickListener(onTitleClickListener: OnTitleClickListener?) {
        titleClickListener = onTitleClickListener
    }

    fun setTextSize(size: Float) {
        titleView.textSize = size
    }

    fun setTypeface(fontFamily: String, style: Int) {
        titleView.typeface = Typeface.create(fontFamily, style)
    }

    /**
     * Both views trigger the same callback, and nothing happens when no listener is set.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.station_branding_icon, R.id.title -> {
                if (titleClickListener != null) {
                    titleClickListener!!.onTitleClicked()
                }
            }
        }
    }

    /**
     * y1 is how far the branding slides up (it is negated) and y2 is the title's target offset.
     * For example, y1 equal to the toolbar height and y2 = 0 reproduces the shown-title state.
     * Both animations start at once.
     */
    fun animateToolbarTitle(y1: Int, y2: Int, isWeather: Boolean) {
        if (isWeather) {
            enableCenterAlign(true)
            stationBranding.animate().translationY(-y1.toFloat()).start()
        }
        titleView.animate().translationY(y2.toFloat()).start()
    }

    interface OnTitleClickListener {
        fun onTitleClicked()
    }
}
