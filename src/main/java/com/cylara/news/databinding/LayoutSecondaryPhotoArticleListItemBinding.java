/*
 * Holds the six views of the photo-article list item layout and the ListArticleViewModel they
 * show, and offers static factories that inflate R.layout.layout_secondary_photo_article_list_item
 * or wrap a view already inflated from it. Every factory reaches ViewDataBinding.inflateInternal
 * or bind, and fills in the default binding component when the caller gives none. The object
 * returned is a concrete subclass that implements setViewModel and moves the model's values into
 * these views.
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
import com.cylara.news.viewmodel.ListArticleViewModel;

/**
 * Abstract so that a concrete subclass supplies setViewModel and the code that writes model values
 * into the views.
 */
public abstract class LayoutSecondaryPhotoArticleListItemBinding extends ViewDataBinding {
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
   * Only a subclass's setViewModel writes this field; it is null until then, and getViewModel
   * returns it as stored.
   */
  @Bindable
  protected ListArticleViewModel mViewModel;

  /**
   * The subclass passes in views it has already found, along with the number of observable fields
   * it watches.
   */
  protected LayoutSecondaryPhotoArticleListItemBinding(Object _bindingComponent, View _root,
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

  public abstract void setViewModel(@Nullable ListArticleViewModel viewModel);

  @Nullable
  public ListArticleViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflated with no parent, so the root is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static LayoutSecondaryPhotoArticleListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params; when attachToRoot is true the inflated view is also added to
   * root.
   */
  @NonNull
  public static LayoutSecondaryPhotoArticleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The two-argument inflate overload ends here after adding the default component.
   */
  @NonNull
  @Deprecated
  public static LayoutSecondaryPhotoArticleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSecondaryPhotoArticleListItemBinding>inflateInternal(inflater, R.layout.layout_secondary_photo_article_list_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutSecondaryPhotoArticleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSecondaryPhotoArticleListItemBinding>inflateInternal(inflater, R.layout.layout_secondary_photo_article_list_item, null, false, component);
  }

  /**
   * view must be the root of this list-item layout; the binding uses the default component.
   */
  @NonNull
  public static LayoutSecondaryPhotoArticleListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSecondaryPhotoArticleListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind returning the binding class registered for this layout id.
    return (LayoutSecondaryPhotoArticleListItemBinding)bind(component, view, R.layout.layout_secondary_photo_article_list_item);
  }
}
