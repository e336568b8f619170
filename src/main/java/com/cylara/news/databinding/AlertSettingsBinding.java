/*
 * Declares the single alert settings TextView and the static ways to get a binding for it. The
 * inflate overloads inflate alert_settings through the binding library, and bind wraps a view that
 * is already inflated from it. Every path without a component argument uses the default component.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

/**
 * Binding for alert_settings: the row of the location list that opens the weather alert
 * settings.
 */
public abstract class AlertSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView alertSettings;

  protected AlertSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alertSettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertSettings = alertSettings;
  }

  @NonNull
  public static AlertSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to root; with false, root only supplies
    // the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlertSettingsBinding>inflateInternal(inflater, R.layout.alert_settings, root, attachToRoot, component);
  }

  @NonNull
  public static AlertSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params on the XML root are not applied and the caller
    // must attach the view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AlertSettingsBinding>inflateInternal(inflater, R.layout.alert_settings, null, false, component);
  }

  public static AlertSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlertSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an alert_settings layout, and the cast assumes the binding
    // found for it is of this type.
    return (AlertSettingsBinding)bind(component, view, R.layout.alert_settings);
  }
}
