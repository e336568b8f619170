/*
 * Declares the views of the weather alert settings screen and a WeatherAlertSettingsViewModel
 * variable, and leaves the setter for that variable to a subclass. Every static inflate and bind
 * method ends at R.layout.fragment_weather_alert_settings. The non-deprecated forms add
 * DataBindingUtil's default component and forward to the deprecated forms that take an explicit
 * component. The view fields are final and set once in the constructor from views the subclass has
 * already found, so they keep pointing at the same views for the binding's lifetime.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.viewmodel.WeatherAlertSettingsViewModel;

/**
 * Binding for fragment_weather_alert_settings: the NWS, lightning and precipitation alert
 * switches.
 */
public abstract class FragmentWeatherAlertSettingsBinding extends ViewDataBinding {
  @NonNull
  public final View twcAlertDivider;

  @NonNull
  public final TextView twcAllLocationAlertTitle;

  @NonNull
  public final Switch twcLightningAlertSwitch;

  @NonNull
  public final View twcLightningView;

  @NonNull
  public final Switch twcNwsAlertSwitch;

  @NonNull
  public final Switch twcPrecipitationAlert;

  @NonNull
  public final TextView twcSevereAlertDescription;

  @Bindable
  protected WeatherAlertSettingsViewModel mAlertSettingsViewModel;

  protected FragmentWeatherAlertSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View twcAlertDivider, TextView twcAllLocationAlertTitle, Switch twcLightningAlertSwitch,
      View twcLightningView, Switch twcNwsAlertSwitch, Switch twcPrecipitationAlert,
      TextView twcSevereAlertDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.twcAlertDivider = twcAlertDivider;
    this.twcAllLocationAlertTitle = twcAllLocationAlertTitle;
    this.twcLightningAlertSwitch = twcLightningAlertSwitch;
    this.twcLightningView = twcLightningView;
    this.twcNwsAlertSwitch = twcNwsAlertSwitch;
    this.twcPrecipitationAlert = twcPrecipitationAlert;
    this.twcSevereAlertDescription = twcSevereAlertDescription;
  }

  /**
   * Subclasses supply the storing behaviour; getAlertSettingsViewModel only reads
   * mAlertSettingsViewModel.
   */
  public abstract void setAlertSettingsViewModel(@Nullable WeatherAlertSettingsViewModel alertSettingsViewModel);

  @Nullable
  public WeatherAlertSettingsViewModel getAlertSettingsViewModel() {
    return mAlertSettingsViewModel;
  }

  @NonNull
  public static FragmentWeatherAlertSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and, when attachToRoot is true, becomes the parent of the
    // inflated tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWeatherAlertSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the framework which binding to build; the component is passed through as
    // a plain Object.
    return ViewDataBinding.<FragmentWeatherAlertSettingsBinding>inflateInternal(inflater, R.layout.fragment_weather_alert_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWeatherAlertSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWeatherAlertSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates with no parent, so the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<FragmentWeatherAlertSettingsBinding>inflateInternal(inflater, R.layout.fragment_weather_alert_settings, null, false, component);
  }

  public static FragmentWeatherAlertSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWeatherAlertSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (FragmentWeatherAlertSettingsBinding)bind(component, view, R.layout.fragment_weather_alert_settings);
  }
}
