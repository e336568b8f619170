/*
 * Holds typed handles to the call-to-action layout's container, description text and image view,
 * and offers static factories to create the binding. The constructor only stores the views that a
 * subclass has looked up. Each factory ends in the library's inflateInternal or bind with the
 * layout_cta resource id. Overloads without a component argument fill in DataBindingUtil's default
 * component and delegate to the deprecated overloads that take one.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylara.news.R;

public abstract class LayoutCtaBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView ctaDescription;

  @NonNull
  public final SimpleDraweeView ctaImageView;

  /**
   * _localFieldCount is forwarded to the base class as the number of observed fields. The views
   * arrive already cast by the subclass.
   */
  protected LayoutCtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, TextView ctaDescription, SimpleDraweeView ctaImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ctaDescription = ctaDescription;
    this.ctaImageView = ctaImageView;
  }

  @NonNull
  public static LayoutCtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the four-argument overload, which inflates
    // layout_cta into root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCtaBinding>inflateInternal(inflater, R.layout.layout_cta, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and gets no parent layout
    // params.
    return ViewDataBinding.<LayoutCtaBinding>inflateInternal(inflater, R.layout.layout_cta, null, false, component);
  }

  @NonNull
  public static LayoutCtaBinding bind(@NonNull View view) {
    // Uses the default component; the view is expected to be the root of an inflated layout_cta.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the binding from the layout_cta id, and the result is cast to this
    // type.
    return (LayoutCtaBinding)bind(component, view, R.layout.layout_cta);
  }
}
