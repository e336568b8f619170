// Stand-in for the TWC Pangea map SDK (not public): only what this app calls.
package com.weather.pangea.model.overlay;

/** Which point of an icon sits on its map position (without one, the bottom centre does). */
public enum Anchor {
    CENTER
}
