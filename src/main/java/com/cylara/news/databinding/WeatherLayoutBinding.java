/*
 * Declares the typed holder for the weather_layout layout, with fourteen public view fields and
 * the usual static inflate and bind factories. The fields cover a header with previous and next
 * buttons and a location name, separators and spacers, a bottom-sheet container, overlay views, a
 * map button and the weather RecyclerView. Which fields hold views depends on the layout variant.
 * The default variant passes null for mapOpenButton, overlayLayout, recyclerViewLayout and
 * transparentView, while the sw600dp-land one passes null for all but five fields. Code using
 * these fields must check for null or know which variant was inflated.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.R;

public abstract class WeatherLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final View headerSeparator;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final ImageView mapOpenButton;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final RelativeLayout recyclerViewLayout;

  @NonNull
  public final View shadow;

  @NonNull
  public final View space;

  @NonNull
  public final View touchIndicator;

  @NonNull
  public final View transparentView;

  @NonNull
  public final LinearLayout weatherBottomSheetContainer;

  @NonNull
  public final RecyclerView weatherList;

  /**
   * Arguments arrive in alphabetical field order; each variant passes the views it has and null
   * for the rest.
   */
  protected WeatherLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout header, View headerSeparator, TextView locationName, ImageView mapOpenButton,
      ImageButton nextButton, RelativeLayout overlayLayout, ImageButton previousButton,
      RelativeLayout recyclerViewLayout, View shadow, View space, View touchIndicator,
      View transparentView, LinearLayout weatherBottomSheetContainer, RecyclerView weatherList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.headerSeparator = headerSeparator;
    this.locationName = locationName;
    this.mapOpenButton = mapOpenButton;
    this.nextButton = nextButton;
    this.overlayLayout = overlayLayout;
    this.previousButton = previousButton;
    this.recyclerViewLayout = recyclerViewLayout;
    this.shadow = shadow;
    this.space = space;
    this.touchIndicator = touchIndicator;
    this.transparentView = transparentView;
    this.weatherBottomSheetContainer = weatherBottomSheetContainer;
    this.weatherList = weatherList;
  }

  @NonNull
  public static WeatherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. Which fields end up non-null follows the layout variant the
    // inflater resolves for weather_layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeatherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overload taking an explicit binding component.
    return ViewDataBinding.<WeatherLayoutBinding>inflateInternal(inflater, R.layout.weather_layout, root, attachToRoot, component);
  }

  @NonNull
  public static WeatherLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeatherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so no container layout params apply and the caller
    // attaches getRoot() itself.
    return ViewDataBinding.<WeatherLayoutBinding>inflateInternal(inflater, R.layout.weather_layout, null, false, component);
  }

  public static WeatherLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeatherLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated weather_layout view; the cast relies on the view coming from that
    // layout.
    return (WeatherLayoutBinding)bind(component, view, R.layout.weather_layout);
  }
}
