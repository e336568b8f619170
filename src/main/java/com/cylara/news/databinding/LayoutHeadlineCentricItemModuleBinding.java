/*
 * Declares the headline-centric module binding. It holds the title views, separators and one lead
 * article plus four secondary article child bindings. It also has five bindable view-model slots
 * whose setters are left to the concrete subclass. The constructor stores every view and registers
 * each included article layout as a contained binding, so those children are tied to this parent.
 * Static factories inflate or bind layout_headline_centric_item_module, and the no-component
 * overloads use DataBindingUtil's default component.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylara.news.R;
import com.cylara.news.home.viewmodel.ArticleGridViewModel;
import com.cylara.news.home.viewmodel.PhotoCentricViewModel;

public abstract class LayoutHeadlineCentricItemModuleBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final SimpleDraweeView investigationBrandingLogoImageview;

  @NonNull
  public final TextView investigationTitle;

  /**
   * The lead article is a child binding for an included layout, not a plain view, so it has its
   * own variables and rebind cycle.
   */
  @NonNull
  public final LayoutLeadArticleBinding leadArticle;

  /**
   * The four secondary article fields all use the same included binding type, one per included
   * slot.
   */
  @NonNull
  public final LayoutSecondaryTextArticleListItemBinding secondaryArticle1;

  @NonNull
  public final LayoutSecondaryTextArticleListItemBinding secondaryArticle2;

  @NonNull
  public final LayoutSecondaryTextArticleListItemBinding secondaryArticle3;

  @NonNull
  public final LayoutSecondaryTextArticleListItemBinding secondaryArticle4;

  @NonNull
  public final LinearLayout secondaryArticles;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleContainer;

  /**
   * Written only by the subclass's setViewModel. The getter returns whatever was last set, which
   * is null before any set.
   */
  @Bindable
  protected PhotoCentricViewModel mViewModel;

  /**
   * Each secondary view model has its own field and its own abstract setter, so setting one does
   * not touch the others.
   */
  @Bindable
  protected ArticleGridViewModel mSecondaryArticleViewModel1;

  @Bindable
  protected ArticleGridViewModel mSecondaryArticleViewModel2;

  @Bindable
  protected ArticleGridViewModel mSecondaryArticleViewModel3;

  @Bindable
  protected ArticleGridViewModel mSecondaryArticleViewModel4;

  /**
   * The arguments must be in this exact order, because the concrete subclass passes its mapped
   * views by position.
   */
  protected LayoutHeadlineCentricItemModuleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guideline, SimpleDraweeView investigationBrandingLogoImageview,
      TextView investigationTitle, LayoutLeadArticleBinding leadArticle,
      LayoutSecondaryTextArticleListItemBinding secondaryArticle1,
      LayoutSecondaryTextArticleListItemBinding secondaryArticle2,
      LayoutSecondaryTextArticleListItemBinding secondaryArticle3,
      LayoutSecondaryTextArticleListItemBinding secondaryArticle4, LinearLayout secondaryArticles,
      View separator1, View separator2, View separator3, TextView title, View titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.investigationBrandingLogoImageview = investigationBrandingLogoImageview;
    this.investigationTitle = investigationTitle;
    this.leadArticle = leadArticle;
    // Registers the include with this binding so that the child's rebind requests go through this
    // parent. Each of the five article bindings gets this call right after it is assigned.
    setContainedBinding(this.leadArticle);
    this.secondaryArticle1 = secondaryArticle1;
    setContainedBinding(this.secondaryArticle1);
    this.secondaryArticle2 = secondaryArticle2;
    setContainedBinding(this.secondaryArticle2);
    this.secondaryArticle3 = secondaryArticle3;
    setContainedBinding(this.secondaryArticle3);
    this.secondaryArticle4 = secondaryArticle4;
    setContainedBinding(this.secondaryArticle4);
    this.secondaryArticles = secondaryArticles;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  /**
   * Abstract because the concrete binding must store the value and mark its own dirty bits before
   * rebinding.
   */
  public abstract void setViewModel(@Nullable PhotoCentricViewModel viewModel);

  @Nullable
  public PhotoCentricViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The setter for the first secondary slot; the getter below returns the stored field.
   */
  public abstract void setSecondaryArticleViewModel1(@Nullable ArticleGridViewModel secondaryArticleViewModel);

  @Nullable
  public ArticleGridViewModel getSecondaryArticleViewModel1() {
    return mSecondaryArticleViewModel1;
  }

  public abstract void setSecondaryArticleViewModel2(
      @Nullable ArticleGridViewModel secondaryArticleViewModel2);

  @Nullable
  public ArticleGridViewModel getSecondaryArticleViewModel2() {
    return mSecondaryArticleViewModel2;
  }

  public abstract void setSecondaryArticleViewModel3(
      @Nullable ArticleGridViewModel secondaryArticleViewModel3);

  @Nullable
  public ArticleGridViewModel getSecondaryArticleViewModel3() {
    return mSecondaryArticleViewModel3;
  }

  public abstract void setSecondaryArticleViewModel4(
      @Nullable ArticleGridViewModel secondaryArticleViewModel4);

  @Nullable
  public ArticleGridViewModel getSecondaryArticleViewModel4() {
    return mSecondaryArticleViewModel4;
  }

  @NonNull
  public static LayoutHeadlineCentricItemModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHeadlineCentricItemModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the module layout into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<LayoutHeadlineCentricItemModuleBinding>inflateInternal(inflater, R.layout.layout_headline_centric_item_module, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHeadlineCentricItemModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHeadlineCentricItemModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root to a view
    // tree.
    return ViewDataBinding.<LayoutHeadlineCentricItemModuleBinding>inflateInternal(inflater, R.layout.layout_headline_centric_item_module, null, false, component);
  }

  @NonNull
  public static LayoutHeadlineCentricItemModuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHeadlineCentricItemModuleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view of the module layout, resolved by its layout id and cast to this
    // type.
    return (LayoutHeadlineCentricItemModuleBinding)bind(component, view, R.layout.layout_headline_centric_item_module);
  }
}
