/*
 * Gives typed, non-null access to ten views of the activity_tve_login layout: the root
 * RelativeLayout, the toolbar, a pager strip and its container, a frame layout and five text
 * views. Static factories inflate that layout or bind to one already inflated. Unlike the other
 * layouts here, the root is exposed as a public field, rootView. The constructor stores what it is
 * given, and ActivityTveLoginBindingImpl locates the views.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.view.NbcToolBar;

public abstract class ActivityTveLoginBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout pagerStrip;

  @NonNull
  public final RelativeLayout pagerStripLayout;

  /**
   * This is the layout's root view itself, the same view that was passed as the binding's root.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView selectProvider;

  @NonNull
  public final TextView showMeHow;

  @NonNull
  public final TextView signInHelp;

  @NonNull
  public final NbcToolBar toolbar;

  @NonNull
  public final TextView verifyAccount;

  @NonNull
  public final TextView watchNbc;

  /**
   * The ten views arrive in name order, so rootView is the fourth argument and toolbar the eighth.
   */
  protected ActivityTveLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, LinearLayout pagerStrip, RelativeLayout pagerStripLayout,
      RelativeLayout rootView, TextView selectProvider, TextView showMeHow, TextView signInHelp,
      NbcToolBar toolbar, TextView verifyAccount, TextView watchNbc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.pagerStrip = pagerStrip;
    this.pagerStripLayout = pagerStripLayout;
    this.rootView = rootView;
    this.selectProvider = selectProvider;
    this.showMeHow = showMeHow;
    this.signInHelp = signInHelp;
    this.toolbar = toolbar;
    this.verifyAccount = verifyAccount;
    this.watchNbc = watchNbc;
  }

  @NonNull
  public static ActivityTveLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTveLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root is used only to supply layout params for the inflated root.
    return ViewDataBinding.<ActivityTveLoginBinding>inflateInternal(inflater, R.layout.activity_tve_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTveLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTveLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root's XML layout params are not applied.
    return ViewDataBinding.<ActivityTveLoginBinding>inflateInternal(inflater, R.layout.activity_tve_login, null, false, component);
  }

  public static ActivityTveLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTveLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_tve_login.
    return (ActivityTveLoginBinding)bind(component, view, R.layout.activity_tve_login);
  }
}
