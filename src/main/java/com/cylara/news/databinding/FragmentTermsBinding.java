/*
 * Exposes the two views of the fragment_terms layout, the progressive wrapper and the WebView, as
 * final typed fields, with static factories to create or attach the binding. All inflate overloads
 * reach ViewDataBinding.inflateInternal with R.layout.fragment_terms, and all bind overloads reach
 * the base bind with that id. The object returned is therefore the FragmentTermsBindingImpl
 * matched to the layout. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.view.ProgressiveFrameLayout;

/**
 * Binding for fragment_terms: the web view with the terms text inside a progressive layout.
 */
public abstract class FragmentTermsBinding extends ViewDataBinding {
  @NonNull
  public final ProgressiveFrameLayout progressiveLayout;

  @NonNull
  public final WebView webView;

  protected FragmentTermsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressiveFrameLayout progressiveLayout, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressiveLayout = progressiveLayout;
    this.webView = webView;
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root, and the returned binding still
    // refers to the layout's own views.
    return ViewDataBinding.<FragmentTermsBinding>inflateInternal(inflater, R.layout.fragment_terms, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTermsBinding>inflateInternal(inflater, R.layout.fragment_terms, null, false, component);
  }

  public static FragmentTermsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTermsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an inflated fragment_terms layout.
    return (FragmentTermsBinding)bind(component, view, R.layout.fragment_terms);
  }
}
