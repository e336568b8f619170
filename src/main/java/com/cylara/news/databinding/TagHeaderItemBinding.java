/*
 * Gives typed access to the tag header item layout: one TextView and a bindable
 * TagHeaderViewModel. The setter is abstract and lives in the concrete subclass, which pushes the
 * model's header text into the view. The getter returns the last model stored. The static
 * factories inflate or bind the tag_header_item resource and let ViewDataBinding create that
 * subclass.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.viewmodel.TagHeaderViewModel;

public abstract class TagHeaderItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tagHeader;

  /**
   * This holds the last model set. getTagHeaderViewModel reads it, and so does the subclass's
   * executeBindings, which reads it when filling the text view.
   */
  @Bindable
  protected TagHeaderViewModel mTagHeaderViewModel;

  protected TagHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tagHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagHeader = tagHeader;
  }

  /**
   * The concrete subclass stores the value, marks it dirty, notifies observers of the property and
   * schedules a rebind.
   */
  public abstract void setTagHeaderViewModel(@Nullable TagHeaderViewModel tagHeaderViewModel);

  @Nullable
  public TagHeaderViewModel getTagHeaderViewModel() {
    return mTagHeaderViewModel;
  }

  @NonNull
  public static TagHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates with the default binding component. When attachToRoot is true, the inflated
    // view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TagHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates tag_header_item and returns its binding, typed by the explicit type
    // argument.
    return ViewDataBinding.<TagHeaderItemBinding>inflateInternal(inflater, R.layout.tag_header_item, root, attachToRoot, component);
  }

  @NonNull
  public static TagHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TagHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view comes back detached.
    return ViewDataBinding.<TagHeaderItemBinding>inflateInternal(inflater, R.layout.tag_header_item, null, false, component);
  }

  public static TagHeaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TagHeaderItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a general ViewDataBinding, so it is cast to this layout's type.
    return (TagHeaderItemBinding)bind(component, view, R.layout.tag_header_item);
  }
}
