/*
 * Gives typed access to the views of the media-submission form layout: text fields for title,
 * description, tags, email, name and telephone, a category spinner, a terms-of-service switch, a
 * file chooser area with a thumbnail, flipper and progress bar, and a submit button. The static
 * inflate and bind factories all resolve to the submit_media_fragment_layout resource and let
 * ViewDataBinding create the concrete subclass. The subclass finds each view, and the constructor
 * here only stores them. No bindable variables are declared, so the binding offers view references
 * only.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

public abstract class SubmitMediaFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Spinner categorySpinner;

  @NonNull
  public final TextView chooseFile;

  /**
   * This is typed as a plain View, so callers get only View methods on it.
   */
  @NonNull
  public final View chooseFileBg;

  @NonNull
  public final EditText descEditText;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final LinearLayout mediaDetails;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView removeMedia;

  @NonNull
  public final Button submitButton;

  /**
   * This is an inner linear layout; the ScrollView root is held only by the concrete subclass.
   */
  @NonNull
  public final LinearLayout submitMediaFragmentLinearLayout;

  @NonNull
  public final TextView submitMediaInstruction;

  @NonNull
  public final EditText tagsEditText;

  @NonNull
  public final EditText telephoneEditText;

  @NonNull
  public final RelativeLayout termsOfServiceLayout;

  /**
   * The switch is the AppCompat SwitchCompat, not the platform Switch.
   */
  @NonNull
  public final SwitchCompat termsOfServiceSwitch;

  @NonNull
  public final TextView termsOfServiceText;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final EditText titleEditText;

  /**
   * This is the flipper inside the chosen-media area.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * The view arguments must arrive in exactly the order the subclass casts its slot array.
   * _localFieldCount is the number of observed fields, which the subclass passes as 0.
   */
  protected SubmitMediaFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Spinner categorySpinner, TextView chooseFile, View chooseFileBg,
      EditText descEditText, EditText emailEditText, TextView fileName, LinearLayout mediaDetails,
      EditText nameEditText, ProgressBar progressBar, ImageView removeMedia, Button submitButton,
      LinearLayout submitMediaFragmentLinearLayout, TextView submitMediaInstruction,
      EditText tagsEditText, EditText telephoneEditText, RelativeLayout termsOfServiceLayout,
      SwitchCompat termsOfServiceSwitch, TextView termsOfServiceText, ImageView thumbnail,
      EditText titleEditText, ViewFlipper viewFlipper) {
    // Each view is assigned once here and never replaced, which is why the fields can be final.
    super(_bindingComponent, _root, _localFieldCount);
    this.categorySpinner = categorySpinner;
    this.chooseFile = chooseFile;
    this.chooseFileBg = chooseFileBg;
    this.descEditText = descEditText;
    this.emailEditText = emailEditText;
    this.fileName = fileName;
    this.mediaDetails = mediaDetails;
    this.nameEditText = nameEditText;
    this.progressBar = progressBar;
    this.removeMedia = removeMedia;
    this.submitButton = submitButton;
    this.submitMediaFragmentLinearLayout = submitMediaFragmentLinearLayout;
    this.submitMediaInstruction = submitMediaInstruction;
    this.tagsEditText = tagsEditText;
    this.telephoneEditText = telephoneEditText;
    this.termsOfServiceLayout = termsOfServiceLayout;
    this.termsOfServiceSwitch = termsOfServiceSwitch;
    this.termsOfServiceText = termsOfServiceText;
    this.thumbnail = thumbnail;
    this.titleEditText = titleEditText;
    this.viewFlipper = viewFlipper;
  }

  /**
   * This uses the default binding component. When attachToRoot is true, the inflated view is added
   * to root.
   */
  @NonNull
  public static SubmitMediaFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubmitMediaFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns its binding, typed by the explicit
    // type argument.
    return ViewDataBinding.<SubmitMediaFragmentLayoutBinding>inflateInternal(inflater, R.layout.submit_media_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SubmitMediaFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubmitMediaFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view comes back detached.
    return ViewDataBinding.<SubmitMediaFragmentLayoutBinding>inflateInternal(inflater, R.layout.submit_media_fragment_layout, null, false, component);
  }

  /**
   * This is for a view already inflated from this layout; no inflation happens here.
   */
  public static SubmitMediaFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubmitMediaFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component
      ) {
    // The library returns a general ViewDataBinding, so it is cast to this layout's type.
    return (SubmitMediaFragmentLayoutBinding)bind(component, view, R.layout.submit_media_fragment_layout);
  }
}
