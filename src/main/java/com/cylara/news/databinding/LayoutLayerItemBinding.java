/*
 * Holds typed references to the five views of the layer item layout and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. Every factory ends
 * in ViewDataBinding's inflateInternal or bind with R.layout.layout_layer_item, and that call
 * builds the concrete subclass, so callers never construct this type directly. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on to the overloads that take
 * one.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

/**
* Binding class for layout_layer_item.xml
*/
public abstract class LayoutLayerItemBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalScrollView horizontalView;

  @NonNull
  public final ImageView imgLayer;

  @NonNull
  public final RadioGroup layerGroup;

  @NonNull
  public final View layerSeparator;

  @NonNull
  public final View shadow;

  /**
   * Subclasses hand in views they have already found in the inflated tree. The base constructor
   * gets the root and the count of observed local fields before the view fields are stored.
   */
  protected LayoutLayerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalScrollView horizontalView, ImageView imgLayer, RadioGroup layerGroup,
      View layerSeparator, View shadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalView = horizontalView;
    this.imgLayer = imgLayer;
    this.layerGroup = layerGroup;
    this.layerSeparator = layerSeparator;
    this.shadow = shadow;
  }

  @NonNull
  public static LayoutLayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param attachToRoot Indicates whether or not the view hierarchy being inflated should be
   * attached to the root.
   */
  @NonNull
  @Deprecated
  public static LayoutLayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is false, LayoutInflater still uses root to build the
    // new view's layout params but leaves the view unattached.
    return ViewDataBinding.<LayoutLayerItemBinding>inflateInternal(inflater, R.layout.layout_layer_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned root gets no layout params from a container and is
    // attached nowhere.
    return ViewDataBinding.<LayoutLayerItemBinding>inflateInternal(inflater, R.layout.layout_layer_item, null, false, component);
  }

  public static LayoutLayerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLayerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding built for this layout id being a subclass of this type.
    return (LayoutLayerItemBinding)bind(component, view, R.layout.layout_layer_item);
  }
}
