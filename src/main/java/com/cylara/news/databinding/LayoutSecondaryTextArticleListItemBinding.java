/*
 * Holds the seven views of the text-article list item layout, among them a play icon, a video
 * label and its divider, and the ArticleGridViewModel shown in them. Static factories either
 * inflate R.layout.layout_secondary_text_article_list_item or wrap a view already inflated from
 * it, and all of them end in ViewDataBinding.inflateInternal or bind. The default binding
 * component is used when the caller supplies none. A concrete subclass implements setViewModel and
 * the copying of model values into the views.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.home.viewmodel.ArticleGridViewModel;

/**
 * Abstract, so the code that writes model values into the views lives in a concrete subclass.
 */
public abstract class LayoutSecondaryTextArticleListItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView headline;

  @NonNull
  public final View sponsored;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView videoPlayIcon;

  @NonNull
  public final TextView videoText;

  @NonNull
  public final View videoTextDivider;

  /**
   * Null until setViewModel stores a model in a subclass; getViewModel returns this reference
   * unchanged.
   */
  @Bindable
  protected ArticleGridViewModel mViewModel;

  /**
   * The views are found by the subclass and passed in here; the count is the number of observable
   * fields that subclass tracks.
   */
  protected LayoutSecondaryTextArticleListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout container, TextView headline, View sponsored,
      TextView time, ImageView videoPlayIcon, TextView videoText, View videoTextDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.headline = headline;
    this.sponsored = sponsored;
    this.time = time;
    this.videoPlayIcon = videoPlayIcon;
    this.videoText = videoText;
    this.videoTextDivider = videoTextDivider;
  }

  public abstract void setViewModel(@Nullable ArticleGridViewModel viewModel);

  @Nullable
  public ArticleGridViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * No parent is used, so the root is neither attached nor given layout params by a parent.
   */
  @NonNull
  public static LayoutSecondaryTextArticleListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated view is added to root; otherwise root only provides
   * layout params.
   */
  @NonNull
  public static LayoutSecondaryTextArticleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSecondaryTextArticleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSecondaryTextArticleListItemBinding>inflateInternal(inflater, R.layout.layout_secondary_text_article_list_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutSecondaryTextArticleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSecondaryTextArticleListItemBinding>inflateInternal(inflater, R.layout.layout_secondary_text_article_list_item, null, false, component);
  }

  /**
   * view must be the root of this layout; it is bound with the default component.
   */
  @NonNull
  public static LayoutSecondaryTextArticleListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSecondaryTextArticleListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind returning the binding class registered for this layout id.
    return (LayoutSecondaryTextArticleListItemBinding)bind(component, view, R.layout.layout_secondary_text_article_list_item);
  }
}
