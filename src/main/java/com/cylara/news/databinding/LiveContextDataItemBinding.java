/*
 * Holds references to the eleven child views of the live_context_data_item layout, including the
 * article image, headline, broadcast label, two article texts and separators. It provides inflate
 * and bind factories that route through ViewDataBinding. The class declares no bindable variable,
 * so it only gives typed access to views. Any content must be set on those views directly by the
 * code that uses the binding.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylara.news.R;

public abstract class LiveContextDataItemBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView articleImage;

  @NonNull
  public final LinearLayout articleImageLayout;

  @NonNull
  public final ImageView articleTypeImage;

  @NonNull
  public final TextView firstArticle;

  @NonNull
  public final TextView headline;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final LinearLayout liveContextRightLayout;

  @NonNull
  public final View liveContextSeperator;

  @NonNull
  public final TextView onThisBroadcast;

  @NonNull
  public final TextView secondArticle;

  @NonNull
  public final View separator;

  /**
   * Stores the views a subclass passes in by position, so the parameter order here must match the
   * casts in LiveContextDataItemBindingImpl.
   */
  protected LiveContextDataItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView articleImage, LinearLayout articleImageLayout, ImageView articleTypeImage,
      TextView firstArticle, TextView headline, RelativeLayout imageLayout,
      LinearLayout liveContextRightLayout, View liveContextSeperator, TextView onThisBroadcast,
      TextView secondArticle, View separator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleImage = articleImage;
    this.articleImageLayout = articleImageLayout;
    this.articleTypeImage = articleTypeImage;
    this.firstArticle = firstArticle;
    this.headline = headline;
    this.imageLayout = imageLayout;
    this.liveContextRightLayout = liveContextRightLayout;
    this.liveContextSeperator = liveContextSeperator;
    this.onThisBroadcast = onThisBroadcast;
    this.secondArticle = secondArticle;
    this.separator = separator;
  }

  @NonNull
  public static LiveContextDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component and otherwise matches the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveContextDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.live_context_data_item into the given root, attaching it
    // only when attachToRoot is true, and returns the matching binding.
    return ViewDataBinding.<LiveContextDataItemBinding>inflateInternal(inflater, R.layout.live_context_data_item, root, attachToRoot, component);
  }

  @NonNull
  public static LiveContextDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: default component, no parent, not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveContextDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach leave the inflated view parentless, so the caller adds it to
    // a container.
    return ViewDataBinding.<LiveContextDataItemBinding>inflateInternal(inflater, R.layout.live_context_data_item, null, false, component);
  }

  public static LiveContextDataItemBinding bind(@NonNull View view) {
    // Binds a view that already exists, such as one from a recycled list row, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveContextDataItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only succeeds when the view was inflated from live_context_data_item.
    return (LiveContextDataItemBinding)bind(component, view, R.layout.live_context_data_item);
  }
}
