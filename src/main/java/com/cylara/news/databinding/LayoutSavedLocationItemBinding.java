/*
 * Declares the typed binding for the saved-location item. It has a LinearLayout, a TextView that
 * shows the location name, a plain View, and one bindable SavedLocationViewModel slot. The
 * subclass supplies setViewModel, and getViewModel returns what it stored. Every inflate and bind
 * factory ends in R.layout.layout_saved_location_item, with the shorter overloads supplying
 * DataBindingUtil's default component.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.viewmodel.SavedLocationViewModel;

public abstract class LayoutSavedLocationItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView locationSearchResult;

  /**
   * The Impl locates this view by id in slot 2 and binds no value to it.
   */
  @NonNull
  public final View view;

  @Bindable
  protected SavedLocationViewModel mViewModel;

  /**
   * There are no included layouts, so nothing is registered as contained. The Impl passes 1 as the
   * local field count, which is the slot used to observe the view model.
   */
  protected LayoutSavedLocationItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout itemLayout, TextView locationSearchResult, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
    this.locationSearchResult = locationSearchResult;
    this.view = view;
  }

  public abstract void setViewModel(@Nullable SavedLocationViewModel viewModel);

  @Nullable
  public SavedLocationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutSavedLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and delegates to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSavedLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSavedLocationItemBinding>inflateInternal(inflater, R.layout.layout_saved_location_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSavedLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSavedLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the returned root is detached.
    return ViewDataBinding.<LayoutSavedLocationItemBinding>inflateInternal(inflater, R.layout.layout_saved_location_item, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from this layout, or the lookup for this layout
   * id fails.
   */
  public static LayoutSavedLocationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSavedLocationItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutSavedLocationItemBinding)bind(component, view, R.layout.layout_saved_location_item);
  }
}
