/*
 * Gives typed, non-null access to the eight views of the activity_search_native layout: the app
 * bar, the toolbar, a search bar with its icon, text field and clear button, a results list and a
 * result count. Static factories either inflate that layout or attach to a view already inflated
 * from it. The constructor only stores the view references it is handed, and
 * ActivitySearchNativeBindingImpl is the class that finds those views and passes them in. Each
 * factory overload without a component argument fills in DataBindingUtil's default component and
 * forwards to the deprecated overload that takes one.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.cylara.news.R;
import com.cylara.news.view.NbcToolBar;

public abstract class ActivitySearchNativeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final ImageButton searchClear;

  @NonNull
  public final ImageButton searchIcon;

  @NonNull
  public final RecyclerView searchResults;

  @NonNull
  public final TextView searchResultsCount;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final NbcToolBar toolbar;

  /**
   * _localFieldCount is the number of observable fields the binding watches. The views arrive in
   * alphabetical name order, from appBar to toolbar, so each argument must line up with the
   * matching parameter type.
   */
  protected ActivitySearchNativeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, LinearLayout searchBar, ImageButton searchClear, ImageButton searchIcon,
      RecyclerView searchResults, TextView searchResultsCount, EditText searchText,
      NbcToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.searchBar = searchBar;
    this.searchClear = searchClear;
    this.searchIcon = searchIcon;
    this.searchResults = searchResults;
    this.searchResultsCount = searchResultsCount;
    this.searchText = searchText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySearchNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates R.layout.activity_search_native and builds the binding for it. When
    // attachToRoot is true, the inflated tree is also added to root.
    return ViewDataBinding.<ActivitySearchNativeBinding>inflateInternal(inflater, R.layout.activity_search_native, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the layout params declared on the XML root
    // are not applied.
    return ViewDataBinding.<ActivitySearchNativeBinding>inflateInternal(inflater, R.layout.activity_search_native, null, false, component);
  }

  public static ActivitySearchNativeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchNativeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from activity_search_native.
    return (ActivitySearchNativeBinding)bind(component, view, R.layout.activity_search_native);
  }
}
