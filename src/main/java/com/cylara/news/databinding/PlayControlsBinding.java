/*
 * Declares the radar loop control views as public final fields, which a layout-specific subclass
 * fills once, and the static inflate and bind entry points for R.layout.play_controls. indicator
 * and nowGroup are @Nullable because the sw600dp subclass passes null for them, so code using
 * these two must check for null. The other fields are always set. The non-deprecated inflate and
 * bind overloads forward to the deprecated ones with DataBindingUtil's default component.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

/**
 * Binding for play_controls: the radar loop controls (play button, past and future tabs,
 * seek bar and the start and end time labels).
 */
public abstract class PlayControlsBinding extends ViewDataBinding {
  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView future;

  /**
   * Null in the sw600dp variant, whose layout has no indicator view.
   */
  @Nullable
  public final View indicator;

  /**
   * Also null in the sw600dp variant; only the handheld layout maps now_group.
   */
  @Nullable
  public final Group nowGroup;

  @NonNull
  public final TextView past;

  @NonNull
  public final ImageView playMap;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView startTime;

  /**
   * This is the layout's root itself, not a child; both subclasses hand it slot 0.
   */
  @NonNull
  public final ConstraintLayout timeControls;

  protected PlayControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView endTime, TextView future, View indicator, Group nowGroup, TextView past,
      ImageView playMap, SeekBar seekBar, TextView startTime, ConstraintLayout timeControls) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endTime = endTime;
    this.future = future;
    this.indicator = indicator;
    this.nowGroup = nowGroup;
    this.past = past;
    this.playMap = playMap;
    this.seekBar = seekBar;
    this.startTime = startTime;
    this.timeControls = timeControls;
  }

  @NonNull
  public static PlayControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayControlsBinding>inflateInternal(inflater, R.layout.play_controls, root, attachToRoot, component);
  }

  @NonNull
  public static PlayControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so attributes that need a parent's layout params are not applied
    // until the caller adds the view.
    return ViewDataBinding.<PlayControlsBinding>inflateInternal(inflater, R.layout.play_controls, null, false, component);
  }

  public static PlayControlsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayControlsBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view already inflated from play_controls; the one-argument bind above forwards
    // here.
    return (PlayControlsBinding)bind(component, view, R.layout.play_controls);
  }
}
