/*
 * Exposes the views of the fragment_subsection layout as final, typed fields and supplies the
 * static ways to obtain them. Every inflate overload funnels into ViewDataBinding.inflateInternal
 * with R.layout.fragment_subsection. Every bind overload goes to the base bind with the same id.
 * In both cases the instance returned is the concrete subclass the data binding library picks for
 * that layout, FragmentSubsectionBindingImpl below. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The fields are set once in the constructor, so callers
 * read the views directly instead of searching the tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylara.news.R;
import com.cylara.news.view.ProgressiveFrameLayout;

/**
 * Binding for fragment_subsection: the pull-to-refresh article list inside a progressive
 * layout, and the ad container under it.
 */
public abstract class FragmentSubsectionBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ProgressiveFrameLayout progressiveLayout;

  @NonNull
  public final RecyclerView sectionRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Receives views the subclass has already located. _localFieldCount tells the base class how
   * many observable local fields to track; the Impl passes 0.
   */
  protected FragmentSubsectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, ProgressiveFrameLayout progressiveLayout,
      RecyclerView sectionRecyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.progressiveLayout = progressiveLayout;
    this.sectionRecyclerView = sectionRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentSubsectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubsectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSubsectionBinding>inflateInternal(inflater, R.layout.fragment_subsection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubsectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubsectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is neither attached nor given a
    // container's layout params, so the caller must add it.
    return ViewDataBinding.<FragmentSubsectionBinding>inflateInternal(inflater, R.layout.fragment_subsection, null, false, component);
  }

  public static FragmentSubsectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubsectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSubsectionBinding)bind(component, view, R.layout.fragment_subsection);
  }
}
