/*
 * Declares the typed holder for the weather_fragment_container layout. It has two public view
 * fields, a ProgressiveFrameLayout and the FrameLayout container, assigned once in the
 * constructor, plus static inflate and bind factories. Every factory funnels into
 * ViewDataBinding.inflateInternal or bind with R.layout.weather_fragment_container. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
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
import com.cylara.news.view.ProgressiveFrameLayout;

public abstract class WeatherFragmentContainerBinding extends ViewDataBinding {
  @NonNull
  public final ProgressiveFrameLayout progressiveLayout;

  @NonNull
  public final FrameLayout weatherFragmentContainer;

  /**
   * _localFieldCount sizes the observer slots the base class keeps for observable variables. The
   * view references arrive already resolved by the subclass.
   */
  protected WeatherFragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressiveFrameLayout progressiveLayout, FrameLayout weatherFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressiveLayout = progressiveLayout;
    this.weatherFragmentContainer = weatherFragmentContainer;
  }

  @NonNull
  public static WeatherFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot false, the root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeatherFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated variant that lets the caller supply the binding component directly.
    return ViewDataBinding.<WeatherFragmentContainerBinding>inflateInternal(inflater, R.layout.weather_fragment_container, root, attachToRoot, component);
  }

  @NonNull
  public static WeatherFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeatherFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<WeatherFragmentContainerBinding>inflateInternal(inflater, R.layout.weather_fragment_container, null, false, component);
  }

  public static WeatherFragmentContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeatherFragmentContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from weather_fragment_container; the cast relies on the view
    // coming from that layout.
    return (WeatherFragmentContainerBinding)bind(component, view, R.layout.weather_fragment_container);
  }
}
