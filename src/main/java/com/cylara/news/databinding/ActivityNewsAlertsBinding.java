/*
 * Gives code typed access to the news-alerts list and creates the binding by inflating
 * activity_news_alerts or by wrapping a view built from it. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and all paths end in ViewDataBinding with
 * R.layout.activity_news_alerts.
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
 * Binding for activity_news_alerts: the list of news alert tags.
 */
public abstract class ActivityNewsAlertsBinding extends ViewDataBinding {
  /**
   * Final and assigned once by the constructor, so it stays the list from the inflation this
   * binding came from.
   */
  @NonNull
  public final RecyclerView tagsRecyclerView;

  protected ActivityNewsAlertsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView tagsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagsRecyclerView = tagsRecyclerView;
  }

  @NonNull
  public static ActivityNewsAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewsAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewsAlertsBinding>inflateInternal(inflater, R.layout.activity_news_alerts, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewsAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the caller attaches the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewsAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNewsAlertsBinding>inflateInternal(inflater, R.layout.activity_news_alerts, null, false, component);
  }

  public static ActivityNewsAlertsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewsAlertsBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast without a check: the view must be built from activity_news_alerts.
    return (ActivityNewsAlertsBinding)bind(component, view, R.layout.activity_news_alerts);
  }
}
