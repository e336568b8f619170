// Stand-in for the Urban Airship (Airship) 13 SDK (not served by any registry here): only what this app calls.
package com.urbanairship.channel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Collects removals of tags from named tag groups; apply() hands them to the channel. */
public abstract class TagGroupsEditor {
    private final Map<String, Set<String>> tagsToRemove = new HashMap<>();

    protected TagGroupsEditor() {
    }

    /**
     * Only removal exists here, and the group name is neither trimmed nor checked for empty, as
     * Airship does.
     */
    public TagGroupsEditor removeTag(String tagGroup, String tag) {
        if (tagGroup != null && tag != null && !tag.trim().isEmpty()) {
            Set<String> tags = tagsToRemove.get(tagGroup);
            if (tags == null) {
                tags = new HashSet<>();
                tagsToRemove.put(tagGroup, tags);
            }
            tags.add(tag.trim());
        }
        return this;
    }

    public void apply() {
        onApply(new HashMap<>(tagsToRemove));
    }

    protected abstract void onApply(Map<String, Set<String>> tagsToRemove);
}
