/*
 * Declares the typed handles for the app update screen (the skip and update buttons plus the
 * bindable view model) and the entry points that create them. The inflate overloads route through
 * inflateInternal with fragment_app_update, and bind wraps a view already inflated from that
 * layout. Which concrete subclass comes back depends on the root tag of the layout variant in use:
 * plain, sw600dp or sw600dp-land. Subclasses set the button fields once in their constructor and
 * implement setViewModel to schedule a rebind.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.viewmodel.AppUpdateViewModel;

/**
 * Binding for fragment_app_update: image, title and description of the update screen, with
 * the update and skip buttons.
 */
public abstract class FragmentAppUpdateBinding extends ViewDataBinding {
  @NonNull
  public final Button remainMeLaterButton;

  @NonNull
  public final Button updateNowButton;

  @Bindable
  protected AppUpdateViewModel mViewModel;

  protected FragmentAppUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button remainMeLaterButton, Button updateNowButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.remainMeLaterButton = remainMeLaterButton;
    this.updateNowButton = updateNowButton;
  }

  public abstract void setViewModel(@Nullable AppUpdateViewModel viewModel);

  @Nullable
  public AppUpdateViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component in place of an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAppUpdateBinding>inflateInternal(inflater, R.layout.fragment_app_update, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the new view detached; the caller must add
    // getRoot() to a parent itself.
    return ViewDataBinding.<FragmentAppUpdateBinding>inflateInternal(inflater, R.layout.fragment_app_update, null, false, component);
  }

  public static FragmentAppUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_app_update.
    return (FragmentAppUpdateBinding)bind(component, view, R.layout.fragment_app_update);
  }
}
