/*
 * Holds references to the interactive radar map layout's views and two bindings for included
 * layouts, the radar header and the play controls. The views include a map view, location and zoom
 * controls, labels, an ad container and a time stamp. The constructor registers the two included
 * bindings as contained, so their rebinds are driven through this one. Static factories inflate
 * R.layout.interactive_fragment or bind an existing view of it, filling in the default binding
 * component when none is given.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.weather.TimeStampView;
import com.wsi.mapsdk.map.WSIMapView;

/**
 * Two fields are bindings rather than views, so callers reach the header's and the play controls'
 * views through those objects.
 */
public abstract class InteractiveFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout adView;

  @NonNull
  public final ImageView currentLayerLegend;

  @NonNull
  public final TextView currentLocalRadarName;

  @NonNull
  public final FrameLayout currentLocationButton;

  @NonNull
  public final ImageView currentLocationImage;

  @NonNull
  public final ProgressBar currentLocationProgressbar;

  @NonNull
  public final FrameLayout geoCallOut;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final ImageView maximizeMinimizeImageButton;

  /**
   * Binding for the included header layout, owned by this binding once the constructor registers
   * it.
   */
  @NonNull
  public final RadarHeaderLayoutBinding radarHeader;

  @NonNull
  public final WSIMapView radarMapView;

  @NonNull
  public final TextView radarName;

  /**
   * Binding for the included play controls layout, registered in the constructor like radarHeader.
   */
  @NonNull
  public final PlayControlsBinding timeControlsLayout;

  @NonNull
  public final TimeStampView timeStamp;

  @NonNull
  public final Space timeStampSpace;

  @NonNull
  public final TextView zoomLevel;

  /**
   * Sixteen parameters in field order. A subclass must pass each view, and each included binding,
   * in exactly this sequence.
   */
  protected InteractiveFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout adView, ImageView currentLayerLegend, TextView currentLocalRadarName,
      FrameLayout currentLocationButton, ImageView currentLocationImage,
      ProgressBar currentLocationProgressbar, FrameLayout geoCallOut, ConstraintLayout mapContainer,
      ImageView maximizeMinimizeImageButton, RadarHeaderLayoutBinding radarHeader,
      WSIMapView radarMapView, TextView radarName, PlayControlsBinding timeControlsLayout,
      TimeStampView timeStamp, Space timeStampSpace, TextView zoomLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.currentLayerLegend = currentLayerLegend;
    this.currentLocalRadarName = currentLocalRadarName;
    this.currentLocationButton = currentLocationButton;
    this.currentLocationImage = currentLocationImage;
    this.currentLocationProgressbar = currentLocationProgressbar;
    this.geoCallOut = geoCallOut;
    this.mapContainer = mapContainer;
    this.maximizeMinimizeImageButton = maximizeMinimizeImageButton;
    this.radarHeader = radarHeader;
    // Marks the header binding as contained, so its rebind requests are forwarded to this binding
    // instead of being scheduled on their own.
    setContainedBinding(this.radarHeader);;
    this.radarMapView = radarMapView;
    this.radarName = radarName;
    this.timeControlsLayout = timeControlsLayout;
    // Does the same registration for the play controls binding; without it, that binding would
    // schedule its passes independently.
    setContainedBinding(this.timeControlsLayout);;
    this.timeStamp = timeStamp;
    this.timeStampSpace = timeStampSpace;
    this.zoomLevel = zoomLevel;
  }

  @NonNull
  public static InteractiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need only the inflater, the parent and the attach
    // flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InteractiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates interactive_fragment into root, attaching it only when attachToRoot is true, and
    // returns its binding.
    return ViewDataBinding.<InteractiveFragmentBinding>inflateInternal(inflater, R.layout.interactive_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InteractiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InteractiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root.
    return ViewDataBinding.<InteractiveFragmentBinding>inflateInternal(inflater, R.layout.interactive_fragment, null, false, component);
  }

  public static InteractiveFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InteractiveFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from interactive_fragment, cast to this
    // type.
    return (InteractiveFragmentBinding)bind(component, view, R.layout.interactive_fragment);
  }
}
