/*
 * Exposes tag queries as Room LiveData and runs tag writes off the calling thread. Every read
 * delegates to the shared database's tag DAO. Each save or delete starts its own new Thread, so
 * the call returns before the write lands, and two calls made back to back are not ordered against
 * each other.
 */
package com.cylara.news.data.room

import androidx.lifecycle.LiveData
import com.cylara.news.data.room.dao.TagDao
import com.cylara.news.data.room.model.Tag

class AlertTagRepository {
    private val tagDao = NbcRoomDatabase.instance.tagDao()

    val allTags: LiveData<List<Tag>>
        get() = tagDao.all

    val enabledTags: LiveData<List<Tag>>
        get() = tagDao.enabled

    val disabledTags: LiveData<List<Tag>>
        get() = tagDao.disabled

    val tagForThisRelease: LiveData<List<Tag>>
        get() = tagDao.getTagForThisRelease()

    fun saveTag(tag: Tag) {
        Thread(object : Runnable {
            override fun run() {
                tagDao.insert(tag)
            }
        }).start()
    }

    fun saveTags(tags: List<Tag>) {
        Thread(object : Runnable {
            override fun run() {
                tagDao.insert(tags)
            }
        }).start()
    }

    fun deleteTags(tags: List<Tag>) {
        val tagsToDelete = tags.toTypedArray()

        // Spreads the list into the vararg overload, so both delete paths share the same single
        // background thread per call.
        deleteTags(*tagsToDelete)
    }

    fun deleteTags(vararg tags: Tag) {
        Thread(object : Runnable {
            override fun run() {
                tagDao.delete(*tags)
            }
        }).start()
    }


    fun findTagById(id: String): LiveData<Tag> {
        return tagDao.findById(id)
    }

    fun findTagByName(name: String): LiveData<Tag> {
        return tagDao.findByName(name)
    }

}
