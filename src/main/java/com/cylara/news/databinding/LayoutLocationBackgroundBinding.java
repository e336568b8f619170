/*
 * Declares the binding for the location background layout. It exposes the root ConstraintLayout as
 * container and holds one LocationViewModel variable, whose setter a subclass supplies. The
 * inflate overloads build the view tree from R.layout.layout_location_background, and the bind
 * overloads wrap a view already inflated from that layout. In each pair, the shorter overload
 * forwards to the deprecated one with DataBindingUtil's default component.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.viewmodel.LocationViewModel;

public abstract class LayoutLocationBackgroundBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  /**
   * View model last stored by the subclass setter; null until one is set.
   */
  @Bindable
  protected LocationViewModel mViewModel;

  protected LayoutLocationBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setViewModel(@Nullable LocationViewModel viewModel);

  @Nullable
  public LocationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutLocationBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLocationBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutLocationBackgroundBinding>inflateInternal(inflater, R.layout.layout_location_background, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLocationBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLocationBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree comes back detached and without parent layout parameters.
    return ViewDataBinding.<LayoutLocationBackgroundBinding>inflateInternal(inflater, R.layout.layout_location_background, null, false, component);
  }

  @NonNull
  public static LayoutLocationBackgroundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLocationBackgroundBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the binding mapper which binding to build for view, and the cast expects
    // this type.
    return (LayoutLocationBackgroundBinding)bind(component, view, R.layout.layout_location_background);
  }
}
