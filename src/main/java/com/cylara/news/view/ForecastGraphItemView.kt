/*
 * Draws one hourly column of a forecast graph. A bound layout shows the hour label, temperature,
 * rain chance, icon and wind, and onDraw paints grid lines, a filled precipitation area and a
 * temperature line above it. Callers chain setMinMaxGraph, setTemperature, setPrecipitation and
 * setHour, then call build to request a redraw. Each series holds the previous, current and next
 * hour's values, so neighbouring columns meet at shared midpoints.
 */
package com.cylara.news.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.cylara.news.R
import com.cylara.news.data.room.model.weather.Hour
import com.cylara.news.databinding.GraphItemLayoutBinding
import com.cylara.news.extensions.toDegrees
import com.cylara.news.settings.AppSettings
import com.cylara.news.utils.ManifestUtils

@Suppress(
    "WeakerAccess",
    "MemberVisibilityCanBePrivate",
    "unused"
)
class ForecastGraphItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding: GraphItemLayoutBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.graph_item_layout, this, true
    )
    /**
     * -1 means the bound is unset, and drawTemperatureGraph skips the line while either bound
     * equals -1.
     */
    private var minimumGraphValue = -1
    private var maximumGraphValue = -1
    private var temperature: IntArray? = null
    private var precipitation: IntArray? = null
    /**
     * Reused for both graphs to avoid allocating during onDraw, and reset by every generatePath
     * call.
     */
    private val path = Path()
    private val graphPaperLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val temperaturePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val precipitationPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val precipitationLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val settings = AppSettings(context)

    init {
        // ViewGroups skip onDraw by default, and without this call nothing in onDraw would be
        // painted.
        setWillNotDraw(false)

        graphPaperLinePaint.color = ContextCompat.getColor(
            context,
            R.color.hourly_forecast_graph_paper_line_color
        )
        graphPaperLinePaint.strokeWidth = 2f
        graphPaperLinePaint.pathEffect = null
        graphPaperLinePaint.style = Paint.Style.STROKE

        temperaturePaint.color = ContextCompat.getColor(
            context,
            R.color.hourly_forecast_graph_temperature_color
        )
        temperaturePaint.strokeWidth = 3f
        temperaturePaint.style = Paint.Style.STROKE

        precipitationPaint.color = ContextCompat.getColor(
            context,
            R.color.hourly_forecast_graph_precip_color
        )
        precipitationPaint.strokeWidth = 3f

        precipitationLinePaint.color = ContextCompat.getColor(
            context,
            R.color.hourly_forecast_graph_precip_line_color
        )
        precipitationLinePaint.strokeWidth = 3f
        precipitationLinePaint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawGrid(canvas)

        // Drawing order sets the layering, so the temperature line sits on top of the
        // precipitation area.
        drawPrecipitationGraph(canvas)
        drawTemperatureGraph(canvas)
    }

    fun setMinMaxGraph(min: Int, max: Int): ForecastGraphItemView {
        minimumGraphValue = min
        maximumGraphValue = max
        return this
    }

    fun setTemperature(vararg temperature: Int): ForecastGraphItemView {
        this.temperature = temperature
        return this
    }

    fun setPrecipitation(vararg precipitation: Int): ForecastGraphItemView {
        this.precipitation = precipitation
        return this
    }

    fun setHour(hour: Hour): ForecastGraphItemView {
        binding.run {
            // A validTimeUtc of 0 is treated as the current hour and shown with the now string
            // instead of a clock time.
            this.hour.text =
                if (hour.validTimeUtc == 0L) context.getString(R.string.now) else hour.getLocalTime("h a")

            // The value is shown unchanged when Fahrenheit is enabled and is otherwise converted
            // with toCelsius.
            val temperature = if (settings.isFahrenheitEnabled) hour.temperature.value else hour.temperature.toCelsius()
            this.temperature.text = temperature?.toString().toDegrees()

            this.rainPercentage.text = "${hour.precipitationChance}%"

            this.temperaturIcon.setImageURI(
                ManifestUtils.getInstance().manifest.appBaseUrls.getWeatherConditionIconUrl(hour.legacyIconCode)
            )

            this.wind.text = "${hour.wind.speed} ${hour.wind.directionCardinal}"
        }
        return this
    }

    private fun drawGrid(canvas: Canvas) {
        binding.run {
            // Height is split into thirds using integer division
            val gridSpacing =
                (graphContainer.height / 3).toFloat()

            // A container height of 300 gives a gridSpacing of 100, which places the two
            // horizontal lines at top + 100 and top + 200.
            canvas.drawLine(
                0f, graphContainer.top + gridSpacing,
                graphContainer.width.toFloat(),
                graphContainer.top + gridSpacing,
                graphPaperLinePaint
            )

            canvas.drawLine(
                0f, graphContainer.top + gridSpacing * 2,
                graphContainer.width.toFloat(),
                graphContainer.top + gridSpacing * 2,
                graphPaperLinePaint
            )

            // Draws a vertical divider at the left edge, from the view's top to the container's
            // bottom.
            canvas.drawLine(
                0f, 0f, 0f,
                (graphContainer.top + graphContainer.height).toFloat(),
                graphPaperLinePaint
            )
        }
    }

    private fun drawTemperatureGraph(canvas: Canvas) {
        if (minimumGraphValue == -1 || maximumGraphValue == -1 || temperature == null) return

        temperature?.let {
            canvas.drawPath(generatePath(it), temperaturePaint)
        }
    }

    private fun drawPrecipitationGraph(canvas: Canvas) {
        precipitation?.let {
            val path = generatePath(it)
            canvas.drawPath(path, precipitationPaint)
            // Paints the same path twice: precipitationPaint keeps the default FILL style for the
            // area, and precipitationLinePaint strokes the outline.
            canvas.drawPath(path, precipitationLinePaint)
        }
    }

    /**
     * Builds a closed shape whose top edge runs from the midpoint of the previous and current
     * values at the left edge, to the current value at the centre, to the midpoint of the current
     * and next values at the right edge. It then drops below the bottom so the area under the line
     * can be filled. OVERFLOW_BOUND pushes the sides 2 px outside the view. The array needs at
     * least three values.
     */
    private fun generatePath(array: IntArray): Path {
        path.reset()
        path.fillType = Path.FillType.EVEN_ODD

        val binding = binding.run {
            val horizontalPos = graphContainer.width.toFloat() / 2
            val y = getYValueFor(array[1].toDouble())
            val nextY = (getYValueFor(array[2].toDouble()) + y) / 2

            // A previous value of 0 starts the edge level with the current point. Otherwise, with
            // y at 120 and a previous y of 200, firstY is 160.
            val firstY = if (array[0] == 0) y else (getYValueFor(array[0].toDouble()) + y) / 2

            path.moveTo(-OVERFLOW_BOUND.toFloat(), firstY)

            path.lineTo(horizontalPos, y)

            // Because the control point equals the start point, this quadratic traces a straight
            // segment to the right edge.
            path.quadTo(horizontalPos, y, width + OVERFLOW_BOUND.toFloat(), nextY)
            path.lineTo(width + OVERFLOW_BOUND.toFloat(), height + OVERFLOW_BOUND.toFloat())
            path.lineTo(
                -OVERFLOW_BOUND.toFloat(),
                height + OVERFLOW_BOUND.toFloat()
            )
            path.close()

            return@run path
        }
        return binding
    }

    /**
     * Maps a value to a y coordinate, with larger values placed higher. With min 0, max 100, a
     * container top of 10 and a height of 300, the value 25 gives a ratio of 0.25, an
     * appliedHeight of 75 and y = 10 + 225 = 235.
     */
    private fun getYValueFor(valueToDisplay: Double): Float {
        val appliedHeight = binding.graphContainer.height.toFloat() * getRatioValue(valueToDisplay)
        return binding.graphContainer.top + (binding.graphContainer.height
            .toFloat() - appliedHeight)
    }

    private fun getRatioValue(valueToDisplay: Double): Float {
        // Values outside min..max give ratios below 0 or above 1, so they plot outside the
        // container.
        return (valueToDisplay - minimumGraphValue).toFloat() /
                (maximumGraphValue - minimumGraphValue)
    }

    fun build() {
        invalidate()
    }

    companion object {
        private const val OVERFLOW_BOUND = 2
    }
}
