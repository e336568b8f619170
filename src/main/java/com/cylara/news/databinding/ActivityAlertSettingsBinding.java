/*
 * Gives code typed access to the alert-settings layout's views and creates the binding in one of
 * two ways: inflate, which builds the layout, or bind, which wraps a view already built from it.
 * Every overload ends in ViewDataBinding with R.layout.activity_alert_settings, and the ones
 * without a component pass DataBindingUtil.getDefaultComponent().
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
 * Binding for activity_alert_settings: the list of news and weather alert categories.
 */
public abstract class ActivityAlertSettingsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView tagsRecyclerView;

  /**
   * The subclass hands in the view after mapping the layout, so the final field is set exactly
   * once.
   */
  protected ActivityAlertSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView tagsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagsRecyclerView = tagsRecyclerView;
  }

  @NonNull
  public static ActivityAlertSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlertSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAlertSettingsBinding>inflateInternal(inflater, R.layout.activity_alert_settings, root, attachToRoot, component);
  }

  /**
   * Builds the layout with no parent and attachToRoot false, so the caller must add the root to
   * its own container.
   */
  @NonNull
  public static ActivityAlertSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlertSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAlertSettingsBinding>inflateInternal(inflater, R.layout.activity_alert_settings, null, false, component);
  }

  public static ActivityAlertSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was built from activity_alert_settings.
   */
  @Deprecated
  public static ActivityAlertSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAlertSettingsBinding)bind(component, view, R.layout.activity_alert_settings);
  }
}
