/*
 * Gives code typed access to the container of the manage-location layout and creates the binding
 * by inflating activity_manage_location or by wrapping a view built from it. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent(), and all paths end in ViewDataBinding with
 * R.layout.activity_manage_location.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

/**
 * Binding for activity_manage_location: one container that hosts the location fragments.
 */
public abstract class ActivityManageLocationBinding extends ViewDataBinding {
  /**
   * Final and set once, so it stays the container from the inflation this binding came from.
   */
  @NonNull
  public final FrameLayout container;

  protected ActivityManageLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ActivityManageLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so the caller never needs one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityManageLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityManageLocationBinding>inflateInternal(inflater, R.layout.activity_manage_location, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityManageLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityManageLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityManageLocationBinding>inflateInternal(inflater, R.layout.activity_manage_location, null, false, component);
  }

  public static ActivityManageLocationBinding bind(@NonNull View view) {
    // The view must be built from activity_manage_location, since the result is cast without a
    // check.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityManageLocationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityManageLocationBinding)bind(component, view, R.layout.activity_manage_location);
  }
}
