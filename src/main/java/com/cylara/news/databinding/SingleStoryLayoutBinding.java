/*
 * Declares the single story layout's views and its PhotoCentricViewModel variable, and the static
 * inflate and bind entry points for R.layout.single_story_layout. The lead article is an included
 * layout, exposed as its own LayoutLeadArticleBinding and not as a plain view, and the constructor
 * registers it as a contained binding. adContainer and guideline are @Nullable because the
 * handheld subclass passes null for both. Subclasses implement setViewModel; getViewModel returns
 * the stored value, which is null until set.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.home.viewmodel.PhotoCentricViewModel;

/**
 * Binding for single_story_layout: one lead article card; on tablets a medium rectangle ad
 * sits beside it.
 */
public abstract class SingleStoryLayoutBinding extends ViewDataBinding {
  @Nullable
  public final FrameLayout adContainer;

  @Nullable
  public final Guideline guideline;

  /**
   * A child binding, not a view: its views are reached through its own fields.
   */
  @NonNull
  public final LayoutLeadArticleBinding leadArticle;

  /**
   * Written by the subclass's setViewModel and passed on to leadArticle during executeBindings.
   */
  @Bindable
  protected PhotoCentricViewModel mViewModel;

  protected SingleStoryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, Guideline guideline, LayoutLeadArticleBinding leadArticle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.guideline = guideline;
    this.leadArticle = leadArticle;
    // The included layout is driven by this binding (pending checks, executions).
    setContainedBinding(this.leadArticle);;
  }

  public abstract void setViewModel(@Nullable PhotoCentricViewModel viewModel);

  @Nullable
  public PhotoCentricViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SingleStoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SingleStoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SingleStoryLayoutBinding>inflateInternal(inflater, R.layout.single_story_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SingleStoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SingleStoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates a detached tree; the caller adds the root to a parent later.
    return ViewDataBinding.<SingleStoryLayoutBinding>inflateInternal(inflater, R.layout.single_story_layout, null, false, component);
  }

  public static SingleStoryLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SingleStoryLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds for views inflated from single_story_layout.
    return (SingleStoryLayoutBinding)bind(component, view, R.layout.single_story_layout);
  }
}
