/*
 * Builds the FragmentWarTopDialogBinding for an already-inflated dialog view by finding each child
 * by its ID. It serves as the binding factory for WarTopDialogFragment's view binding delegate.
 * close and iv_stationlogo may be absent and are passed on as null. headline, primaryTag,
 * seeFullStory, summary, thumbnail, timeStamp and warTop are required, and a missing one throws a
 * NullPointerException that names its resource. The checks run in source order, so the first
 * missing required view is the one reported.
 */
package com.cylara.news.news

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.cylara.news.home.databinding.FragmentWarTopDialogBinding
import com.cylara.news.ui.view.ThumbnailView
import com.nbcuni.telemundostation.telemundo51.R

internal object WarTopDialogFragmentBinder : (View) -> FragmentWarTopDialogBinding {
    override fun invoke(view: View): FragmentWarTopDialogBinding {
        val id = R.id.card_root
        val cardRoot = ViewBindings.findChildViewById<MaterialCardView>(view, id)

        val id1 = R.id.close
        val close = ViewBindings.findChildViewById<ImageView>(view, id1)

        val id2 = R.id.description
        val description = ViewBindings.findChildViewById<LinearLayout>(view, id2)

        val id3 = R.id.headline
        val headline = ViewBindings.findChildViewById<TextView>(view, id3)

        // Repeats for every required view: getResourceName turns the numeric ID into a readable
        // name, so the error shows which view the layout lacks.
        if (headline == null) {
            val missingId = view.resources.getResourceName(id3)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        // No null check follows, so a layout without the logo still binds, and the fragment's
        // calls on ivStationlogo are null-safe.
        val id4 = R.id.iv_stationlogo
        val ivStationlogo = ViewBindings.findChildViewById<ImageView>(view, id4)

        val id5 = R.id.primaryTag
        val primaryTag = ViewBindings.findChildViewById<TextView>(view, id5)

        if (primaryTag == null) {
            val missingId = view.resources.getResourceName(id5)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        val id6 = R.id.scrollIcon
        val scrollIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id6)

        val id7 = R.id.scrollToSkip
        val scrollToSkip = ViewBindings.findChildViewById<TextView>(view, id7)

        val id8 = R.id.seeFullStory
        // The fragment attaches its click listener to this view without a null check, which is why
        // its absence is an error here.
        val seeFullStory = ViewBindings.findChildViewById<Button>(view, id8)

        if (seeFullStory == null) {
            val missingId = view.resources.getResourceName(id8)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        val id9 = R.id.summary
        val summary = ViewBindings.findChildViewById<TextView>(view, id9)

        if (summary == null) {
            val missingId = view.resources.getResourceName(id9)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        val id10 = R.id.thumbnail
        val thumbnail = ViewBindings.findChildViewById<ThumbnailView>(view, id10)

        if (thumbnail == null) {
            val missingId = view.resources.getResourceName(id10)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        val id11 = R.id.timeStamp
        val timeStamp = ViewBindings.findChildViewById<TextView>(view, id11)

        if (timeStamp == null) {
            val missingId = view.resources.getResourceName(id11)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        val id12 = R.id.warTop
        val warTop = ViewBindings.findChildViewById<ConstraintLayout>(view, id12)

        // warTop is checked last and the success return sits inside the check, so every other
        // required view has already been proven non-null by this point.
        if (warTop != null) {
            // The root view is passed twice, first and again right after ivStationlogo; the
            // argument order must match the binding's constructor exactly, or views land in the
            // wrong fields.
            return FragmentWarTopDialogBinding(
                view,
                close,
                headline,
                ivStationlogo,
                view,
                primaryTag,
                seeFullStory,
                summary,
                thumbnail,
                timeStamp,
                warTop
            )
        }

        // Reached only when warTop is missing.
        val missingId = view.resources.getResourceName(id12)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
