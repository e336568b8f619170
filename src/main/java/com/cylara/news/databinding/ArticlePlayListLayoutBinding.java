/*
 * Exposes the play list layout's ad area, its list and its root, plus the static inflate and bind
 * entry points for article_play_list_layout. Every inflate overload ends in inflateInternal with
 * this layout resource. Overloads without a component argument use the default component.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.view.NbcRecyclerView;

/**
 * Binding for article_play_list_layout: the ad slot above the list of articles to read next.
 */
public abstract class ArticlePlayListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout adHolder;

  @NonNull
  public final View adTopView;

  @NonNull
  public final NbcRecyclerView articlePlayList;

  /**
   * The shown Impl passes slot 0 here, so this is the same view that getRoot returns.
   */
  @NonNull
  public final LinearLayout parentLayout;

  protected ArticlePlayListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout adHolder, View adTopView, NbcRecyclerView articlePlayList,
      LinearLayout parentLayout) {
    // The local field count is passed through to the base class; the shown Impl uses 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.adHolder = adHolder;
    this.adTopView = adTopView;
    this.articlePlayList = articlePlayList;
    this.parentLayout = parentLayout;
  }

  @NonNull
  public static ArticlePlayListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArticlePlayListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root; with false, root only supplies
    // the layout params.
    return ViewDataBinding.<ArticlePlayListLayoutBinding>inflateInternal(inflater, R.layout.article_play_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ArticlePlayListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArticlePlayListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent at all, so the layout params on the XML root are ignored until the view
    // is added somewhere.
    return ViewDataBinding.<ArticlePlayListLayoutBinding>inflateInternal(inflater, R.layout.article_play_list_layout, null, false, component);
  }

  public static ArticlePlayListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArticlePlayListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root, and the returned binding is cast to this type.
    return (ArticlePlayListLayoutBinding)bind(component, view, R.layout.article_play_list_layout);
  }
}
