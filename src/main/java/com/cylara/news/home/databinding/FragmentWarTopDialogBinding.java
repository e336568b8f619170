/*
 * Typed references to the war-top dialog's views: headline, summary, tag, timestamp, thumbnail,
 * the see-full-story button and the container views. The root is held as a plain View. close and
 * ivStationlogo are Nullable while every other field is NonNull, so callers must check those two
 * for null and can use the rest directly.
 */
package com.cylara.news.home.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cylara.news.ui.view.ThumbnailView;

/** View binding of the war-top dialog layout; built by WarTopDialogFragmentBinder. */
public final class FragmentWarTopDialogBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @Nullable
    public final ImageView close;
    @NonNull
    public final TextView headline;
    @Nullable
    public final ImageView ivStationlogo;
    /**
     * Typed only as View, so code that needs calls specific to a motion layout must cast it first.
     */
    @NonNull
    public final View motionLayout;
    @NonNull
    public final TextView primaryTag;
    @NonNull
    public final Button seeFullStory;
    @NonNull
    public final TextView summary;
    @NonNull
    public final ThumbnailView thumbnail;
    @NonNull
    public final TextView timeStamp;
    /**
     * The ConstraintLayout container, held apart from rootView; the constructor does not require
     * the two to be different views.
     */
    @NonNull
    public final ConstraintLayout warTop;

    public FragmentWarTopDialogBinding(@NonNull View rootView, @Nullable ImageView close, @NonNull TextView headline,
                                       @Nullable ImageView ivStationlogo, @NonNull View motionLayout,
                                       @NonNull TextView primaryTag, @NonNull Button seeFullStory,
                                       @NonNull TextView summary, @NonNull ThumbnailView thumbnail,
                                       @NonNull TextView timeStamp, @NonNull ConstraintLayout warTop) {
        this.rootView = rootView;
        this.close = close;
        this.headline = headline;
        this.ivStationlogo = ivStationlogo;
        this.motionLayout = motionLayout;
        this.primaryTag = primaryTag;
        this.seeFullStory = seeFullStory;
        this.summary = summary;
        this.thumbnail = thumbnail;
        this.timeStamp = timeStamp;
        this.warTop = warTop;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
