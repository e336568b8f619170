/*
 * Declares the typed handle for the weather video forecast layout. It holds final references to
 * the layout's seven views and a bindable view model that a subclass's setViewModel fills. The
 * inflate and bind factories pass this layout's resource id to ViewDataBinding. The overloads that
 * lack a component use DataBindingUtil's default. The concrete subclass maps the inflated views
 * and sends them up through the protected constructor.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylara.news.R;
import com.cylara.news.weather.forecast.video.WeatherVideoForecastViewModel;

public abstract class WeatherVideoForecastLayoutBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView articleImage;

  @NonNull
  public final ImageView articleTypeImage;

  /**
   * videoSummary and videoTitle are the views whose text and visibility the concrete binding sets
   * from the view model.
   */
  @NonNull
  public final TextView videoSummary;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final RelativeLayout weatherForecastVideoAndMeteorologistLayout;

  @NonNull
  public final TextView weatherForecastVideoHeadline;

  @NonNull
  public final RelativeLayout weatherForecastVideoLayout;

  /**
   * Protected so the concrete setViewModel can set it; it is null until then.
   */
  @Bindable
  protected WeatherVideoForecastViewModel mViewModel;

  /**
   * Views come in alphabetical order of field name, and subclasses pass them positionally in the
   * same order.
   */
  protected WeatherVideoForecastLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView articleImage, ImageView articleTypeImage,
      TextView videoSummary, TextView videoTitle,
      RelativeLayout weatherForecastVideoAndMeteorologistLayout,
      TextView weatherForecastVideoHeadline, RelativeLayout weatherForecastVideoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleImage = articleImage;
    this.articleTypeImage = articleTypeImage;
    this.videoSummary = videoSummary;
    this.videoTitle = videoTitle;
    this.weatherForecastVideoAndMeteorologistLayout = weatherForecastVideoAndMeteorologistLayout;
    this.weatherForecastVideoHeadline = weatherForecastVideoHeadline;
    this.weatherForecastVideoLayout = weatherForecastVideoLayout;
  }

  public abstract void setViewModel(@Nullable WeatherVideoForecastViewModel ViewModel);

  @Nullable
  public WeatherVideoForecastViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static WeatherVideoForecastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeatherVideoForecastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<WeatherVideoForecastLayoutBinding>inflateInternal(inflater, R.layout.weather_video_forecast_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static WeatherVideoForecastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeatherVideoForecastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attach, so the caller adds the root to a hierarchy itself.
    return ViewDataBinding.<WeatherVideoForecastLayoutBinding>inflateInternal(inflater, R.layout.weather_video_forecast_layout, null, false, bindingComponent);
  }

  public static WeatherVideoForecastLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeatherVideoForecastLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The generic bind result is cast to this layout's binding type.
    return (WeatherVideoForecastLayoutBinding)bind(bindingComponent, view, R.layout.weather_video_forecast_layout);
  }
}
