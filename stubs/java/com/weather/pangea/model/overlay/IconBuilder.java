// Stand-in for the TWC Pangea map SDK (not public): only what this app calls.
package com.weather.pangea.model.overlay;

import android.graphics.drawable.Drawable;

/** Builds a marker Icon from a drawable. */
public class IconBuilder {
    private final Drawable drawable;
    private Anchor anchor;

    public IconBuilder(Drawable drawable) {
        this.drawable = drawable;
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public Icon build() {
        return new Icon(drawable, anchor);
    }
}
