/*
 * Declares the Room reads and writes on the Tag table. Every read returns LiveData that emits
 * again whenever the table changes, and both insert overloads replace a row whose id already
 * exists.
 */
package com.cylara.news.data.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cylara.news.data.room.model.Tag

/**
 * Push-alert tags. "Enabled" lists are the tags of this release the user has switched on,
 * "disabled" those switched off; tags for this release are all tags the XML enables.
 */
@Dao
interface TagDao {
    @get:Query("SELECT * FROM Tag ORDER BY id")
    val all: LiveData<List<Tag>>

    /**
     * Both lists take only rows with enabled = 1 and split them by userPreferenceEnable. With the
     * flag stored as 0 or 1, each tag of this release lands in exactly one of them.
     */
    @get:Query("SELECT * FROM Tag WHERE enabled = 1 AND userPreferenceEnable = 1 ORDER BY id")
    val enabled: LiveData<List<Tag>>

    @get:Query("SELECT * FROM Tag WHERE enabled = 1 AND userPreferenceEnable = 0 ORDER BY id")
    val disabled: LiveData<List<Tag>>

    @Query("SELECT * FROM Tag WHERE enabled = 1 ORDER BY id")
    fun getTagForThisRelease(): LiveData<List<Tag>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(tag: Tag)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(tags: List<Tag>)

    @Delete
    fun delete(vararg tags: Tag)

    /**
     * Emits null when no row matches.
     */
    @Query("SELECT * FROM Tag WHERE id = :id")
    fun findById(id: String): LiveData<Tag>

    @Query("SELECT * FROM Tag WHERE name = :name")
    fun findByName(name: String): LiveData<Tag>
}
