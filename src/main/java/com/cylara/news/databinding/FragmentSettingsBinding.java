/*
 * Declares the typed handle for the settings screen. It holds nineteen final view fields: text
 * rows, two switches, a radio group with two radio buttons, and a row made of a LinearLayout with
 * an icon and a text view. All of them are passed in through one long protected constructor. The
 * static inflate and bind overloads route through ViewDataBinding using
 * R.layout.fragment_settings. Overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

/**
 * Binding for fragment_settings: the rows of the settings screen.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout alertWeatherNotificationInterval;

  @NonNull
  public final TextView alertWeatherNotificationIntervalCurrent;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView caNotice;

  /**
   * celsiusButton and fahrenheitButton are both RadioButtons. temperatureRadioGroup is a separate
   * field, so callers can read either the group or the individual buttons.
   */
  @NonNull
  public final RadioButton celsiusButton;

  @NonNull
  public final TextView closedCaptioningFaq;

  /**
   * This row's container, its icon and its text are exposed as three separate fields. A change to
   * one view does not update the others.
   */
  @NonNull
  public final LinearLayout doNotSellMyPersonalInfo;

  @NonNull
  public final ImageView doNotSellMyPersonalInfoIcon;

  @NonNull
  public final TextView doNotSellMyPersonalInfoText;

  @NonNull
  public final RadioButton fahrenheitButton;

  @NonNull
  public final TextView generalFeedback;

  @NonNull
  public final TextView newsAlerts;

  /**
   * The two SwitchCompat fields share a type, so nothing stops them being confused at the
   * constructor.
   */
  @NonNull
  public final SwitchCompat ongoingNotificationSwitch;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final RadioGroup temperatureRadioGroup;

  @NonNull
  public final TextView termsOfService;

  @NonNull
  public final TextView tveLogin;

  @NonNull
  public final SwitchCompat videoAutoPlay;

  @NonNull
  public final TextView weatherLocationAlerts;

  /**
   * Parameters are ordered alphabetically by field name, not by screen position. The list includes
   * eleven TextViews, two LinearLayouts, two RadioButtons and two SwitchCompats. Any two of the
   * same type can be swapped and still compile, so the subclass must pass its slots in exactly
   * this order.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout alertWeatherNotificationInterval,
      TextView alertWeatherNotificationIntervalCurrent, TextView appVersion, TextView caNotice,
      RadioButton celsiusButton, TextView closedCaptioningFaq, LinearLayout doNotSellMyPersonalInfo,
      ImageView doNotSellMyPersonalInfoIcon, TextView doNotSellMyPersonalInfoText, RadioButton fahrenheitButton,
      TextView generalFeedback, TextView newsAlerts, SwitchCompat ongoingNotificationSwitch,
      TextView privacyPolicy, RadioGroup temperatureRadioGroup, TextView termsOfService,
      TextView tveLogin, SwitchCompat videoAutoPlay, TextView weatherLocationAlerts) {
    // The local field count is passed up so the base class knows how many observable fields this
    // binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.alertWeatherNotificationInterval = alertWeatherNotificationInterval;
    this.alertWeatherNotificationIntervalCurrent = alertWeatherNotificationIntervalCurrent;
    this.appVersion = appVersion;
    this.caNotice = caNotice;
    this.celsiusButton = celsiusButton;
    this.closedCaptioningFaq = closedCaptioningFaq;
    this.doNotSellMyPersonalInfo = doNotSellMyPersonalInfo;
    this.doNotSellMyPersonalInfoIcon = doNotSellMyPersonalInfoIcon;
    this.doNotSellMyPersonalInfoText = doNotSellMyPersonalInfoText;
    this.fahrenheitButton = fahrenheitButton;
    this.generalFeedback = generalFeedback;
    this.newsAlerts = newsAlerts;
    this.ongoingNotificationSwitch = ongoingNotificationSwitch;
    this.privacyPolicy = privacyPolicy;
    this.temperatureRadioGroup = temperatureRadioGroup;
    this.termsOfService = termsOfService;
    this.tveLogin = tveLogin;
    this.videoAutoPlay = videoAutoPlay;
    this.weatherLocationAlerts = weatherLocationAlerts;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attach flag pass straight through to inflateInternal.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the caller must add the returned ScrollView root to a
    // hierarchy.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of fragment_settings.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
