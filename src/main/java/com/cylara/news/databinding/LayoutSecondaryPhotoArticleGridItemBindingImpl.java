/*
 * Binds the grid-item layout: it locates six views, then copies eight values from an
 * ArticleGridViewModel into them whenever the model is replaced or everything is invalidated.
 * Pending work is tracked in mDirtyFlags, a bit set guarded by the instance lock. setViewModel and
 * invalidateAll set bits and ask for a rebind, and executeBindings takes and clears the bits,
 * reads the model once and writes every view. Nothing inside the model is observed, so a change in
 * the model's values shows up only after setViewModel or invalidateAll runs again.
 */
package com.cylara.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

public class LayoutSecondaryPhotoArticleGridItemBindingImpl extends LayoutSecondaryPhotoArticleGridItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.sponsored, 5);
  }

  public LayoutSecondaryPhotoArticleGridItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots, read by the private constructor's casts as 0 container, 1 article image, 2 type
    // icon, 3 time, 4 headline, 5 sponsored.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private LayoutSecondaryPhotoArticleGridItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields because no observable object is watched, which is why onFieldChange never
    // reports a change.
    super(bindingComponent, root, 0
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[3]
        );
    // Clears the tags mapBindings used to find these views; sponsored was found by id, so it is
    // not in this list.
    this.articleImage.setTag(null);
    this.articleTypeImage.setTag(null);
    this.container.setTag(null);
    this.headline.setTag(null);
    this.time.setTag(null);
    setRootTag(root);
    // Schedules the first binding pass, so the views get default values even before any model is
    // set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, so the all-ones field initializer ends up as the single bit
        // 0x2, which executeBindings handles like a model change.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction until the first executeBindings, and again after each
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
    // Only this layout's model variable id is accepted; any other id changes nothing and returns
    // false. An object of the wrong type under that id fails the cast.
    if (1 == variableId) {
      setViewModel((com.cylara.news.home.viewmodel.ArticleGridViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.cylara.news.home.viewmodel.ArticleGridViewModel ViewModel) {
    // Stores the reference, which may be null; the views are updated later by executeBindings, not
    // here.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // ViewDataBinding is itself observable, so this tells its listeners that the viewModel
    // property changed.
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
    // The flags are read and cleared in one locked step, so a setViewModel that arrives after this
    // block sets its bit again and gets its own pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Defaults for a null model: strings stay null and ints stay 0, which equals View.VISIBLE, so
    // every view is shown, texts are null and loadImage receives null and 0.
    java.lang.String viewModelLastUpdatedTime = null;
    java.lang.String articleImageUrl = null;
    int viewModelArticleTypeIndicatorVisibility = 0;
    int viewModelVisibility = 0;
    java.lang.String viewModelTitle = null;
    int photoArticleTypeDrawableResId = 0;
    int viewModelSponsoredLabelVisibility = 0;
    int viewModelLastUpdatedTimeVisibility = 0;
    // 0x3 covers both bits, so either a new model or a full invalidate rereads every getter. For
    // example, after construction the flags are 0x2, and 0x2 & 0x3 = 2, so the block runs.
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

      // Uses two loadImage overloads: the photo takes a URL string and the type icon takes a
      // drawable resource id.
      com.cylara.news.extensions.BindingExtensionKt.loadImage(this.articleImage, articleImageUrl);
      com.cylara.news.extensions.BindingExtensionKt.loadImage(this.articleTypeImage, photoArticleTypeDrawableResId);
      this.articleTypeImage.setVisibility(viewModelArticleTypeIndicatorVisibility);
      // Visibility of the whole cell comes from the model, so the model can hide the item
      // entirely.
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
