/*
 * Everything shown or compared comes from displayName: the section key, the filter match, the sort
 * order and toString.
 */
package com.jalvilix.androidsdk.data.adobepass;

import java.util.Locale;

/**
 * One provider in the picker list. Entries sort by display name (ignoring case) and are grouped
 * under the upper-cased first letter of the name, or "#" when it is not a letter.
 */
public class MvpdEntry implements Comparable<MvpdEntry> {
    private final String id;
    private final String displayName;

    public MvpdEntry(String id, String displayName) {
        this.id = id;
        // A missing name falls back to the id, then to an empty string, so displayName is never
        // null; new MvpdEntry("x", null) shows as "x".
        this.displayName = displayName != null ? displayName : (id != null ? id : "");
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSectionKey() {
        if (displayName.isEmpty()) {
            return "#";
        }
        // The first character decides the group: "abc" goes under "A", and "7th" goes under "#".
        char first = displayName.charAt(0);
        return Character.isLetter(first) ? String.valueOf(first).toUpperCase(Locale.US) : "#";
    }

    /**
     * Whether the name contains the text, ignoring case; an empty text matches everything.
     */
    public boolean matches(String text) {
        return text == null || text.isEmpty()
                || displayName.toLowerCase(Locale.US).contains(text.toLowerCase(Locale.US));
    }

    @Override
    public int compareTo(MvpdEntry other) {
        // Case is folded character by character, so "abc" and "ABC" compare as 0 and their
        // relative order is left to the sort.
        return displayName.compareToIgnoreCase(other.displayName);
    }

    @Override
    public String toString() {
        return displayName;
    }
}
