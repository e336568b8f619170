// Stand-in for the Urban Airship (Airship) 13 SDK (not served by any registry here): only what this app calls.
package com.urbanairship.channel;

import java.util.HashSet;
import java.util.Set;

/** Collects tag additions and removals; apply() hands them to the channel. */
public abstract class TagEditor {
    private final Set<String> tagsToAdd = new HashSet<>();
    private final Set<String> tagsToRemove = new HashSet<>();

    protected TagEditor() {
    }

    /**
     * Any length is accepted here; Airship drops tags longer than 127 characters after trimming.
     */
    public TagEditor addTag(String tag) {
        if (tag != null && !tag.trim().isEmpty()) {
            tagsToRemove.remove(tag.trim());
            tagsToAdd.add(tag.trim());
        }
        return this;
    }

    public TagEditor removeTag(String tag) {
        if (tag != null && !tag.trim().isEmpty()) {
            tagsToAdd.remove(tag.trim());
            tagsToRemove.add(tag.trim());
        }
        return this;
    }

    public void apply() {
        onApply(new HashSet<>(tagsToAdd), new HashSet<>(tagsToRemove));
    }

    protected abstract void onApply(Set<String> tagsToAdd, Set<String> tagsToRemove);
}
