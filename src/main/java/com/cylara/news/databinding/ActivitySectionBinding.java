/*
 * Gives typed, non-null access to the three views of the activity_section layout: a toolbar, a
 * FrameLayout named fragmentContainer and a BreakingNewsView. Static factories inflate the layout
 * or attach to a view already inflated from it. The constructor only stores the references it
 * receives from ActivitySectionBindingImpl. Overloads without a component argument use
 * DataBindingUtil's default component.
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
import com.cylara.news.view.BreakingNewsView;
import com.cylara.news.view.NbcToolBar;

public abstract class ActivitySectionBinding extends ViewDataBinding {
  @NonNull
  public final BreakingNewsView breakingNewsView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final NbcToolBar toolbar;

  /**
   * The views arrive in name order: breakingNewsView, fragmentContainer, toolbar.
   */
  protected ActivitySectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BreakingNewsView breakingNewsView, FrameLayout fragmentContainer, NbcToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.breakingNewsView = breakingNewsView;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. Otherwise root only
    // supplies layout params for the inflated root.
    return ViewDataBinding.<ActivitySectionBinding>inflateInternal(inflater, R.layout.activity_section, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySectionBinding>inflateInternal(inflater, R.layout.activity_section, null, false, component);
  }

  public static ActivitySectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_section.
    return (ActivitySectionBinding)bind(component, view, R.layout.activity_section);
  }
}
