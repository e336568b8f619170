/*
 * Declares the two header views of the radar screen, a legend image and a radar name text, and the
 * static entry points for R.layout.radar_header_layout. Both fields are non-null and are set once
 * in the constructor from views that a subclass has found. The non-deprecated inflate and bind
 * overloads only add DataBindingUtil's default component and forward.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

/**
 * Binding for radar_header_layout: the legend of the active radar layer and the name of the
 * local radar.
 */
public abstract class RadarHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView currentLayerLegend;

  @NonNull
  public final TextView currentLocalRadarName;

  /**
   * _localFieldCount is the number of observed local fields the subclass tracks;
   * RadarHeaderLayoutBindingImpl passes 0.
   */
  protected RadarHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView currentLayerLegend, TextView currentLocalRadarName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentLayerLegend = currentLayerLegend;
    this.currentLocalRadarName = currentLocalRadarName;
  }

  @NonNull
  public static RadarHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RadarHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<RadarHeaderLayoutBinding>inflateInternal(inflater, R.layout.radar_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RadarHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RadarHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent; the caller attaches the returned root view.
    return ViewDataBinding.<RadarHeaderLayoutBinding>inflateInternal(inflater, R.layout.radar_header_layout, null, false, component);
  }

  public static RadarHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RadarHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding the framework builds, and the result is cast to this type.
    return (RadarHeaderLayoutBinding)bind(component, view, R.layout.radar_header_layout);
  }
}
