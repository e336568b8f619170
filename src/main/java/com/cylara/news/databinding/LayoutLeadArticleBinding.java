/*
 * Abstract binding for the lead article layout. It exposes the article image, type icon, headline
 * and time, plus optional summary, sponsored and separator views, and holds a bindable
 * PhotoCentricViewModel that concrete subclasses turn into view state. Several layout variants
 * share this type, and each subclass decides which of these views it can supply. Depending on the
 * variant, summary, sponsored and lineSeparator may therefore hold null. The static inflate and
 * bind methods resolve R.layout.layout_lead_article through ViewDataBinding, which returns the
 * subclass that matches the inflated layout.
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
import com.cylara.news.home.viewmodel.PhotoCentricViewModel;

public abstract class LayoutLeadArticleBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView articleImage;

  @NonNull
  public final ImageView articleTypeImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView headline;

  @NonNull
  public final View lineSeparator;

  @NonNull
  public final View sponsored;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView time;

  /**
   * Written only by the subclasses' setViewModel, which also marks the binding dirty. getViewModel
   * returns it unchanged.
   */
  @Bindable
  protected PhotoCentricViewModel mViewModel;

  protected LayoutLeadArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView articleImage, ImageView articleTypeImage, ConstraintLayout container,
      TextView headline, View lineSeparator, View sponsored, TextView summary, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleImage = articleImage;
    this.articleTypeImage = articleTypeImage;
    this.container = container;
    this.headline = headline;
    this.lineSeparator = lineSeparator;
    this.sponsored = sponsored;
    this.summary = summary;
    this.time = time;
  }

  /**
   * Implementations store the model, set a dirty bit and request a rebind. The views change on the
   * next executeBindings, not during this call.
   */
  public abstract void setViewModel(@Nullable PhotoCentricViewModel viewModel);

  @Nullable
  public PhotoCentricViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutLeadArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLeadArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The passed component, which may be null, is used in place of the default component for any
    // binding adapters that need one.
    return ViewDataBinding.<LayoutLeadArticleBinding>inflateInternal(inflater, R.layout.layout_lead_article, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLeadArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLeadArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the root gets no container layout params. The caller must attach the view
    // itself.
    return ViewDataBinding.<LayoutLeadArticleBinding>inflateInternal(inflater, R.layout.layout_lead_article, null, false, component);
  }

  public static LayoutLeadArticleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLeadArticleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding built for layout_lead_article being a subclass of this type,
    // whichever layout variant the view came from.
    return (LayoutLeadArticleBinding)bind(component, view, R.layout.layout_lead_article);
  }
}
