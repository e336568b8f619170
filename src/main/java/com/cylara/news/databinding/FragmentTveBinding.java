/*
 * Holds the fragment_tve views as final, typed fields, together with errorLayout, which is the
 * binding of an included layout rather than a view. The constructor stores each argument and
 * registers errorLayout as a contained binding. FragmentTveBindingImpl then forwards invalidation,
 * pending checks, execution and the lifecycle owner to it. The static inflate overloads call
 * ViewDataBinding.inflateInternal with R.layout.fragment_tve, and the bind overloads call the base
 * bind with that id; both return the layout's concrete binding. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for fragment_tve: the player window (loading, error, player and slate pages) above
 * the TV schedule and featured clips.
 */
public abstract class FragmentTveBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView articleImage;

  @NonNull
  public final RelativeLayout articlePlayerContainer;

  @NonNull
  public final TextView chromecastStatusMessage;

  @NonNull
  public final TextView daiAdView;

  @NonNull
  public final NestedScrollView dataContainer;

  /**
   * This is not a view but the nested binding of layout_tve_error; the Impl's include table places
   * its root inside playerWindow.
   */
  @NonNull
  public final LayoutTveErrorBinding errorLayout;

  @NonNull
  public final FrameLayout featuredClips;

  @NonNull
  public final RelativeLayout liveTvContainer;

  @NonNull
  public final FrameLayout liveTvController;

  @NonNull
  public final FrameLayout liveTvFrame;

  @NonNull
  public final ViewFlipper playerWindow;

  /**
   * The layout's outermost ConstraintLayout, which the Impl takes from slot 0. It is unrelated to
   * the static factories' ViewGroup root parameter, which is the parent to inflate into.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout scrollContainer;

  @NonNull
  public final TextView slateText;

  @NonNull
  public final FrameLayout tvSchedule;

  /**
   * Arguments are in alphabetical order of field name, matching the field list. _localFieldCount
   * is 1 from the Impl, the single slot that observes errorLayout.
   */
  protected FragmentTveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView articleImage, RelativeLayout articlePlayerContainer,
      TextView chromecastStatusMessage, TextView daiAdView, NestedScrollView dataContainer,
      LayoutTveErrorBinding errorLayout, FrameLayout featuredClips, RelativeLayout liveTvContainer,
      FrameLayout liveTvController, FrameLayout liveTvFrame, ViewFlipper playerWindow,
      ConstraintLayout root, ConstraintLayout scrollContainer, TextView slateText,
      FrameLayout tvSchedule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleImage = articleImage;
    this.articlePlayerContainer = articlePlayerContainer;
    this.chromecastStatusMessage = chromecastStatusMessage;
    this.daiAdView = daiAdView;
    this.dataContainer = dataContainer;
    // The field must be assigned before the contained-binding call that follows, which is handed
    // this.errorLayout.
    this.errorLayout = errorLayout;
    // The included layout is driven by this binding (pending checks, executions).
    setContainedBinding(this.errorLayout);;
    this.featuredClips = featuredClips;
    this.liveTvContainer = liveTvContainer;
    this.liveTvController = liveTvController;
    this.liveTvFrame = liveTvFrame;
    this.playerWindow = playerWindow;
    this.root = root;
    this.scrollContainer = scrollContainer;
    this.slateText = slateText;
    this.tvSchedule = tvSchedule;
  }

  @NonNull
  public static FragmentTveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTveBinding>inflateInternal(inflater, R.layout.fragment_tve, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must place the returned root.
    return ViewDataBinding.<FragmentTveBinding>inflateInternal(inflater, R.layout.fragment_tve, null, false, component);
  }

  public static FragmentTveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an inflated fragment_tve layout.
    return (FragmentTveBinding)bind(component, view, R.layout.fragment_tve);
  }
}
