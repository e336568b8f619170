/*
 * Declares the typed handle for the weather overview layout. It holds final references to the
 * layout's views, two nested bindings for included layouts, and a bindable view model slot whose
 * setter a subclass supplies. The static inflate and bind factories all end in ViewDataBinding
 * with this layout's resource id. The overloads without a component fill in DataBindingUtil's
 * default one. A concrete subclass maps the inflated views and passes them up through the
 * protected constructor.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.viewmodel.WeatherOverviewViewModel;

public abstract class WeatherOverviewLayoutBinding extends ViewDataBinding {
  /**
   * Nested binding for an included layout; the constructor links it to this binding with
   * setContainedBinding, as it does for foreCastCardLayout.
   */
  @NonNull
  public final WeatherCurrentConditionsLayoutBinding currentConditionsLayout;

  @NonNull
  public final View currentLocationButton;

  @NonNull
  public final ForecastAndMapCardLayoutBinding foreCastCardLayout;

  @NonNull
  public final ImageView mapOpenButtonWeather;

  @NonNull
  public final View maximizeMinimizeImageButton;

  @NonNull
  public final RelativeLayout transparentView;

  @NonNull
  public final ImageView weatherInfoBackground;

  @NonNull
  public final RelativeLayout weatherInfoLayout;

  @NonNull
  public final RelativeLayout weatherParentLayout;

  @NonNull
  public final RelativeLayout weatherViewContent;

  /**
   * Protected so the concrete setViewModel can write it; it is null until set, and getViewModel
   * then returns null.
   */
  @Bindable
  protected WeatherOverviewViewModel mViewModel;

  /**
   * Views arrive in alphabetical order of field name, and a subclass must pass them positionally
   * in exactly this order; _localFieldCount is the number of observable slots the subclass
   * registers.
   */
  protected WeatherOverviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WeatherCurrentConditionsLayoutBinding currentConditionsLayout, View currentLocationButton,
      ForecastAndMapCardLayoutBinding foreCastCardLayout, ImageView mapOpenButtonWeather,
      View maximizeMinimizeImageButton, RelativeLayout transparentView,
      ImageView weatherInfoBackground, RelativeLayout weatherInfoLayout,
      RelativeLayout weatherParentLayout, RelativeLayout weatherViewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentConditionsLayout = currentConditionsLayout;
    // Runs after the field assignment because it takes the stored nested binding.
    setContainedBinding(this.currentConditionsLayout);
    this.currentLocationButton = currentLocationButton;
    this.foreCastCardLayout = foreCastCardLayout;
    setContainedBinding(this.foreCastCardLayout);
    this.mapOpenButtonWeather = mapOpenButtonWeather;
    this.maximizeMinimizeImageButton = maximizeMinimizeImageButton;
    this.transparentView = transparentView;
    this.weatherInfoBackground = weatherInfoBackground;
    this.weatherInfoLayout = weatherInfoLayout;
    this.weatherParentLayout = weatherParentLayout;
    this.weatherViewContent = weatherViewContent;
  }

  public abstract void setViewModel(@Nullable WeatherOverviewViewModel ViewModel);

  @Nullable
  public WeatherOverviewViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static WeatherOverviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeatherOverviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Returns the concrete binding for this layout id; the parent and attach flag go to the
    // inflater.
    return ViewDataBinding.<WeatherOverviewLayoutBinding>inflateInternal(inflater, R.layout.weather_overview_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static WeatherOverviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeatherOverviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller adds the root to a hierarchy
    // itself.
    return ViewDataBinding.<WeatherOverviewLayoutBinding>inflateInternal(inflater, R.layout.weather_overview_layout, null, false, bindingComponent);
  }

  public static WeatherOverviewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeatherOverviewLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // bind returns a generic ViewDataBinding for the view and layout id, hence the cast.
    return (WeatherOverviewLayoutBinding)bind(bindingComponent, view, R.layout.weather_overview_layout);
  }
}
