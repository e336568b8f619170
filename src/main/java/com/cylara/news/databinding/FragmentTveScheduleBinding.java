/*
 * Exposes the fragment_tve_schedule views, the progressive wrapper and the schedule RecyclerView,
 * as final typed fields, and offers static factories for creating or attaching the binding. Each
 * inflate overload reaches ViewDataBinding.inflateInternal with R.layout.fragment_tve_schedule,
 * and each bind overload reaches the base bind with that id. The caller therefore receives the
 * FragmentTveScheduleBindingImpl matched to the layout. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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
import com.cylara.news.view.ProgressiveFrameLayout;

/**
 * Binding for fragment_tve_schedule: the TV schedule list inside a progressive layout.
 */
public abstract class FragmentTveScheduleBinding extends ViewDataBinding {
  @NonNull
  public final ProgressiveFrameLayout progressiveLayout;

  @NonNull
  public final RecyclerView scheduleList;

  /**
   * The subclass supplies the views it located and passes 0 for _localFieldCount, as nothing here
   * is observed.
   */
  protected FragmentTveScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressiveFrameLayout progressiveLayout, RecyclerView scheduleList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressiveLayout = progressiveLayout;
    this.scheduleList = scheduleList;
  }

  @NonNull
  public static FragmentTveScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTveScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTveScheduleBinding>inflateInternal(inflater, R.layout.fragment_tve_schedule, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTveScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTveScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller must add the returned root to a container itself.
    return ViewDataBinding.<FragmentTveScheduleBinding>inflateInternal(inflater, R.layout.fragment_tve_schedule, null, false, component);
  }

  public static FragmentTveScheduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTveScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an inflated fragment_tve_schedule layout.
    return (FragmentTveScheduleBinding)bind(component, view, R.layout.fragment_tve_schedule);
  }
}
