/*
 * Binding for a layout that wraps the lead article layout under a title header. It exposes the
 * included LayoutLeadArticleBinding, the title text and its container, and holds the same
 * PhotoCentricViewModel type that the included binding uses. The static factories resolve
 * R.layout.layout_lead_article_with_header through ViewDataBinding, and subclasses implement
 * setViewModel so one model drives both the header views and the nested binding.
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

public abstract class LayoutLeadArticleWithHeaderBinding extends ViewDataBinding {
  /**
   * A full nested binding for the included layout rather than a plain view. Its own views are
   * reached through its fields.
   */
  @NonNull
  public final LayoutLeadArticleBinding leadArticle;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleContainer;

  @Bindable
  protected PhotoCentricViewModel mViewModel;

  protected LayoutLeadArticleWithHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutLeadArticleBinding leadArticle, TextView title,
      FrameLayout titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leadArticle = leadArticle;
    // Registering the nested binding makes this binding its container, so a rebind the nested
    // binding requests is handled here and both update in the same pass.
    setContainedBinding(this.leadArticle);
    this.title = title;
    this.titleContainer = titleContainer;
  }

  /**
   * Implementations store the model for the header views and pass it to leadArticle during the
   * next executeBindings.
   */
  public abstract void setViewModel(@Nullable PhotoCentricViewModel viewModel);

  @Nullable
  public PhotoCentricViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutLeadArticleWithHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLeadArticleWithHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating this layout also inflates the included lead article layout and builds its binding.
    return ViewDataBinding.<LayoutLeadArticleWithHeaderBinding>inflateInternal(inflater, R.layout.layout_lead_article_with_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLeadArticleWithHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLeadArticleWithHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutLeadArticleWithHeaderBinding>inflateInternal(inflater, R.layout.layout_lead_article_with_header, null, false, component);
  }

  public static LayoutLeadArticleWithHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLeadArticleWithHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutLeadArticleWithHeaderBinding)bind(component, view, R.layout.layout_lead_article_with_header);
  }
}
