/*
 * Gives code typed access to the home layout's drawer, toolbar, breaking-news view, fragment
 * container, spacer and navigation layout, and creates the binding by inflating activity_home or
 * by wrapping a view built from it. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and every path ends in ViewDataBinding with
 * R.layout.activity_home. Each field is final and assigned once in the constructor, so it always
 * points at a view from the same inflation.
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
import androidx.drawerlayout.widget.DrawerLayout;

import com.cylara.news.R;
import com.cylara.news.navigation.NavigationLayout;
import com.cylara.news.view.BreakingNewsView;
import com.cylara.news.view.NbcToolBar;

/**
 * Binding for activity_home: the drawer with the home content (toolbar, breaking news bar,
 * fragment container) and the navigation menu.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final BreakingNewsView breakingNewsView;

  /**
   * The root of activity_home, which holds both the content and navigationLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final NavigationLayout navigationLayout;

  @NonNull
  public final View space;

  @NonNull
  public final NbcToolBar toolbar;

  /**
   * Views arrive in field order; the subclass casts each one out of its slot array before calling
   * this.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BreakingNewsView breakingNewsView, DrawerLayout drawerLayout, FrameLayout fragmentContainer,
      NavigationLayout navigationLayout, View space, NbcToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.breakingNewsView = breakingNewsView;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.navigationLayout = navigationLayout;
    this.space = space;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  /**
   * Builds the layout detached, with no parent, so the caller must attach the root.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts without a check, so the view must come from activity_home.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
