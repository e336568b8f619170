/*
 * Base binding for the weather current conditions layout. It exposes the layout's views as public
 * final fields: the location name, temperature and forecast image, paired label and value texts
 * for feels-like, humidity, precipitation, wind, sunrise and sunset, the alert texts, an ad
 * container, and the barriers, groups and separators that shape the constraint layout. A bindable
 * WeatherOverviewViewModel is held for the subclass, which implements setViewModel. Every static
 * inflate and bind method resolves to the weather_current_conditions_layout resource, and the
 * non-deprecated forms use DataBindingUtil's default component.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylara.news.R;
import com.cylara.news.view.CurrentConditionsLayout;
import com.cylara.news.viewmodel.WeatherOverviewViewModel;
import com.cylara.news.weather.LayerHeaderView;

public abstract class WeatherCurrentConditionsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout adView;

  /**
   * The Barrier fields are ConstraintLayout helpers that take their position from the views they
   * reference; they show no content of their own.
   */
  @NonNull
  public final Barrier alertsBarrier;

  @NonNull
  public final View alertsBg;

  @NonNull
  public final View alertsDividerBottom;

  @NonNull
  public final View alertsDividerTop;

  @NonNull
  public final View alertsSeparator;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final Barrier barrier4;

  @NonNull
  public final Barrier bottomItemsBarrier;

  @NonNull
  public final CurrentConditionsLayout currentCondition;

  @NonNull
  public final ConstraintLayout currentConditionContainer;

  @NonNull
  public final View currentConditionsBg;

  @NonNull
  public final Barrier currentConditionsBottomBarrier;

  @NonNull
  public final CurrentConditionsLayout currentConditionsGroup;

  @NonNull
  public final View currentConditionsSeparator;

  @NonNull
  public final Barrier currentConditionsTopBarrier;

  @NonNull
  public final Barrier currentConditionsVerticalBarrier;

  @NonNull
  public final TextView feelsLike;

  @NonNull
  public final TextView feelsLikeLabel;

  @NonNull
  public final SimpleDraweeView forecastImage;

  @NonNull
  public final TextView forecastText;

  @NonNull
  public final TextView humidity;

  @NonNull
  public final TextView humidityLabel;

  /**
   * A ConstraintLayout Group applies a visibility change to every view it references, so changing
   * this field's visibility shows or hides the bottom info items together.
   */
  @NonNull
  public final Group infoBottomItems;

  @NonNull
  public final LayerHeaderView layerChip;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final TextView precipitation;

  @NonNull
  public final TextView precipitationLabel;

  @NonNull
  public final TextView schoolClosingAlerts;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView severeAlerts;

  @NonNull
  public final TextView sunrise;

  @NonNull
  public final TextView sunriseLabel;

  @NonNull
  public final TextView sunset;

  @NonNull
  public final TextView sunsetLabel;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final Barrier topItemsBarrier;

  @NonNull
  public final TextView wind;

  @NonNull
  public final TextView windLabel;

  /**
   * Bindable field that holds the view model; getViewModel returns it unchanged.
   */
  @Bindable
  protected WeatherOverviewViewModel mViewModel;

  /**
   * Each view parameter is stored in the field of the same name. Many parameters share a type
   * (TextView, Barrier, View), so the subclass must keep this exact order, because a swapped pair
   * would still compile but wire the wrong view.
   */
  protected WeatherCurrentConditionsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout adView, Barrier alertsBarrier, View alertsBg,
      View alertsDividerBottom, View alertsDividerTop, View alertsSeparator, Barrier barrier,
      Barrier barrier1, Barrier barrier2, Barrier barrier3, Barrier barrier4,
      Barrier bottomItemsBarrier, CurrentConditionsLayout currentCondition,
      ConstraintLayout currentConditionContainer, View currentConditionsBg,
      Barrier currentConditionsBottomBarrier, CurrentConditionsLayout currentConditionsGroup,
      View currentConditionsSeparator, Barrier currentConditionsTopBarrier,
      Barrier currentConditionsVerticalBarrier, TextView feelsLike, TextView feelsLikeLabel,
      SimpleDraweeView forecastImage, TextView forecastText, TextView humidity,
      TextView humidityLabel, Group infoBottomItems, LayerHeaderView layerChip,
      TextView locationName, TextView precipitation, TextView precipitationLabel,
      TextView schoolClosingAlerts, View separator, TextView severeAlerts, TextView sunrise,
      TextView sunriseLabel, TextView sunset, TextView sunsetLabel, TextView temperature,
      Barrier topItemsBarrier, TextView wind, TextView windLabel) {
    // _localFieldCount tells the base class how many observables the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.alertsBarrier = alertsBarrier;
    this.alertsBg = alertsBg;
    this.alertsDividerBottom = alertsDividerBottom;
    this.alertsDividerTop = alertsDividerTop;
    this.alertsSeparator = alertsSeparator;
    this.barrier = barrier;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.barrier3 = barrier3;
    this.barrier4 = barrier4;
    this.bottomItemsBarrier = bottomItemsBarrier;
    this.currentCondition = currentCondition;
    this.currentConditionContainer = currentConditionContainer;
    this.currentConditionsBg = currentConditionsBg;
    this.currentConditionsBottomBarrier = currentConditionsBottomBarrier;
    this.currentConditionsGroup = currentConditionsGroup;
    this.currentConditionsSeparator = currentConditionsSeparator;
    this.currentConditionsTopBarrier = currentConditionsTopBarrier;
    this.currentConditionsVerticalBarrier = currentConditionsVerticalBarrier;
    this.feelsLike = feelsLike;
    this.feelsLikeLabel = feelsLikeLabel;
    this.forecastImage = forecastImage;
    this.forecastText = forecastText;
    this.humidity = humidity;
    this.humidityLabel = humidityLabel;
    this.infoBottomItems = infoBottomItems;
    this.layerChip = layerChip;
    this.locationName = locationName;
    this.precipitation = precipitation;
    this.precipitationLabel = precipitationLabel;
    this.schoolClosingAlerts = schoolClosingAlerts;
    this.separator = separator;
    this.severeAlerts = severeAlerts;
    this.sunrise = sunrise;
    this.sunriseLabel = sunriseLabel;
    this.sunset = sunset;
    this.sunsetLabel = sunsetLabel;
    this.temperature = temperature;
    this.topItemsBarrier = topItemsBarrier;
    this.wind = wind;
    this.windLabel = windLabel;
  }

  /**
   * Abstract here; getViewModel returns whatever the subclass stored in mViewModel.
   */
  public abstract void setViewModel(@Nullable WeatherOverviewViewModel viewModel);

  @Nullable
  public WeatherOverviewViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static WeatherCurrentConditionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot controls whether root receives the new
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeatherCurrentConditionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by resource id and returns its binding typed as this class.
    return ViewDataBinding.<WeatherCurrentConditionsLayoutBinding>inflateInternal(inflater, R.layout.weather_current_conditions_layout, root, attachToRoot, component);
  }

  @NonNull
  public static WeatherCurrentConditionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the parentless overload, so the result is detached and the caller must add it to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeatherCurrentConditionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the inflated root is returned unattached.
    return ViewDataBinding.<WeatherCurrentConditionsLayoutBinding>inflateInternal(inflater, R.layout.weather_current_conditions_layout, null, false, component);
  }

  @NonNull
  public static WeatherCurrentConditionsLayoutBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeatherCurrentConditionsLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds the given view with this layout's id and casts the result; the view should be the root
    // of this layout.
    return (WeatherCurrentConditionsLayoutBinding)bind(component, view, R.layout.weather_current_conditions_layout);
  }
}
