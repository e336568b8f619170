/*
 * Base binding for the TV player controller layout. It exposes the header and bottom bars, the
 * playback, caption, sound and full-screen buttons, the options panel, the media route button, the
 * provider logo and the show title as public final fields set once in the constructor. It declares
 * no bindable variable, so callers drive these views directly. Every static inflate and bind
 * method resolves to the tve_player_controller layout, either inflating it through inflateInternal
 * or binding an existing view, and the non-deprecated forms pass DataBindingUtil's default
 * component.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylara.news.R;

@SuppressWarnings("StyleCheck")
public abstract class TvePlayerControllerBinding extends ViewDataBinding {
  @NonNull
  public final View bottomBar;

  @NonNull
  public final ImageButton cc;

  @NonNull
  public final View dividerOptions;

  @NonNull
  public final ImageButton fullScreen;

  @NonNull
  public final Group groupPlayerHeader;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final ImageView options;

  @NonNull
  public final ConstraintLayout optionsLayout;

  @NonNull
  public final ImageButton playPause;

  @NonNull
  public final SimpleDraweeView providerLogo;

  @NonNull
  public final TextView showTitle;

  @NonNull
  public final ImageButton sound;

  @NonNull
  public final View topBar;

  /**
   * The subclass supplies each view in parameter order, and the views are stored unchanged.
   * Several parameters share a type, such as View or ImageButton, so a swapped argument would
   * still compile but fill the wrong field.
   */
  protected TvePlayerControllerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomBar, ImageButton cc, View dividerOptions, ImageButton fullScreen,
      Group groupPlayerHeader, MediaRouteButton mediaRouteButton, ImageView options,
      ConstraintLayout optionsLayout, ImageButton playPause, SimpleDraweeView providerLogo,
      TextView showTitle, ImageButton sound, View topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.cc = cc;
    this.dividerOptions = dividerOptions;
    this.fullScreen = fullScreen;
    this.groupPlayerHeader = groupPlayerHeader;
    this.mediaRouteButton = mediaRouteButton;
    this.options = options;
    this.optionsLayout = optionsLayout;
    this.playPause = playPause;
    this.providerLogo = providerLogo;
    this.showTitle = showTitle;
    this.sound = sound;
    this.topBar = topBar;
  }

  @NonNull
  public static TvePlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes to the component overload with the default component; the view is added to root only
    // when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TvePlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by resource id and returns its binding typed as this class.
    return ViewDataBinding.<TvePlayerControllerBinding>inflateInternal(inflater, R.layout.tve_player_controller, root, attachToRoot, component);
  }

  @NonNull
  public static TvePlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TvePlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and never attached, so the caller adds the returned root view
    // where it is needed.
    return ViewDataBinding.<TvePlayerControllerBinding>inflateInternal(inflater, R.layout.tve_player_controller, null, false, component);
  }

  @NonNull
  public static TvePlayerControllerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TvePlayerControllerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view using this layout's id and casts the result to this type.
    return (TvePlayerControllerBinding)bind(component, view, R.layout.tve_player_controller);
  }
}
