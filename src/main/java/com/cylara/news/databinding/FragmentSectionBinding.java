/*
 * Declares the typed handle for a section page layout. It holds a RecyclerView inside a
 * SwipeRefreshLayout, a ProgressiveFrameLayout, an ad FrameLayout, a RelativeLayout with a
 * companion View, and the six-field set handed in through the protected constructor. The static
 * inflate and bind overloads route through ViewDataBinding using R.layout.fragment_section. The
 * overloads without a component argument take DataBindingUtil's default.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylara.news.R;
import com.cylara.news.view.ProgressiveFrameLayout;

/**
 * Binding for fragment_section: the pull-to-refresh article list of a section page inside a
 * progressive layout, and the ad container under it.
 */
public abstract class FragmentSectionBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  /**
   * This field is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View lcbShadow;

  @NonNull
  public final RelativeLayout liveContextView;

  /**
   * This field uses the project's own ProgressiveFrameLayout type, so the view inflated for
   * progressiveLayout must be that class for the subclass cast to succeed.
   */
  @NonNull
  public final ProgressiveFrameLayout progressiveLayout;

  @NonNull
  public final RecyclerView sectionRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Parameters are ordered by field name rather than by layout order. The subclass must match this
   * order when passing its array slots.
   */
  protected FragmentSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, View lcbShadow, RelativeLayout liveContextView,
      ProgressiveFrameLayout progressiveLayout,
      RecyclerView sectionRecyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.lcbShadow = lcbShadow;
    this.liveContextView = liveContextView;
    this.progressiveLayout = progressiveLayout;
    this.sectionRecyclerView = sectionRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attach flag pass straight through to inflateInternal.
    return ViewDataBinding.<FragmentSectionBinding>inflateInternal(inflater, R.layout.fragment_section, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller adds the returned root itself.
    return ViewDataBinding.<FragmentSectionBinding>inflateInternal(inflater, R.layout.fragment_section, null, false, component);
  }

  public static FragmentSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of fragment_section.
    return (FragmentSectionBinding)bind(component, view, R.layout.fragment_section);
  }
}
