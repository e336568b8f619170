/*
 * A single callback with no arguments: it does not say which control was touched or where.
 */
package com.jalvilix.androidsdk.util;

/**
 * Told when the user lifts a finger from one of the player's controls, so the app can restart its
 * own hide timers.
 */
public interface InteractionListener {
    void onTouchUp();
}
