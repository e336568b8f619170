/*
 * Holds the six views of the photo-article grid item layout and the ArticleGridViewModel they
 * display, and offers static factories that either inflate
 * R.layout.layout_secondary_photo_article_grid_item or wrap a view already inflated from it. Every
 * factory ends in ViewDataBinding.inflateInternal or bind, using the default binding component
 * when the caller passes none. The object returned is a concrete subclass that implements
 * setViewModel and copies the model's values into these views; callers only need this abstract
 * type.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylara.news.R;
import com.cylara.news.home.viewmodel.ArticleGridViewModel;

/**
 * Abstract because setViewModel and the work of writing model values into views belong to each
 * concrete subclass.
 */
public abstract class LayoutSecondaryPhotoArticleGridItemBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView articleImage;

  @NonNull
  public final ImageView articleTypeImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView headline;

  @NonNull
  public final View sponsored;

  @NonNull
  public final TextView time;

  /**
   * Null until a subclass's setViewModel stores a model; getViewModel hands back this reference
   * unchanged.
   */
  @Bindable
  protected ArticleGridViewModel mViewModel;

  /**
   * The views arrive already located by the subclass; _localFieldCount is how many observable
   * fields that subclass tracks.
   */
  protected LayoutSecondaryPhotoArticleGridItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView articleImage, ImageView articleTypeImage,
      ConstraintLayout container, TextView headline, View sponsored, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleImage = articleImage;
    this.articleTypeImage = articleTypeImage;
    this.container = container;
    this.headline = headline;
    this.sponsored = sponsored;
    this.time = time;
  }

  public abstract void setViewModel(@Nullable ArticleGridViewModel viewModel);

  @Nullable
  public ArticleGridViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * No parent is given, so the inflated root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutSecondaryPhotoArticleGridItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout params.
   */
  @NonNull
  public static LayoutSecondaryPhotoArticleGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both two-argument inflate paths end here with the default component filled in.
   */
  @NonNull
  @Deprecated
  public static LayoutSecondaryPhotoArticleGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSecondaryPhotoArticleGridItemBinding>inflateInternal(inflater, R.layout.layout_secondary_photo_article_grid_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutSecondaryPhotoArticleGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSecondaryPhotoArticleGridItemBinding>inflateInternal(inflater, R.layout.layout_secondary_photo_article_grid_item, null, false, component);
  }

  /**
   * The view must be the root of this layout; the binding is created with the default component.
   */
  @NonNull
  public static LayoutSecondaryPhotoArticleGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSecondaryPhotoArticleGridItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind returning the binding class registered for this layout id.
    return (LayoutSecondaryPhotoArticleGridItemBinding)bind(component, view, R.layout.layout_secondary_photo_article_grid_item);
  }
}
