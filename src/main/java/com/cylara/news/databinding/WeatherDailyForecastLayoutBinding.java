/*
 * Abstract data-binding base for the daily forecast row layout. It holds non-null references to
 * the row's views and the bound day-forecast view model, along with static factories that inflate
 * the layout or attach to an existing view. Concrete subclasses implement setViewModel. Every
 * factory ends in the library's inflateInternal or bind call with the daily forecast layout
 * resource.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylara.news.R;
import com.cylara.news.weather.forecast.daily.DayForecastDetailViewModel;

public abstract class WeatherDailyForecastLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView dayText;

  @NonNull
  public final ImageButton expandButton;

  @NonNull
  public final TextView maxTempText;

  @NonNull
  public final TextView minTempText;

  @NonNull
  public final TextView rainfallText;

  @NonNull
  public final LinearLayout weatherDailyForecastLayout;

  @NonNull
  public final SimpleDraweeView weatherImage;

  @NonNull
  public final TextView weatherText;

  /**
   * Marked bindable for the library. getViewModel returns it as is, and it is null until a model
   * has been stored.
   */
  @Bindable
  protected DayForecastDetailViewModel mViewModel;

  protected WeatherDailyForecastLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dayText, ImageButton expandButton, TextView maxTempText,
      TextView minTempText, TextView rainfallText, LinearLayout weatherDailyForecastLayout,
      SimpleDraweeView weatherImage, TextView weatherText) {
    // _localFieldCount tells the library how many observable fields the concrete binding will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.dayText = dayText;
    this.expandButton = expandButton;
    this.maxTempText = maxTempText;
    this.minTempText = minTempText;
    this.rainfallText = rainfallText;
    this.weatherDailyForecastLayout = weatherDailyForecastLayout;
    this.weatherImage = weatherImage;
    this.weatherText = weatherText;
  }

  public abstract void setViewModel(@Nullable DayForecastDetailViewModel viewModel);

  @Nullable
  public DayForecastDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static WeatherDailyForecastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached to anything and gets no layout params
    // from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WeatherDailyForecastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeatherDailyForecastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through to the library unchanged; the annotation allows null.
    return ViewDataBinding.<WeatherDailyForecastLayoutBinding>inflateInternal(inflater, R.layout.weather_daily_forecast_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WeatherDailyForecastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parent-taking overload with a null parent and attachToRoot false.
    return ViewDataBinding.<WeatherDailyForecastLayoutBinding>inflateInternal(inflater, R.layout.weather_daily_forecast_layout, null, false, component);
  }

  /**
   * Returns the binding for an already inflated view. The cast assumes the view was inflated from
   * the daily forecast layout resource.
   */
  public static WeatherDailyForecastLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeatherDailyForecastLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (WeatherDailyForecastLayoutBinding)bind(component, view, R.layout.weather_daily_forecast_layout);
  }
}
