/*
 * Binds the grid-item layout through a second concrete subclass of
 * LayoutSecondaryPhotoArticleGridItemBinding, with the same six views, slot order and eight
 * ArticleGridViewModel values. Pending updates are tracked as bits in mDirtyFlags under the
 * instance lock. Replacing the model or invalidating sets a bit and requests a rebind, and
 * executeBindings takes and clears the bits, then reads every getter and writes every view. Values
 * inside the model are not observed, so the views reflect them only when setViewModel or
 * invalidateAll is called again.
 */
package com.cylara.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

public class LayoutSecondaryPhotoArticleGridItemBindingSw600dpImpl extends LayoutSecondaryPhotoArticleGridItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.sponsored, 5);
  }

  public LayoutSecondaryPhotoArticleGridItemBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots in total: 0 container, 1 article image, 2 type icon, 3 time, 4 headline and 5
    // sponsored, matching the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private LayoutSecondaryPhotoArticleGridItemBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observable fields are tracked, so the local field count is 0 and onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[3]
        );
    // These five views were found by tag, so their tags are cleared once the views are held;
    // sponsored was found by id instead.
    this.articleImage.setTag(null);
    this.articleTypeImage.setTag(null);
    this.container.setTag(null);
    this.headline.setTag(null);
    this.time.setTag(null);
    setRootTag(root);
    // Forces the first pass, so the views receive default values before a model exists.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones initial value with just the 0x2 bit instead of adding to it, and
        // executeBindings reacts to that bit exactly as to 0x1.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true until executeBindings clears the flags, and becomes true again after the next
        // setViewModel or invalidateAll.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Accepts only the id of this layout's model variable and returns false for any other id
    // without touching state. A value of the wrong type under the right id throws on the cast.
    if (1 == variableId) {
      setViewModel((com.cylara.news.home.viewmodel.ArticleGridViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.cylara.news.home.viewmodel.ArticleGridViewModel ViewModel) {
    // A null model is allowed; nothing is written to the views until the rebind runs.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners registered on this binding object hear that its viewModel property changed.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the flags under the lock means a later setViewModel sets a fresh bit and
    // triggers a new pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // With no model these remain null or 0; 0 is View.VISIBLE, so all views stay visible with null
    // text, and loadImage is called with null and 0.
    java.lang.String viewModelLastUpdatedTime = null;
    java.lang.String articleImageUrl = null;
    int viewModelArticleTypeIndicatorVisibility = 0;
    int viewModelVisibility = 0;
    java.lang.String viewModelTitle = null;
    int photoArticleTypeDrawableResId = 0;
    int viewModelSponsoredLabelVisibility = 0;
    int viewModelLastUpdatedTimeVisibility = 0;
    // A set bit of either kind passes this test. For example, setViewModel leaves the flags at
    // 0x1, and 0x1 & 0x3 = 1, so every getter is read again.
    if ((dirtyFlags & 0x3L) != 0) {
      // read viewModel != null
      boolean viewModelJavaLangObjectNull = false;


      viewModelJavaLangObjectNull = (mViewModel) != (null);
      if (viewModelJavaLangObjectNull) {




        viewModelLastUpdatedTime = mViewModel.getLastUpdatedTime();
        photoArticleTypeDrawableResId = mViewModel.getPhotoArticleTypeDrawableResId();
        viewModelSponsoredLabelVisibility = mViewModel.getSponsoredLabelVisibility();
        viewModelArticleTypeIndicatorVisibility = mViewModel.getArticleTypeIndicatorVisibility();
        viewModelVisibility = mViewModel.getVisibility();
        viewModelTitle = mViewModel.getTitle();
        articleImageUrl = mViewModel.getImageUrl();
        viewModelLastUpdatedTimeVisibility = mViewModel.getLastUpdatedTimeVisibility();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // The photo goes to loadImage as a URL string and the type icon as a drawable resource id,
      // using two overloads.
      com.cylara.news.extensions.BindingExtensionKt.loadImage(this.articleImage, articleImageUrl);
      com.cylara.news.extensions.BindingExtensionKt.loadImage(this.articleTypeImage, photoArticleTypeDrawableResId);
      this.articleTypeImage.setVisibility(viewModelArticleTypeIndicatorVisibility);
      // The model decides the container's visibility, so it can hide the whole cell.
      this.container.setVisibility(viewModelVisibility);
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
