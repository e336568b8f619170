/*
 * Draws an animated circular gauge: a full background disc, a gradient wedge from twelve o'clock
 * sweeping currentPercentage of 360 degrees, then a smaller disc on top that leaves the wedge
 * visible only as a ring. An uppercase title goes above the centre and the number with its unit
 * below. setValue sets the target and invalidates. Each onDraw posts runnableAction 10 ms later,
 * which moves the drawn number one step toward the target and invalidates again until the two
 * match. Width comes from device width and is reset in onMeasure, onConfigurationChanged and
 * setValue, and height is width plus two paddings.
 */
package com.cylara.news.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.cylara.news.R
import com.cylara.news.extensions.toNonNull
import com.cylara.news.utils.DeviceInfo
import java.util.Locale

class NbcPieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : 
  View(context, attrs, defStyleAttr, defStyleRes) {

  private val textMeasureRect = Rect()
  private val ovalRect = RectF()
  private val outerOvalRect = RectF()
  private var pieChartPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private var outerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private var backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private var titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
  private var valuePaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private var unitPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private var viewWidth: Int = 0
  private var sidePadding: Int = 0
  private var type: String? = null
  private var unit: String? = null
  private var percentage: Int = 0
  /**
   * The number actually drawn. It starts at 0, so a first value of 40 takes 40 steps, at least 400
   * ms, to reach.
   */
  private var currentPercentage: Int = 0

  // Moves the displayed percentage one step toward the target and redraws
  private val runnableAction = object : Runnable {
    override fun run() {
      // Once the two are equal nothing is invalidated, so the redraw loop stops until setValue
      // changes the target.
      if (currentPercentage != percentage) {
        if (currentPercentage < percentage) {
          currentPercentage++
        } else if (currentPercentage > percentage) {
          currentPercentage--
        }
        invalidate()
      }
    }
  }

  init {
    val arcColor = ContextCompat.getColor(context, R.color.nbc_pie_chart_arc_color)
    val defaultColor = ContextCompat.getColor(context, R.color.nbc_pie_chart_bg)
    // With null positions the seven colours are spaced evenly, so only the start of the sweep
    // blends from the background colour into the arc colour.
    val colors = intArrayOf(defaultColor, arcColor, arcColor, arcColor, arcColor, arcColor, arcColor)

    with(pieChartPaint) {
      this.color = arcColor
      this.strokeWidth = 2f
      this.shader = SweepGradient(0f, 0f, colors, null)
    }

    with(unitPaint) {
      color = ContextCompat.getColor(context, R.color.nbc_pie_chart_unit_color)
      textSize = resources.getDimension(R.dimen.nbc_pie_chart_unit_size)
      strokeWidth = 2f
    }

    with(valuePaint) {
      color = ContextCompat.getColor(context, R.color.nbc_pie_chart_value_color)
      textSize = resources.getDimension(R.dimen.nbc_pie_chat_value_size)
      strokeWidth = 2f
    }

    with(outerCirclePaint) {
      // Colour of the inner disc that covers the centre of the wedge.
      color = if (DeviceInfo.isDeviceAPhone(context)) Color.WHITE else
        ContextCompat.getColor(context, R.color.day_forecast_detail_view_tab_bg)
      strokeWidth = 2f
    }

    with(backgroundPaint) {
      color = defaultColor
      strokeWidth = 2f
    }

    with(titlePaint) {
      color = ContextCompat.getColor(context, R.color.nbc_pie_chart_title_text_color)
      textSize = resources.getDimension(R.dimen.nbc_pie_chat_title_size)
      strokeWidth = 2f
    }

    // Integer division: a 1080 px phone gives 360, a 1600 px tablet gives 266.
    viewWidth = if (isTablet) DeviceInfo.getDeviceWidth() / 6 else DeviceInfo.getDeviceWidth() / 3
    sidePadding = DeviceInfo.getValuesInPixel(5)
    currentPercentage = 0
  }

  private val isTablet: Boolean
    get() = DeviceInfo.isDeviceATablet(context)

  private val mapOpenButtonHeight: Int
    get() = resources.getDimensionPixelSize(R.dimen.map_open_button_height)

  private val mapTransparentViewWidth: Int
    get() = resources.getDimensionPixelSize(R.dimen.transparent_view_width)

  private val artHouseRegular: Typeface
    get() = Typeface.create(ResourcesCompat.getFont(context, R.font.ah_regular), Typeface.NORMAL)

  override fun onDraw(canvas: Canvas) {
    // Example with width 360, padding 10, height 380: the wedge oval is (10,20,350,360), 340 px
    // square, and the inner oval (20,30,340,350) is 320 px, leaving a 10 px ring.
    ovalRect.set(sidePadding.toFloat(), (2 * sidePadding).toFloat(), (viewWidth - sidePadding).toFloat(), (height - 2 * sidePadding).toFloat())
    outerOvalRect.set((2 * sidePadding).toFloat(), (2 * sidePadding).toFloat() + sidePadding, (viewWidth - (2 * sidePadding)).toFloat(), ((height - (2 * sidePadding)) - sidePadding).toFloat())

    canvas.drawArc(ovalRect, -90f, 360f, true, backgroundPaint)
    // Each percent is 3.6 degrees, so 25 sweeps 90 degrees clockwise from the top.
    canvas.drawArc(ovalRect, -90f, (currentPercentage * 3.6).toFloat(), true, pieChartPaint)
    canvas.drawArc(outerOvalRect, -90f, 360f, true, outerCirclePaint)

    // Overrides the size set in init on every draw.
    titlePaint.textSize = DeviceInfo.getValuesInPixel(9).toFloat()
    titlePaint.typeface = artHouseRegular
    // Until setValue supplies a type, an empty title is measured.
    titlePaint.getTextBounds(type.orEmpty(), 0, type.orEmpty().length, textMeasureRect)

    val yAxisPos = (height / 2).toFloat()

    if (!type.isNullOrEmpty()) {
      // Titles too wide for the chart are wrapped into a centered multi-line layout
      if (ovalRect.width() - 2 * (2 * sidePadding) - titlePaint.measureText(type!!) < 0) {
        val myText = type!!
        val staticLayout = StaticLayout.Builder.obtain(myText, 0, myText.length, titlePaint, (ovalRect.width() - 2 * (2 * sidePadding)).toInt())
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, 1f)
            .setIncludePad(false)
            .build()
        canvas.save()
        val textXAxis = ovalRect.left + (ovalRect.width() - staticLayout.width) / 2
        // Places the wrapped block about one line height plus 10 px above half the oval's height.
        val textYAxis = (ovalRect.height() / 2) - 10 - textMeasureRect.height()
        canvas.translate(textXAxis, textYAxis)
        staticLayout.draw(canvas)
        canvas.restore()
      } else {
        // A single-line title is centred on the view width, with its baseline one text height
        // above the vertical centre.
        val xpos = (viewWidth - titlePaint.measureText(type!!)) / 2
        val ypos = (yAxisPos - textMeasureRect.height())
        canvas.drawText(type!!, xpos, ypos, titlePaint)
      }
    }

    valuePaint.textSize = DeviceInfo.getValuesInPixel(27).toFloat()
    valuePaint.typeface = artHouseRegular
    unitPaint.textSize = DeviceInfo.getValuesInPixel(12).toFloat()
    unitPaint.typeface = artHouseRegular
    // This string is never empty, so the value is drawn only when the unit is non-empty.
    val valueText = "" + currentPercentage.toString()

    if (valueText.isNotEmpty() && !unit.isNullOrEmpty()) {
      // Centres the value and unit as one run; the unit starts right where the value's measured
      // width ends.
      val xPos = ((viewWidth - valuePaint.measureText(valueText) - unitPaint.measureText(unit!!)) / 2)
      valuePaint.getTextBounds(valueText, 0, valueText.length, textMeasureRect)
      canvas.drawText(valueText, xPos, yAxisPos + textMeasureRect.height(), valuePaint)
      unitPaint.getTextBounds(valueText, 0, valueText.length, textMeasureRect)
      canvas.drawText(unit!!, xPos + valuePaint.measureText(valueText), yAxisPos + textMeasureRect.height(), unitPaint)
    }

    // Posting on every draw keeps the animation going; see runnableAction.
    postDelayed(runnableAction, 10)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // Tablets take the width the parent measured, while phones keep the width computed from the
    // device and ignore the spec.
    if (isTablet) {
      viewWidth = measuredWidth
    }
    // Height is the width plus two paddings, e.g. 360 + 20 = 380.
    setMeasuredDimension(viewWidth, viewWidth + sidePadding * 2)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)

    if (isTablet) {
      // In landscape the map view and button widths are taken off before dividing by six.
      viewWidth = if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
        DeviceInfo.getDeviceWidth() / 6
      } else {
        (DeviceInfo.getDeviceWidth() - mapTransparentViewWidth - mapOpenButtonHeight) / 6
      }
    }
  }

  fun setValue(value: Int, unit: String?, type: String?) {
    // Repeats the landscape width rule, because a value can be set without a configuration change
    // having run.
    if (isTablet && DeviceInfo.isDeviceInLandscapeOrientation()) {
      viewWidth = (DeviceInfo.getDeviceWidth() - mapTransparentViewWidth - mapOpenButtonHeight) / 6
    }

    this.percentage = value
    // Unit and title are stored in upper case for the default locale, so the text is drawn that
    // way.
    this.unit = unit.toNonNull().toUpperCase(Locale.getDefault())
    this.type = type.toNonNull().toUpperCase(Locale.getDefault())
    invalidate()
  }
}
