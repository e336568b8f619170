// Stand-in for the TWC Pangea map SDK (not public): only what this app calls.
package com.weather.pangea.model.overlay;

import android.graphics.drawable.Drawable;

/** A marker image and its anchor; made by IconBuilder. */
public class Icon {
    private final Drawable drawable;
    private final Anchor anchor;

    Icon(Drawable drawable, Anchor anchor) {
        this.drawable = drawable;
        this.anchor = anchor;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /** The anchor, or null for the bottom centre. */
    public Anchor getAnchor() {
        return anchor;
    }
}
