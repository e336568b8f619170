/*
 * Binds a featured-clip item to an Article. The constructor takes a 4-slot array from mapBindings:
 * slot 3 (the play icon) comes from the ID table, and slots 0 to 2 are the root, image and title.
 * It then queues a first pass. setArticle sets bit 0x1 and invalidateAll sets 0x2 in the
 * lock-guarded mDirtyFlags. executeBindings takes and clears them and, for either bit, reads the
 * article's fullSizeImageURL and title fields. The Article is not observed, so edits to its fields
 * after setArticle show only after another setArticle or invalidateAll.
 */
package com.cylara.news.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

public class FeaturedClipsItemBindingImpl extends FeaturedClipsItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.playIcon, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FeaturedClipsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    @SuppressLint("UnsafeOptInUsageError")
    private FeaturedClipsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots means nothing is registered, which is why onFieldChange below
        // returns false for every call.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the article variable ID, matching notifyPropertyChanged(3); any other ID returns
        // false.
        if (3 == variableId) {
            setArticle((com.cylara.news.model.Article) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setArticle(@Nullable com.cylara.news.model.Article Article) {
        // Stored without registering a listener, since this binding has no observed slots.
        this.mArticle = Article;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    protected void executeBindings() {
        // Copy and clear under the lock, so bits set during the pass are kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cylara.news.model.Article article = mArticle;
        java.lang.String articleFullSizeImageURL = null;
        java.lang.String articleTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null article both values stay null, so the title is cleared and loadImage
                // gets null.
                if (article != null) {
                    // read article.fullSizeImageURL
                    articleFullSizeImageURL = article.fullSizeImageURL;
                    // read article.title
                    articleTitle = article.title;
                }
        }
        // Uses the same 0x3 mask as the read, so values are written exactly when they were read.
        // After setArticle, 0x1 & 0x3 is 1; after invalidateAll, 0x2 & 0x3 is 2.
        if ((dirtyFlags & 0x3L) != 0) {

            com.cylara.news.extensions.BindingExtensionKt.loadImage(this.imageView, articleFullSizeImageURL);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, articleTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): article
        flag 1 (0x2L): null
    flag mapping end*/
}
