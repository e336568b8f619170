/*
 * Declares typed handles for the featured clips screen (its RecyclerView and the
 * ProgressiveFrameLayout around it) and the factory methods that produce them. Every inflate and
 * bind call ends in the library's inflateInternal or bind with fragment_featured_clips, and the
 * layout's root tag decides which concrete subclass is built. The fields are final and set once by
 * the subclass constructor, so they stay fixed for the binding's life.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.R;
import com.cylara.news.view.ProgressiveFrameLayout;

/**
 * Binding for fragment_featured_clips: the clip list inside a progressive layout.
 */
public abstract class FragmentFeaturedClipsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView featuredClipsList;

  @NonNull
  public final ProgressiveFrameLayout progressiveLayout;

  protected FragmentFeaturedClipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView featuredClipsList, ProgressiveFrameLayout progressiveLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.featuredClipsList = featuredClipsList;
    this.progressiveLayout = progressiveLayout;
  }

  @NonNull
  public static FragmentFeaturedClipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component when the caller gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeaturedClipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFeaturedClipsBinding>inflateInternal(inflater, R.layout.fragment_featured_clips, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeaturedClipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeaturedClipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the new root comes back detached, and any layout params in its XML that
    // need a parent are not applied.
    return ViewDataBinding.<FragmentFeaturedClipsBinding>inflateInternal(inflater, R.layout.fragment_featured_clips, null, false, component);
  }

  public static FragmentFeaturedClipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeaturedClipsBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view inflated from fragment_featured_clips yields this type.
    return (FragmentFeaturedClipsBinding)bind(component, view, R.layout.fragment_featured_clips);
  }
}
