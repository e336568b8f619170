/*
 * Declares the binding for a location row's foreground layout. It holds an alert check box, a
 * delete icon, name and type text views, a selector view, view2, and the root ConstraintLayout
 * foreground. One LocationViewModel variable is kept, whose setter a subclass supplies. inflate
 * builds the tree from R.layout.layout_location_foreground and bind wraps a tree already inflated.
 * Each short overload forwards to its deprecated counterpart with DataBindingUtil's default
 * component.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.viewmodel.LocationViewModel;

public abstract class LayoutLocationForegroundBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox currentLocationAlert;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ConstraintLayout foreground;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final TextView locationType;

  @NonNull
  public final View selectorView;

  @NonNull
  public final View view2;

  /**
   * Read by the implementation's executeBindings on every pass; null until setViewModel stores
   * one.
   */
  @Bindable
  protected LocationViewModel mViewModel;

  /**
   * The views arrive already found and cast by the subclass, so this constructor only keeps them;
   * the local field count goes straight to ViewDataBinding.
   */
  protected LayoutLocationForegroundBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox currentLocationAlert, ImageView delete,
      ConstraintLayout foreground, TextView locationName, TextView locationType, View selectorView,
      View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentLocationAlert = currentLocationAlert;
    this.delete = delete;
    this.foreground = foreground;
    this.locationName = locationName;
    this.locationType = locationType;
    this.selectorView = selectorView;
    this.view2 = view2;
  }

  public abstract void setViewModel(@Nullable LocationViewModel viewModel);

  @Nullable
  public LocationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutLocationForegroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLocationForegroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false root only supplies layout
    // parameters.
    return ViewDataBinding.<LayoutLocationForegroundBinding>inflateInternal(inflater, R.layout.layout_location_foreground, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLocationForegroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLocationForegroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: there is no parent, so no parent layout parameters are applied.
    return ViewDataBinding.<LayoutLocationForegroundBinding>inflateInternal(inflater, R.layout.layout_location_foreground, null, false, component);
  }

  @NonNull
  public static LayoutLocationForegroundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLocationForegroundBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the binding mapper which binding to build for view, and the cast expects
    // this type.
    return (LayoutLocationForegroundBinding)bind(component, view, R.layout.layout_location_foreground);
  }
}
