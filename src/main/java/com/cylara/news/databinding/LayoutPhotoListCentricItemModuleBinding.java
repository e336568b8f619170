/*
 * Declares the typed binding for the photo-list module layout. It holds final references to one
 * included lead-article binding, four included secondary-article bindings, three separator views,
 * and a title with its container, plus five bindable view-model slots. Subclasses supply the
 * setters, and the getters here return the protected fields those setters fill. Every static
 * inflate and bind factory ends in ViewDataBinding with
 * R.layout.layout_photo_list_centric_item_module; the overloads without a component pass
 * DataBindingUtil's default component. The constructor registers each included binding as
 * contained before it stores the plain view fields.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.home.viewmodel.PhotoCentricViewModel;
import com.cylara.news.viewmodel.ListArticleViewModel;

public abstract class LayoutPhotoListCentricItemModuleBinding extends ViewDataBinding {
  /**
   * Binding for the included lead-article layout. In the Impl subclass it receives the same
   * PhotoCentricViewModel that fills the title area.
   */
  @NonNull
  public final LayoutLeadArticleBinding leadArticle;

  /**
   * All four secondary slots share one included layout type. Each is paired with the
   * secondaryArticleViewModel field of the same number.
   */
  @NonNull
  public final LayoutSecondaryPhotoArticleListItemBinding secondaryArticle1;

  @NonNull
  public final LayoutSecondaryPhotoArticleListItemBinding secondaryArticle2;

  @NonNull
  public final LayoutSecondaryPhotoArticleListItemBinding secondaryArticle3;

  @NonNull
  public final LayoutSecondaryPhotoArticleListItemBinding secondaryArticle4;

  /**
   * The separators follow the secondary view models shifted by one: in the Impl, separator1 takes
   * the visibility of view model 2, separator2 of 3 and separator3 of 4.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  /**
   * The title's text and visibility come from PhotoCentricViewModel. The container's visibility
   * and background colour come from the same view model.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleContainer;

  @Bindable
  protected PhotoCentricViewModel mViewModel;

  /**
   * These slots may stay null. In that case the Impl passes null to the matching included binding
   * and leaves the related separator at visibility 0.
   */
  @Bindable
  protected ListArticleViewModel mSecondaryArticleViewModel1;

  @Bindable
  protected ListArticleViewModel mSecondaryArticleViewModel2;

  @Bindable
  protected ListArticleViewModel mSecondaryArticleViewModel3;

  @Bindable
  protected ListArticleViewModel mSecondaryArticleViewModel4;

  /**
   * _localFieldCount sizes the base class's table of observed local fields; the Impl passes 5, one
   * for each included binding.
   */
  protected LayoutPhotoListCentricItemModuleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutLeadArticleBinding leadArticle,
      LayoutSecondaryPhotoArticleListItemBinding secondaryArticle1,
      LayoutSecondaryPhotoArticleListItemBinding secondaryArticle2,
      LayoutSecondaryPhotoArticleListItemBinding secondaryArticle3,
      LayoutSecondaryPhotoArticleListItemBinding secondaryArticle4, View separator1,
      View separator2, View separator3, TextView title, FrameLayout titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leadArticle = leadArticle;
    // Marks the included binding as contained by this one, so its rebind requests go through this
    // binding rather than being scheduled on their own.
    setContainedBinding(this.leadArticle);
    this.secondaryArticle1 = secondaryArticle1;
    setContainedBinding(this.secondaryArticle1);
    this.secondaryArticle2 = secondaryArticle2;
    setContainedBinding(this.secondaryArticle2);
    this.secondaryArticle3 = secondaryArticle3;
    setContainedBinding(this.secondaryArticle3);
    this.secondaryArticle4 = secondaryArticle4;
    setContainedBinding(this.secondaryArticle4);
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  public abstract void setViewModel(@Nullable PhotoCentricViewModel viewModel);

  @Nullable
  public PhotoCentricViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setSecondaryArticleViewModel1(
      @Nullable ListArticleViewModel secondaryArticleViewModel1);

  @Nullable
  public ListArticleViewModel getSecondaryArticleViewModel1() {
    return mSecondaryArticleViewModel1;
  }

  public abstract void setSecondaryArticleViewModel2(
      @Nullable ListArticleViewModel secondaryArticleViewModel2);

  @Nullable
  public ListArticleViewModel getSecondaryArticleViewModel2() {
    return mSecondaryArticleViewModel2;
  }

  public abstract void setSecondaryArticleViewModel3(
      @Nullable ListArticleViewModel secondaryArticleViewModel3);

  @Nullable
  public ListArticleViewModel getSecondaryArticleViewModel3() {
    return mSecondaryArticleViewModel3;
  }

  public abstract void setSecondaryArticleViewModel4(
      @Nullable ListArticleViewModel secondaryArticleViewModel4);

  @Nullable
  public ListArticleViewModel getSecondaryArticleViewModel4() {
    return mSecondaryArticleViewModel4;
  }

  /**
   * Uses the default binding component. Whether the result joins root depends on attachToRoot.
   */
  @NonNull
  public static LayoutPhotoListCentricItemModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPhotoListCentricItemModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding created for it, cast to
    // this type.
    return ViewDataBinding.<LayoutPhotoListCentricItemModuleBinding>inflateInternal(inflater, R.layout.layout_photo_list_centric_item_module, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root is not attached and gets no layout params from a
   * parent.
   */
  @NonNull
  public static LayoutPhotoListCentricItemModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPhotoListCentricItemModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutPhotoListCentricItemModuleBinding>inflateInternal(inflater, R.layout.layout_photo_list_centric_item_module, null, false, component);
  }

  /**
   * The view must be the root of a view tree inflated from this same layout. The deprecated
   * overload casts the binding found or created for that layout id.
   */
  public static LayoutPhotoListCentricItemModuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPhotoListCentricItemModuleBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutPhotoListCentricItemModuleBinding)bind(component, view, R.layout.layout_photo_list_centric_item_module);
  }
}
