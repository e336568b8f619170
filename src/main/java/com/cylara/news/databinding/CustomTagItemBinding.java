/*
 * Typed handle for the custom_tag_item layout that exposes a description TextView, a divider View
 * and a Switch, and holds the TagItemViewModel they display. The concrete subclass implements
 * setTagViewModel to store the model and schedule a rebind, and getTagViewModel reads the stored
 * field back. All the inflate and bind overloads resolve to the custom_tag_item layout id, and the
 * shorter ones fill in the default binding component.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.viewmodel.TagItemViewModel;

public abstract class CustomTagItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tagDescription;

  @NonNull
  public final View tagNameDivider;

  @NonNull
  public final Switch tagSwitch;

  @Bindable
  protected TagItemViewModel mTagViewModel;

  /**
   * The three views arrive in alphabetical order of their field names, and the subclass
   * constructor must pass them in that order.
   */
  protected CustomTagItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tagDescription, View tagNameDivider, Switch tagSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagDescription = tagDescription;
    this.tagNameDivider = tagNameDivider;
    this.tagSwitch = tagSwitch;
  }

  /**
   * The implementation in CustomTagItemBindingImpl stores the model, sets a dirty bit and requests
   * a rebind; null is accepted.
   */
  public abstract void setTagViewModel(@Nullable TagItemViewModel tagViewModel);

  @Nullable
  public TagItemViewModel getTagViewModel() {
    return mTagViewModel;
  }

  @NonNull
  public static CustomTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout params, and the caller adds the view
    // itself.
    return ViewDataBinding.<CustomTagItemBinding>inflateInternal(inflater, R.layout.custom_tag_item, root, attachToRoot, component);
  }

  @NonNull
  public static CustomTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is attached nowhere.
    return ViewDataBinding.<CustomTagItemBinding>inflateInternal(inflater, R.layout.custom_tag_item, null, false, component);
  }

  public static CustomTagItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomTagItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CustomTagItemBinding)bind(component, view, R.layout.custom_tag_item);
  }
}
