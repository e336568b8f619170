/*
 * Gives typed, non-null access to the add_location_layout views, which are three text views and
 * two divider views. It also holds the LocationViewModel the layout binds to. Static factories
 * inflate the layout or bind an existing view, filling in DataBindingUtil's default component when
 * none is given. Subclasses must implement setViewModel, and getViewModel only returns the stored
 * field.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.viewmodel.LocationViewModel;

public abstract class AddLocationLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView addLocation;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView homeLocation;

  @NonNull
  public final TextView workLocation;

  @Bindable
  protected LocationViewModel mViewModel;

  /**
   * The views arrive in name order: addLocation, divider1, divider2, homeLocation, workLocation.
   */
  protected AddLocationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addLocation, View divider1, View divider2, TextView homeLocation,
      TextView workLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addLocation = addLocation;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.homeLocation = homeLocation;
    this.workLocation = workLocation;
  }

  /**
   * Abstract, so the concrete binding decides how the model reaches the views. A null argument is
   * allowed.
   */
  public abstract void setViewModel(@Nullable LocationViewModel viewModel);

  @Nullable
  public LocationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddLocationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddLocationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddLocationLayoutBinding>inflateInternal(inflater, R.layout.add_location_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AddLocationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddLocationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AddLocationLayoutBinding>inflateInternal(inflater, R.layout.add_location_layout, null, false, component);
  }

  public static AddLocationLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddLocationLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from add_location_layout.
    return (AddLocationLayoutBinding)bind(component, view, R.layout.add_location_layout);
  }
}
