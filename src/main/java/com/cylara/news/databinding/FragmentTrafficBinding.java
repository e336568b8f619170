/*
 * Gives typed, final access to the fragment_traffic views: the ad view, the content frame, the
 * progressive wrapper and the WebView. The inflate overloads all end in
 * ViewDataBinding.inflateInternal with R.layout.fragment_traffic, and the bind overloads end in
 * the base bind with that id. Either way, callers get the FragmentTrafficBindingImpl tied to the
 * layout. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.view.ProgressiveFrameLayout;

/**
 * Binding for fragment_traffic: the traffic web page inside a progressive layout, and the
 * banner ad slot under it.
 */
public abstract class FragmentTrafficBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout adView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ProgressiveFrameLayout progressiveLayout;

  @NonNull
  public final WebView webView;

  /**
   * Arguments follow the field order, not the order of the views in the layout. The Impl maps its
   * array slots onto them and passes 0 for _localFieldCount.
   */
  protected FragmentTrafficBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout adView, FrameLayout contentLayout, ProgressiveFrameLayout progressiveLayout,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.contentLayout = contentLayout;
    this.progressiveLayout = progressiveLayout;
    this.webView = webView;
  }

  @NonNull
  public static FragmentTrafficBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrafficBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTrafficBinding>inflateInternal(inflater, R.layout.fragment_traffic, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTrafficBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrafficBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached, so the caller must add the returned
    // root itself.
    return ViewDataBinding.<FragmentTrafficBinding>inflateInternal(inflater, R.layout.fragment_traffic, null, false, component);
  }

  public static FragmentTrafficBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTrafficBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an inflated fragment_traffic layout.
    return (FragmentTrafficBinding)bind(component, view, R.layout.fragment_traffic);
  }
}
