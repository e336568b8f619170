/*
 * Holds the article screen views shared by both layout variants, plus the static inflate and bind
 * entry points for article_detail_layout. Either the default Impl or the sw600dp Impl builds this
 * class, chosen by the tag on the inflated root. The only field on which the two differ is
 * articlePlayList.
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

import com.cylara.news.R;
import com.cylara.news.view.NbcLayout;
import com.cylara.news.view.NbcToolBar;
import com.cylara.news.view.NbcViewPager;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding for article_detail_layout: app bar with the toolbar, the article pager inside an
 * NbcLayout, and on tablets the play list panel.
 */
public abstract class ArticleDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The default Impl passes null here and the sw600dp Impl passes the play list frame, so callers
   * must check this field before using it.
   */
  @Nullable
  public final FrameLayout articlePlayList;

  @NonNull
  public final NbcLayout nbcLayout;

  @NonNull
  public final NbcToolBar toolbar;

  @NonNull
  public final NbcViewPager viewPager;

  protected ArticleDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, FrameLayout articlePlayList, NbcLayout nbcLayout,
      NbcToolBar toolbar, NbcViewPager viewPager) {
    // The local field count tells the base class how many observables a subclass may register;
    // both Impls pass 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.articlePlayList = articlePlayList;
    this.nbcLayout = nbcLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ArticleDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArticleDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The Impl is chosen from the tag on the inflated root, so the same call returns the sw600dp
    // binding when that resource qualifier applies.
    return ViewDataBinding.<ArticleDetailLayoutBinding>inflateInternal(inflater, R.layout.article_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ArticleDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArticleDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ArticleDetailLayoutBinding>inflateInternal(inflater, R.layout.article_detail_layout, null, false, component);
  }

  public static ArticleDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArticleDetailLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding for a view that is already inflated from this layout; the view must be its
    // root.
    return (ArticleDetailLayoutBinding)bind(component, view, R.layout.article_detail_layout);
  }
}
