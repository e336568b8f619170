/*
 * Declares the typed handle for the location search layout. It exposes the search text box with
 * its icon and clear buttons, a title with a saved-locations list, and a results list. The views
 * arrive through the protected constructor and are kept in final public fields. The static inflate
 * and bind overloads route through ViewDataBinding with R.layout.fragment_search_location.
 * Overloads without a component argument use DataBindingUtil's default component.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.R;

/**
 * Binding for fragment_search_location: the search box, the saved locations and the search
 * results.
 */
public abstract class FragmentSearchLocationBinding extends ViewDataBinding {
  @NonNull
  public final TextView savedLocationTitle;

  @NonNull
  public final RecyclerView savedLocationsList;

  @NonNull
  public final ImageButton searchClear;

  @NonNull
  public final ImageButton searchIcon;

  @NonNull
  public final RecyclerView searchResults;

  @NonNull
  public final EditText searchText;

  /**
   * Parameters are ordered by field name, not by position in the layout. Two ImageButtons and two
   * RecyclerViews share types, so passing a pair swapped still compiles but wires the wrong views.
   */
  protected FragmentSearchLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView savedLocationTitle, RecyclerView savedLocationsList, ImageButton searchClear,
      ImageButton searchIcon, RecyclerView searchResults, EditText searchText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.savedLocationTitle = savedLocationTitle;
    this.savedLocationsList = savedLocationsList;
    this.searchClear = searchClear;
    this.searchIcon = searchIcon;
    this.searchResults = searchResults;
    this.searchText = searchText;
  }

  @NonNull
  public static FragmentSearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, filling in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a parent with attachToRoot false lets the parent supply layout params without adding
    // the view.
    return ViewDataBinding.<FragmentSearchLocationBinding>inflateInternal(inflater, R.layout.fragment_search_location, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent here, so the root's layout params are not resolved against one, and the
    // caller must attach the root itself.
    return ViewDataBinding.<FragmentSearchLocationBinding>inflateInternal(inflater, R.layout.fragment_search_location, null, false, component);
  }

  public static FragmentSearchLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is fragment_search_location.
    return (FragmentSearchLocationBinding)bind(component, view, R.layout.fragment_search_location);
  }
}
