/*
 * Typed handle for the custom_html_container layout that exposes its LinearLayout and TextView
 * once the layout is inflated or bound. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and every bind overload ends in the base
 * bind lookup. A caller gets the same two fields whichever entry point it uses.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

public abstract class CustomHtmlContainerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout customHtmlContainer;

  @NonNull
  public final TextView title;

  /**
   * Keeps the view references that a concrete subclass pulls from the inflated tree, so the
   * subclass must pass them in this order: container first, then title.
   */
  protected CustomHtmlContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout customHtmlContainer, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customHtmlContainer = customHtmlContainer;
    this.title = title;
  }

  @NonNull
  public static CustomHtmlContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomHtmlContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomHtmlContainerBinding>inflateInternal(inflater, R.layout.custom_html_container, root, attachToRoot, component);
  }

  @NonNull
  public static CustomHtmlContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomHtmlContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root view to
    // a container itself.
    return ViewDataBinding.<CustomHtmlContainerBinding>inflateInternal(inflater, R.layout.custom_html_container, null, false, component);
  }

  public static CustomHtmlContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomHtmlContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view passed in is expected to come from
    // custom_html_container.
    return (CustomHtmlContainerBinding)bind(component, view, R.layout.custom_html_container);
  }
}
