/*
 * Declares the views of the breaking news bar and the static inflate and bind entry points for
 * breaking_news_layout. A subclass passes the seven views to the constructor, which stores them in
 * final fields. Callers reach the views through a binding returned by inflate or bind, and every
 * overload without a component argument uses the default component.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

/**
 * Binding for breaking_news_layout: the breaking news bar with its headline, live indicator
 * and launcher button.
 */
public abstract class BreakingNewsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView LivePlayIndication;

  @NonNull
  public final ConstraintLayout breakingLayout;

  @NonNull
  public final ImageView breakingNewsLauncher;

  @NonNull
  public final ImageView breakingNewsShadow;

  @NonNull
  public final View breakingNewsViewBackground;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView headline;

  /**
   * The constructor only stores the views; it runs no binding and sets no listener.
   */
  protected BreakingNewsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView LivePlayIndication, ConstraintLayout breakingLayout, ImageView breakingNewsLauncher,
      ImageView breakingNewsShadow, View breakingNewsViewBackground, RelativeLayout content,
      TextView headline) {
    // The local field count tells the base class how many observables a subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.LivePlayIndication = LivePlayIndication;
    this.breakingLayout = breakingLayout;
    this.breakingNewsLauncher = breakingNewsLauncher;
    this.breakingNewsShadow = breakingNewsShadow;
    this.breakingNewsViewBackground = breakingNewsViewBackground;
    this.content = content;
    this.headline = headline;
  }

  @NonNull
  public static BreakingNewsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to root; with false, root only supplies
    // the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BreakingNewsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource fixes which layout is inflated, and the binding returned is the one the
    // library creates for that layout's root tag.
    return ViewDataBinding.<BreakingNewsLayoutBinding>inflateInternal(inflater, R.layout.breaking_news_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BreakingNewsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout params on the XML root are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BreakingNewsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BreakingNewsLayoutBinding>inflateInternal(inflater, R.layout.breaking_news_layout, null, false, component);
  }

  public static BreakingNewsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BreakingNewsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a breaking_news_layout, and the result is cast to this type.
    return (BreakingNewsLayoutBinding)bind(component, view, R.layout.breaking_news_layout);
  }
}
