/*
 * Gives code typed access to the eight views of the gallery-detail layout and creates the binding
 * by inflating that layout or by wrapping a view already built from it. The three-argument and
 * one-argument inflate and the one-argument bind pass DataBindingUtil.getDefaultComponent() to the
 * overloads that take a component, and all of them end in ViewDataBinding with
 * R.layout.activity_gallery_detail. The fields are final and set once by the subclass constructor,
 * so they stay tied to the views of one inflation.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.cylara.news.R;
import com.cylara.news.view.ReadMoreTextView;

/**
 * Binding for activity_gallery_detail: the photo pager with the caption, title and credit
 * block drawn over it.
 */
public abstract class ActivityGalleryDetailBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundShade;

  @NonNull
  public final ViewPager galleryPager;

  @NonNull
  public final ReadMoreTextView imageCaptionReadMore;

  @NonNull
  public final ReadMoreTextView imageCaptionText;

  @NonNull
  public final TextView imageCreditText;

  @NonNull
  public final LinearLayout imageMetadataLayout;

  @NonNull
  public final TextView imageTitleText;

  /**
   * The root of the layout itself, exposed by its id, rather than a child view.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Takes the views in field-list order, which the subclass matches when it pulls them out of its
   * slot array.
   */
  protected ActivityGalleryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundShade, ViewPager galleryPager, ReadMoreTextView imageCaptionReadMore,
      ReadMoreTextView imageCaptionText, TextView imageCreditText, LinearLayout imageMetadataLayout,
      TextView imageTitleText, RelativeLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundShade = backgroundShade;
    this.galleryPager = galleryPager;
    this.imageCaptionReadMore = imageCaptionReadMore;
    this.imageCaptionText = imageCaptionText;
    this.imageCreditText = imageCreditText;
    this.imageMetadataLayout = imageMetadataLayout;
    this.imageTitleText = imageTitleText;
    this.rootView = rootView;
  }

  @NonNull
  public static ActivityGalleryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGalleryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGalleryDetailBinding>inflateInternal(inflater, R.layout.activity_gallery_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGalleryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGalleryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller attaches the returned root.
    return ViewDataBinding.<ActivityGalleryDetailBinding>inflateInternal(inflater, R.layout.activity_gallery_detail, null, false, component);
  }

  public static ActivityGalleryDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGalleryDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts without a check, so the view must come from activity_gallery_detail.
    return (ActivityGalleryDetailBinding)bind(component, view, R.layout.activity_gallery_detail);
  }
}
