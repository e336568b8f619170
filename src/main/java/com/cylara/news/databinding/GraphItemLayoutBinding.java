/*
 * Holds direct references to eight views of the hourly graph item layout and offers static
 * factories that inflate that layout or bind an existing view of it. Every factory ends in
 * inflateInternal or bind with R.layout.graph_item_layout, and the shorter overloads supply the
 * default binding component. The subclass fills the fields from the views it finds.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylara.news.R;

/**
 * Fields are final and set once in the constructor, so they refer to the same views for the life
 * of the binding.
 */
public abstract class GraphItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout graphContainer;

  @NonNull
  public final TextView hour;

  @NonNull
  public final LinearLayout precipitationContainer;

  @NonNull
  public final ImageView rainIcon;

  @NonNull
  public final TextView rainPercentage;

  @NonNull
  public final SimpleDraweeView temperaturIcon;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final TextView wind;

  /**
   * The subclass passes views in the order of these parameters. Swapping two of the same type
   * would still compile but would wire the wrong view to a field.
   */
  protected GraphItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout graphContainer, TextView hour, LinearLayout precipitationContainer,
      ImageView rainIcon, TextView rainPercentage, SimpleDraweeView temperaturIcon,
      TextView temperature, TextView wind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.graphContainer = graphContainer;
    this.hour = hour;
    this.precipitationContainer = precipitationContainer;
    this.rainIcon = rainIcon;
    this.rainPercentage = rainPercentage;
    this.temperaturIcon = temperaturIcon;
    this.temperature = temperature;
    this.wind = wind;
  }

  @NonNull
  public static GraphItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers without a custom component can use this
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraphItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates graph_item_layout into root, attaching it only when attachToRoot is true, and
    // returns the binding created for that layout.
    return ViewDataBinding.<GraphItemLayoutBinding>inflateInternal(inflater, R.layout.graph_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static GraphItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraphItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so layout params from a parent are not
    // applied to the root view.
    return ViewDataBinding.<GraphItemLayoutBinding>inflateInternal(inflater, R.layout.graph_item_layout, null, false, component);
  }

  public static GraphItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraphItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from graph_item_layout and casts
    // it to this type.
    return (GraphItemLayoutBinding)bind(component, view, R.layout.graph_item_layout);
  }
}
