/*
 * Gives typed access to the TV schedule day-separator layout: a date TextView and a bindable
 * TveScheduleItemViewModel. The setter is abstract and lives in the concrete subclass, and the
 * getter returns the stored model. The static factories inflate or bind the
 * tv_schedule_day_separator resource and let ViewDataBinding create that concrete subclass.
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
import com.cylara.news.tve.schedule.TveScheduleItemViewModel;

public abstract class TvScheduleDaySeparatorBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  /**
   * This holds the last model set and is returned by getViewModel.
   */
  @Bindable
  protected TveScheduleItemViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields, as passed by the concrete subclass.
   */
  protected TvScheduleDaySeparatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView date) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
  }

  public abstract void setViewModel(@Nullable TveScheduleItemViewModel viewModel);

  @Nullable
  public TveScheduleItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TvScheduleDaySeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates with the default binding component. When attachToRoot is true, the inflated
    // view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TvScheduleDaySeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates tv_schedule_day_separator and returns its binding, typed by the
    // explicit type argument.
    return ViewDataBinding.<TvScheduleDaySeparatorBinding>inflateInternal(inflater, R.layout.tv_schedule_day_separator, root, attachToRoot, component);
  }

  @NonNull
  public static TvScheduleDaySeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TvScheduleDaySeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view comes back detached.
    return ViewDataBinding.<TvScheduleDaySeparatorBinding>inflateInternal(inflater, R.layout.tv_schedule_day_separator, null, false, component);
  }

  public static TvScheduleDaySeparatorBinding bind(@NonNull View view) {
    // This is for a view already inflated from this layout; no inflation happens here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TvScheduleDaySeparatorBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a general ViewDataBinding, so it is cast to this layout's type.
    return (TvScheduleDaySeparatorBinding)bind(component, view, R.layout.tv_schedule_day_separator);
  }
}
