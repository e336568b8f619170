/*
 * Exposes the single RecyclerView of the fragment_twc_locations layout as a final field and
 * provides static factories to obtain the binding. All inflate overloads lead to
 * ViewDataBinding.inflateInternal with R.layout.fragment_twc_locations, and all bind overloads
 * lead to the base bind with that id. The object returned is therefore the layout's concrete
 * binding. Overloads with no component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.R;

/**
 * Binding for fragment_twc_locations: the list of weather locations.
 */
public abstract class FragmentTwcLocationsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * Subclasses pass the list they located and the count of observable local fields the base class
   * should track.
   */
  protected FragmentTwcLocationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  @NonNull
  public static FragmentTwcLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTwcLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTwcLocationsBinding>inflateInternal(inflater, R.layout.fragment_twc_locations, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTwcLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTwcLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and is not attached, so the caller adds the returned
    // root where it belongs.
    return ViewDataBinding.<FragmentTwcLocationsBinding>inflateInternal(inflater, R.layout.fragment_twc_locations, null, false, component);
  }

  public static FragmentTwcLocationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTwcLocationsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an inflated fragment_twc_locations layout.
    return (FragmentTwcLocationsBinding)bind(component, view, R.layout.fragment_twc_locations);
  }
}
