/*
 * Keeps references to the ten views of the graph layout, plus static factories. The views are a
 * RecyclerView for the graph, its label containers, three range labels, a divider and legend
 * views. All inflate overloads end in inflateInternal with R.layout.graph_layout, and both bind
 * overloads end in bind with the same layout id. The shorter forms fill in the default binding
 * component.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.R;

/**
 * Fields are final and assigned once in the constructor, so they are never re-pointed when view
 * content changes.
 */
public abstract class GraphLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView graphContainer;

  @NonNull
  public final LinearLayout graphLabelContainer;

  @NonNull
  public final LinearLayout labelContainer;

  @NonNull
  public final View precipitationLegend;

  @NonNull
  public final TextView rangeMax;

  @NonNull
  public final TextView rangeMid;

  @NonNull
  public final TextView rangeMin;

  @NonNull
  public final View temperatureLegend;

  @NonNull
  public final TextView temperatureLegendLabel;

  /**
   * The concrete subclass supplies views in parameter order. Several share a type (three TextViews
   * in a row, three plain Views), so only the order keeps each field on its intended view.
   */
  protected GraphLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, RecyclerView graphContainer, LinearLayout graphLabelContainer,
      LinearLayout labelContainer, View precipitationLegend, TextView rangeMax, TextView rangeMid,
      TextView rangeMin, View temperatureLegend, TextView temperatureLegendLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.graphContainer = graphContainer;
    this.graphLabelContainer = graphLabelContainer;
    this.labelContainer = labelContainer;
    this.precipitationLegend = precipitationLegend;
    this.rangeMax = rangeMax;
    this.rangeMid = rangeMid;
    this.rangeMin = rangeMin;
    this.temperatureLegend = temperatureLegend;
    this.temperatureLegendLabel = temperatureLegendLabel;
  }

  @NonNull
  public static GraphLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so most callers need only the inflater, the parent and the
    // attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraphLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates graph_layout into root, attaching it only when attachToRoot is true, and returns
    // the binding for the new views.
    return ViewDataBinding.<GraphLayoutBinding>inflateInternal(inflater, R.layout.graph_layout, root, attachToRoot, component);
  }

  @NonNull
  public static GraphLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraphLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view wherever it
    // is needed.
    return ViewDataBinding.<GraphLayoutBinding>inflateInternal(inflater, R.layout.graph_layout, null, false, component);
  }

  public static GraphLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraphLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from graph_layout, cast to this type.
    return (GraphLayoutBinding)bind(component, view, R.layout.graph_layout);
  }
}
