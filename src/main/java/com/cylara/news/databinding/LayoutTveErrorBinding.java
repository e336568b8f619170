/*
 * Declares the views of the layout_tve_error layout and its single bindable TveErrorViewModel. It
 * also provides static factories that inflate or bind that layout. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.layout_tve_error, and every bind overload ends in
 * ViewDataBinding.bind, so callers always receive a subclass instance that implements
 * setTveErrorViewModel and the actual binding.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.tve.TveErrorViewModel;

@SuppressWarnings("unchecked")
public abstract class LayoutTveErrorBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @Bindable
  protected TveErrorViewModel mTveErrorViewModel;

  /**
   * Keeps the views that the subclass constructor passes in. The subclass passes them by position,
   * so this parameter order must match its casts.
   */
  protected LayoutTveErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, Guideline guidelineBottom, Guideline guidelineEnd, Guideline guidelineStart,
      Guideline guidelineTop, ImageView icon, TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.icon = icon;
    this.message = message;
  }

  /**
   * LayoutTveErrorBindingImpl stores the model in mTveErrorViewModel, which the getter returns,
   * and starts observing it.
   */
  public abstract void setTveErrorViewModel(@Nullable TveErrorViewModel tveErrorViewModel);

  @Nullable
  public TveErrorViewModel getTveErrorViewModel() {
    return mTveErrorViewModel;
  }

  @NonNull
  public static LayoutTveErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so this is the same as calling the deprecated
    // overload with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTveErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTveErrorBinding>inflateInternal(inflater, R.layout.layout_tve_error, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTveErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTveErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false gives the inflated view no parent.
    return ViewDataBinding.<LayoutTveErrorBinding>inflateInternal(inflater, R.layout.layout_tve_error, null, false, component);
  }

  public static LayoutTveErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTveErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from layout_tve_error.
    return (LayoutTveErrorBinding)bind(component, view, R.layout.layout_tve_error);
  }
}
