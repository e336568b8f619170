/*
 * Binds the photo-article list item: it finds six views, then copies seven values from a
 * ListArticleViewModel into them each time the model is replaced or all bindings are invalidated.
 * The bits in mDirtyFlags, guarded by the instance lock, record pending work. setViewModel and
 * invalidateAll set them and request a rebind, and executeBindings takes and clears them, reads
 * the model and writes the views. Unlike the grid binding, the container's visibility is not
 * driven by the model. Model internals are not observed, so new values appear only after
 * setViewModel or invalidateAll is called again.
 */
package com.cylara.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

public class LayoutSecondaryPhotoArticleListItemBindingImpl extends LayoutSecondaryPhotoArticleListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.sponsored, 5);
  }

  public LayoutSecondaryPhotoArticleListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots, cast by the private constructor as 0 container, 1 article image, 2 type icon, 3
    // time, 4 headline and 5 sponsored.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private LayoutSecondaryPhotoArticleListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable object is registered, matching onFieldChange
    // always returning false.
    super(bindingComponent, root, 0
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[3]
        );
    // Tags that served only to locate these views are cleared; sponsored was located by id, so it
    // is not in this list.
    this.articleImage.setTag(null);
    this.articleTypeImage.setTag(null);
    this.container.setTag(null);
    this.headline.setTag(null);
    this.time.setTag(null);
    setRootTag(root);
    // Requests the first pass, so the views receive default values even if no model is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of ORing turns the all-ones initial value into just 0x2, and
        // executeBindings treats that bit like a new model.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, including the bit left by construction before the first
        // pass has run.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only this layout's model variable id is accepted; other ids return false and change nothing,
    // and a wrong-typed value under this id fails the cast.
    if (11 == variableId) {
      setViewModel((com.cylara.news.viewmodel.ListArticleViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.cylara.news.viewmodel.ListArticleViewModel ViewModel) {
    // May be null; the views are refreshed in the scheduled pass, not in this call.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // The binding is itself observable, so its own listeners learn that viewModel changed.
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags under the lock keeps a concurrent setViewModel from being lost,
    // because its bit is set again after the snapshot.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Defaults for a null model: null strings and 0 ints, where 0 is View.VISIBLE, so all views
    // show with null text and loadImage gets null and 0.
    java.lang.String viewModelLastUpdatedTime = null;
    java.lang.String articleImageUrl = null;
    int viewModelArticleTypeIndicatorVisibility = 0;
    java.lang.String viewModelTitle = null;
    int photoArticleTypeDrawableResId = 0;
    int viewModelSponsoredLabelVisibility = 0;
    int viewModelLastUpdatedTimeVisibility = 0;
    // Both bits lie inside 0x3. For example, after invalidateAll the flags are 0x2, 0x2 & 0x3 = 2,
    // and all seven getters are read.
    if ((dirtyFlags & 0x3L) != 0) {
      // read viewModel != null
      boolean viewModelJavaLangObjectNull = false;


      viewModelJavaLangObjectNull = (mViewModel) != (null);
      if (viewModelJavaLangObjectNull) {




        viewModelLastUpdatedTime = mViewModel.getLastUpdatedTime();
        articleImageUrl = mViewModel.getImageUrl();
        photoArticleTypeDrawableResId = mViewModel.getPhotoArticleTypeDrawableResId();
        viewModelArticleTypeIndicatorVisibility = mViewModel.getArticleTypeIndicatorVisibility();
        viewModelSponsoredLabelVisibility = mViewModel.getSponsoredLabelVisibility();
        viewModelTitle = mViewModel.getTitle();
        viewModelLastUpdatedTimeVisibility = mViewModel.getLastUpdatedTimeVisibility();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // The photo is loaded from a URL string and the type icon from a drawable resource id,
      // through two loadImage overloads.
      com.cylara.news.extensions.BindingExtensionKt.loadImage(this.articleImage, articleImageUrl);
      com.cylara.news.extensions.BindingExtensionKt.loadImage(this.articleTypeImage, photoArticleTypeDrawableResId);
      this.articleTypeImage.setVisibility(viewModelArticleTypeIndicatorVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headline, viewModelTitle);
      this.sponsored.setVisibility(viewModelSponsoredLabelVisibility);
      this.time.setVisibility(viewModelLastUpdatedTimeVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, viewModelLastUpdatedTime);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
