/*
 * Keeps references to the in-app web container's four views and provides static factories for that
 * layout. The views are the outer linear container, a progress frame, the WebView and a frame for
 * web video. Inflate overloads end in inflateInternal with R.layout.in_app_web_container, and bind
 * overloads end in bind with the same id. The short forms add the default component.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.view.ProgressiveFrameLayout;

public abstract class InAppWebContainerBinding extends ViewDataBinding {
  @NonNull
  public final ProgressiveFrameLayout progressiveLayout;

  @NonNull
  public final FrameLayout webVideoContainer;

  @NonNull
  public final WebView webView;

  @NonNull
  public final LinearLayout webViewContainer;

  /**
   * Fields are assigned once in parameter order, so the subclass must pass views in this exact
   * sequence.
   */
  protected InAppWebContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressiveFrameLayout progressiveLayout, FrameLayout webVideoContainer, WebView webView,
      LinearLayout webViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressiveLayout = progressiveLayout;
    this.webVideoContainer = webVideoContainer;
    this.webView = webView;
    this.webViewContainer = webViewContainer;
  }

  @NonNull
  public static InAppWebContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need only the inflater, the parent and the
    // attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InAppWebContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates in_app_web_container into root, attaching it only if attachToRoot is true.
    return ViewDataBinding.<InAppWebContainerBinding>inflateInternal(inflater, R.layout.in_app_web_container, root, attachToRoot, component);
  }

  @NonNull
  public static InAppWebContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InAppWebContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller places the returned root.
    return ViewDataBinding.<InAppWebContainerBinding>inflateInternal(inflater, R.layout.in_app_web_container, null, false, component);
  }

  public static InAppWebContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InAppWebContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from in_app_web_container, cast to this
    // type.
    return (InAppWebContainerBinding)bind(component, view, R.layout.in_app_web_container);
  }
}
