/*
 * Abstract binding for the featured_clips_item layout: it keeps final references to the clip
 * image, play icon and title views, plus the bindable Article, and offers factories. Overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated versions. Those
 * versions inflate or bind R.layout.featured_clips_item. FeaturedClipsItemBindingImpl supplies the
 * views and implements setArticle.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylara.news.R;
import com.cylara.news.model.Article;

public abstract class FeaturedClipsItemBinding extends ViewDataBinding {

    @NonNull
    public final SimpleDraweeView imageView;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final TextView title;
    /**
     * Only assigned through setArticle; null until then.
     */
    @Bindable
    protected Article mArticle;

    /**
     * Views are assigned by position, so the subclass must pass the image, play icon and title in
     * this order.
     */
    protected FeaturedClipsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SimpleDraweeView imageView, ImageView playIcon, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.playIcon = playIcon;
        this.title = title;
    }

    public abstract void setArticle(@Nullable Article article);

    @Nullable
    public Article getArticle() {
        return mArticle;
    }

    @NonNull
    public static FeaturedClipsItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FeaturedClipsItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a root and attachToRoot false, the root only lends layout parameters and the view
        // is not added to it.
        return ViewDataBinding.<FeaturedClipsItemBinding>inflateInternal(inflater, R.layout.featured_clips_item, root, attachToRoot, component);
    }

    @NonNull
    public static FeaturedClipsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FeaturedClipsItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FeaturedClipsItemBinding>inflateInternal(inflater, R.layout.featured_clips_item, null, false, component);
    }

    @NonNull
    public static FeaturedClipsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FeaturedClipsItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches a binding to a view already inflated from this layout, cast to this type.
        return (FeaturedClipsItemBinding)bind(component, view, R.layout.featured_clips_item);
    }
}
