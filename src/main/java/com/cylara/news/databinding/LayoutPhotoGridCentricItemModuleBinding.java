/*
 * Declares the binding for a photo grid module. It has a title area, an investigation title and
 * branding image, and two guidelines, with a lead article and four secondary articles held as
 * included bindings. It carries five variables, one PhotoCentricViewModel and four
 * ArticleGridViewModel, whose setters a subclass supplies; each getter returns whatever its setter
 * last stored. inflate builds the tree from R.layout.layout_photo_grid_centric_item_module and
 * bind wraps an existing one. Each short overload forwards DataBindingUtil's default component to
 * its deprecated counterpart.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylara.news.R;
import com.cylara.news.home.viewmodel.ArticleGridViewModel;
import com.cylara.news.home.viewmodel.PhotoCentricViewModel;

public abstract class LayoutPhotoGridCentricItemModuleBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  /**
   * Fresco drawee view for the investigation branding image.
   */
  @NonNull
  public final SimpleDraweeView investigationBrandingLogoImageview;

  @NonNull
  public final TextView investigationTitle;

  /**
   * A binding of an included layout rather than a plain view; its own views and variables are
   * reached through it.
   */
  @NonNull
  public final LayoutLeadArticleBinding leadArticle;

  /**
   * The four secondary slots share one binding type, and each is a separate instance.
   */
  @NonNull
  public final LayoutSecondaryPhotoArticleGridItemBinding secondaryArticle1;

  @NonNull
  public final LayoutSecondaryPhotoArticleGridItemBinding secondaryArticle2;

  @NonNull
  public final LayoutSecondaryPhotoArticleGridItemBinding secondaryArticle3;

  @NonNull
  public final LayoutSecondaryPhotoArticleGridItemBinding secondaryArticle4;

  @NonNull
  public final ConstraintLayout secondaryArticles;

  @NonNull
  public final Guideline secondaryArticlesGuideline;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleContainer;

  /**
   * Variable for the module as a whole; null until the subclass setter stores one.
   */
  @Bindable
  protected PhotoCentricViewModel mViewModel;

  /**
   * The four numbered article grid view models are separate variables, each null until its own
   * setter runs.
   */
  @Bindable
  protected ArticleGridViewModel mSecondaryArticleViewModel1;

  @Bindable
  protected ArticleGridViewModel mSecondaryArticleViewModel2;

  @Bindable
  protected ArticleGridViewModel mSecondaryArticleViewModel3;

  @Bindable
  protected ArticleGridViewModel mSecondaryArticleViewModel4;

  protected LayoutPhotoGridCentricItemModuleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guideline, SimpleDraweeView investigationBrandingLogoImageview,
      TextView investigationTitle, LayoutLeadArticleBinding leadArticle,
      LayoutSecondaryPhotoArticleGridItemBinding secondaryArticle1,
      LayoutSecondaryPhotoArticleGridItemBinding secondaryArticle2,
      LayoutSecondaryPhotoArticleGridItemBinding secondaryArticle3,
      LayoutSecondaryPhotoArticleGridItemBinding secondaryArticle4,
      ConstraintLayout secondaryArticles, Guideline secondaryArticlesGuideline, TextView title,
      View titleContainer) {
    // The local field count tells ViewDataBinding how many observable slots the subclass uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.investigationBrandingLogoImageview = investigationBrandingLogoImageview;
    this.investigationTitle = investigationTitle;
    this.leadArticle = leadArticle;
    // Marks this binding as the container of the included one, so ViewDataBinding routes the
    // child's rebind requests through this binding. It comes right after the assignment because it
    // passes the field just set, and every included binding gets the same pair of steps.
    setContainedBinding(this.leadArticle);
    this.secondaryArticle1 = secondaryArticle1;
    setContainedBinding(this.secondaryArticle1);
    this.secondaryArticle2 = secondaryArticle2;
    setContainedBinding(this.secondaryArticle2);
    this.secondaryArticle3 = secondaryArticle3;
    setContainedBinding(this.secondaryArticle3);
    this.secondaryArticle4 = secondaryArticle4;
    setContainedBinding(this.secondaryArticle4);
    // Plain views and guidelines need no containment call.
    this.secondaryArticles = secondaryArticles;
    this.secondaryArticlesGuideline = secondaryArticlesGuideline;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  /**
   * The setters are abstract, so storing the field, registering listeners and scheduling rebinds
   * are left to the subclass.
   */
  public abstract void setViewModel(@Nullable PhotoCentricViewModel viewModel);

  public abstract void setSecondaryArticleViewModel1(@Nullable ArticleGridViewModel secondaryArticleViewModel1);

  public abstract void setSecondaryArticleViewModel2(@Nullable ArticleGridViewModel secondaryArticleViewModel2);

  public abstract void setSecondaryArticleViewModel3(@Nullable ArticleGridViewModel secondaryArticleViewModel3);

  public abstract void setSecondaryArticleViewModel4(@Nullable ArticleGridViewModel secondaryArticleViewModel4);

  /**
   * Returns the field directly, so it reflects only values stored through the subclass setter.
   */
  @Nullable
  public PhotoCentricViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public ArticleGridViewModel getSecondaryArticleViewModel1() {
    return mSecondaryArticleViewModel1;
  }

  @Nullable
  public ArticleGridViewModel getSecondaryArticleViewModel2() {
    return mSecondaryArticleViewModel2;
  }

  @Nullable
  public ArticleGridViewModel getSecondaryArticleViewModel3() {
    return mSecondaryArticleViewModel3;
  }

  @Nullable
  public ArticleGridViewModel getSecondaryArticleViewModel4() {
    return mSecondaryArticleViewModel4;
  }

  @NonNull
  public static LayoutPhotoGridCentricItemModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards DataBindingUtil's default component to the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPhotoGridCentricItemModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false root only supplies layout
    // parameters.
    return ViewDataBinding.<LayoutPhotoGridCentricItemModuleBinding>inflateInternal(inflater, R.layout.layout_photo_grid_centric_item_module, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPhotoGridCentricItemModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPhotoGridCentricItemModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree comes back detached with no parent layout parameters.
    return ViewDataBinding.<LayoutPhotoGridCentricItemModuleBinding>inflateInternal(inflater, R.layout.layout_photo_grid_centric_item_module, null, false, component);
  }

  @NonNull
  public static LayoutPhotoGridCentricItemModuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPhotoGridCentricItemModuleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the binding mapper which binding to build for view, and the cast expects
    // this type.
    return (LayoutPhotoGridCentricItemModuleBinding)bind(component, view, R.layout.layout_photo_grid_centric_item_module);
  }
}
