/*
 * Declares the typed handle for the saved-locations layout: one RecyclerView field and a bindable
 * LocationViewModel slot whose setter a subclass supplies. All static inflate and bind overloads
 * funnel into ViewDataBinding. They either inflate R.layout.fragment_manage_location or wrap a
 * view that is already inflated. Overloads without a component argument pass whatever default
 * component DataBindingUtil currently holds.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.R;
import com.cylara.news.viewmodel.LocationViewModel;

/**
 * Binding for fragment_manage_location: the list of saved locations.
 */
public abstract class FragmentManageLocationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * The field is protected so the subclass setter can write it; getViewModel only reads it back.
   */
  @Bindable
  protected LocationViewModel mViewModel;

  protected FragmentManageLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    // The view is assigned once here and the field is final, so it stays the same view for the
    // binding's lifetime.
    this.list = list;
  }

  /**
   * The subclass decides what setting the model triggers. Callers should go through this method
   * rather than writing the field.
   */
  public abstract void setViewModel(@Nullable LocationViewModel viewModel);

  @Nullable
  public LocationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentManageLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentManageLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so this binding always inflates fragment_manage_location. The
    // parent and attach flag are passed through unchanged.
    return ViewDataBinding.<FragmentManageLocationBinding>inflateInternal(inflater, R.layout.fragment_manage_location, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentManageLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentManageLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentManageLocationBinding>inflateInternal(inflater, R.layout.fragment_manage_location, null, false, component);
  }

  public static FragmentManageLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentManageLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view passed in should be the root of this layout.
    return (FragmentManageLocationBinding)bind(component, view, R.layout.fragment_manage_location);
  }
}
