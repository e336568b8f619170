/*
 * Declares the views of the tablet weather card and the static inflate and bind entry points for
 * forecast_and_map_card_layout. The card has two parts: the video forecast with its image,
 * headline, title and summary, and the maps and radar strip with its RecyclerView. The constructor
 * only stores the ten views given by a subclass. No variables are declared, so callers fill these
 * views themselves, and every overload without a component argument passes the default component.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for forecast_and_map_card_layout (tablet weather overview): the video forecast card
 * and the maps and radar strip.
 */
public abstract class ForecastAndMapCardLayoutBinding extends ViewDataBinding {
  /**
   * SimpleDraweeView comes from the Fresco image library rather than the platform widgets.
   */
  @NonNull
  public final SimpleDraweeView articleImage;

  @NonNull
  public final RecyclerView mapRecyclerView;

  @NonNull
  public final LinearLayout mapsRadarChildLayout;

  @NonNull
  public final LinearLayout mapsRadarLayout;

  @NonNull
  public final TextView sharePhotosText;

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

  protected ForecastAndMapCardLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView articleImage, RecyclerView mapRecyclerView,
      LinearLayout mapsRadarChildLayout, LinearLayout mapsRadarLayout, TextView sharePhotosText,
      TextView videoSummary, TextView videoTitle,
      RelativeLayout weatherForecastVideoAndMeteorologistLayout,
      TextView weatherForecastVideoHeadline, RelativeLayout weatherForecastVideoLayout) {
    // The local field count goes to the base class, which sizes its table of observable
    // registrations from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.articleImage = articleImage;
    this.mapRecyclerView = mapRecyclerView;
    this.mapsRadarChildLayout = mapsRadarChildLayout;
    this.mapsRadarLayout = mapsRadarLayout;
    this.sharePhotosText = sharePhotosText;
    this.videoSummary = videoSummary;
    this.videoTitle = videoTitle;
    this.weatherForecastVideoAndMeteorologistLayout = weatherForecastVideoAndMeteorologistLayout;
    this.weatherForecastVideoHeadline = weatherForecastVideoHeadline;
    // Every field is final and set once here, so the views a binding exposes never change during
    // its lifetime.
    this.weatherForecastVideoLayout = weatherForecastVideoLayout;
  }

  @NonNull
  public static ForecastAndMapCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to root; with false, root only supplies
    // the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ForecastAndMapCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ForecastAndMapCardLayoutBinding>inflateInternal(inflater, R.layout.forecast_and_map_card_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ForecastAndMapCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the layout params on the XML root are dropped.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ForecastAndMapCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Both deprecated overloads take the component as an Object and pass it on as given.
    return ViewDataBinding.<ForecastAndMapCardLayoutBinding>inflateInternal(inflater, R.layout.forecast_and_map_card_layout, null, false, component);
  }

  public static ForecastAndMapCardLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ForecastAndMapCardLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a forecast_and_map_card_layout, and the binding returned is
    // cast to this type.
    return (ForecastAndMapCardLayoutBinding)bind(component, view, R.layout.forecast_and_map_card_layout);
  }
}
