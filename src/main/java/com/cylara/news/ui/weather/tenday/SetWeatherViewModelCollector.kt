/*
 * Turns a forecast API result into per-day display models for the ten-day weather screen and
 * publishes them on the view model. For every daily forecast, a TenDayDetailsVM is built with one
 * TenDayConditionVM per condition. Each condition model carries a localized title, an icon, value
 * text and optional composable content. Strings come from the view model's appContext, and the
 * finished list is emitted on its forecastFlow, so callers must invoke this from a coroutine.
 */
package com.cylara.news.ui.weather.tenday

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.cylara.news.network.ApiResult
import com.cylara.news.network.unwrapOrNull
import com.cylara.news.ui.forecast.ForecastUiModel
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostation.telemundo51.R

/**
 * Keeps no state of its own; each call reads appContext from the given view model and writes to
 * its forecastFlow.
 */
internal class SetWeatherViewModelCollector(private val viewModel: TenDayViewModel) {
    /******************************************************************************************
     * Function: invoke(ApiResult<ForecastUiModel>)
     *
     * Description: This will update the forecast flow on the view model when the api result comes back
     *
     * Inputs:              apiResult - the forecast api result
     * Outputs:             Updated forecastFlow on the View Model.
     *******************************************************************************************/
    suspend operator fun invoke(apiResult: ApiResult<ForecastUiModel>) {
        // If unwrapOrNull returns null or dailyForecasts is null, the chain stops here and the
        // empty-list fallback at the end is emitted instead.
        val hourlyForecasts = apiResult.unwrapOrNull()?.dailyForecasts?.map { day ->
            TenDayDetailsVM(
                dayForecast = day,
                conditions = (if (MarketUtils.isTablet()) listOf(
                    Condition.CONDTYPE_PRECIP,
                    Condition.CONDTYPE_FEELSLIKE,
                    Condition.CONDTYPE_SUNSET,
                    Condition.CONDTYPE_HUMIDITY,
                    Condition.CONDTYPE_WIND,
                    Condition.CONDTYPE_AD,
                    Condition.CONDTYPE_UV,
                    Condition.CONDTYPE_MOON,
                ) else Condition.entries).map { condition ->
                    viewModel.appContext.run {
                        // appContext is the receiver of run here, so each getString call resolves
                        // against the application context.
                        when (condition) {
                            Condition.CONDTYPE_PRECIP -> TenDayConditionVM(
                                title = getString(R.string.precipitation),
                                iconResId = day.precipitationIcon,
                                valueAnnotatedString = AnnotatedString(day.precipitationText),
                                conditionType = Condition.CONDTYPE_PRECIP
                            )

                            Condition.CONDTYPE_FEELSLIKE -> TenDayConditionVM(
                                title = getString(R.string.temperature),
                                iconResId = R.drawable.ic_feels_like,
                                otherContent = { TenDayFeelsLikeContent(day) },
                                conditionType = Condition.CONDTYPE_FEELSLIKE
                            )

                            Condition.CONDTYPE_HUMIDITY -> TenDayConditionVM(
                                title = getString(R.string.humidity),
                                iconResId = R.drawable.humidity,
                                valueAnnotatedString = AnnotatedString(day.humidityText),
                                conditionType = Condition.CONDTYPE_HUMIDITY
                            )

                            Condition.CONDTYPE_WIND -> TenDayConditionVM(
                                title = getString(R.string.wind),
                                iconResId = R.drawable.ic_wind,
                                valueAnnotatedString = buildAnnotatedString {
                                    // Splits on single spaces, so "12 mph" gives the tokens "12"
                                    // and "mph"; the number is appended in the default style and "
                                    // mph" at 17sp, while any third token is dropped.
                                    val wind = day.windText.split(" ")
                                    // A text with no space, including an empty string, splits into
                                    // a single token, so the value shows "-" instead.
                                    if (wind.size > 1) {
                                        append(wind[0])
                                        withStyle(SpanStyle(fontSize = 17.sp)) {
                                            append(" ")
                                            append(wind[1])
                                        }
                                    } else {
                                        append("-")
                                    }
                                },
                                changed = day.windDirection,
                                conditionType = Condition.CONDTYPE_WIND,
                                changedContent = { TenDayWindDirectionContent(day) }
                            )

                            Condition.CONDTYPE_SUNSET -> TenDayConditionVM(
                                title = getString(R.string.sun),
                                iconResId = R.drawable.sun,
                                valueAnnotatedString = AnnotatedString(day.sunsetText),
                                conditionType = Condition.CONDTYPE_SUNSET,
                                otherContent = { TenDaySunContent(day) }
                            )

                            // The ad slot has no title, icon or value text; only its composable
                            // content is shown for that day.
                            Condition.CONDTYPE_AD -> TenDayConditionVM(
                                title = null,
                                iconResId = null,
                                valueAnnotatedString = null,
                                conditionType = Condition.CONDTYPE_AD,
                                otherContent = { TenDayAdContent(day) }
                            )

                            Condition.CONDTYPE_UV -> TenDayConditionVM(
                                title = getString(R.string.uv_index),
                                iconResId = R.drawable.ic_uv_index,
                                valueAnnotatedString = AnnotatedString(day.uvText ?: ""),
                                conditionType = Condition.CONDTYPE_UV,
                                changed = day.uvDescription
                            )

                            Condition.CONDTYPE_MOON -> TenDayConditionVM(
                                title = getString(R.string.moon_phase),
                                iconResId = R.drawable.moon,
                                otherContent = { TenDayMoonContent(day) },
                                conditionType = Condition.CONDTYPE_MOON
                            )
                        }
                    }
                }
            )
        }
        // When no days were mapped, an empty list is still emitted, so collectors receive a value
        // after each call rather than keeping stale data.
        viewModel.forecastFlow.emit(hourlyForecasts ?: listOf())
    }

}
