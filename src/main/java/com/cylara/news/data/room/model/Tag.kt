/*
 * Room entity for an alert tag whose identity is its id alone, so collections treat two Tag
 * objects with equal ids as one tag, whatever their names or flags.
 */
package com.cylara.news.data.room.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One push-alert tag (Airship tag) from res/xml/tags.xml: enabled is the release flag of the XML,
 * userPreferenceEnable the user's own on/off choice kept in the database. Tags are equal when
 * their ids are.
 */
@Entity
class Tag {
    @PrimaryKey
    var id: Int? = null

    var name: String? = null

    var displayName: String? = null

    var description: String? = null

    @ColumnInfo(name = "enabled")
    var isEnabled: Boolean = false

    var userPreferenceEnable: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Tag && other.id == id
    }

    /**
     * Kept in step with equals: a null id hashes to 0, so all tags without an id share one bucket.
     */
    override fun hashCode(): Int = id ?: 0

    override fun toString(): String = "Tag(id=$id, name=$name, enabled=$isEnabled, userPreferenceEnable=$userPreferenceEnable)"
}
