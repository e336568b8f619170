/*
 * Base binding for the TV schedule item layout: it holds the lock image and the time and title
 * text views, plus the view model that the subclass writes into them. Every static inflate and
 * bind method resolves to the tv_schedule_item layout, either by inflating it through
 * inflateInternal or by binding an already inflated view. The non-deprecated forms supply
 * DataBindingUtil's default component. setViewModel is left to the subclass, and getViewModel only
 * returns the stored field.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.tve.schedule.TveScheduleItemViewModel;

public abstract class TvScheduleItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView authenticatedLock;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Bindable field, read back unchanged by getViewModel.
   */
  @Bindable
  protected TveScheduleItemViewModel mViewModel;

  protected TvScheduleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView authenticatedLock, TextView time, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authenticatedLock = authenticatedLock;
    this.time = time;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable TveScheduleItemViewModel viewModel);

  @Nullable
  public TveScheduleItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TvScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component; attachToRoot decides
    // whether the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TvScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TvScheduleItemBinding>inflateInternal(inflater, R.layout.tv_schedule_item, root, attachToRoot, component);
  }

  @NonNull
  public static TvScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TvScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and the view is never attached, so the caller must place the returned
    // root view itself.
    return ViewDataBinding.<TvScheduleItemBinding>inflateInternal(inflater, R.layout.tv_schedule_item, null, false, component);
  }

  @NonNull
  public static TvScheduleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TvScheduleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view using this layout's id and casts the generic result to this type.
    return (TvScheduleItemBinding)bind(component, view, R.layout.tv_schedule_item);
  }
}
