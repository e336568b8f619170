/*
 * Room builds the database lazily on first access, and every caller shares that one object to get
 * the two DAOs.
 */
package com.cylara.news.data.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.cylara.news.NbcNews
import com.cylara.news.data.room.dao.LocationDao
import com.cylara.news.data.room.dao.TagDao
import com.cylara.news.data.room.model.Tag
import com.cylara.news.data.room.model.weather.TwcLocation

/**
 * The app's database: saved weather locations and push-alert tags, built once on the
 * application context. The implementation (NbcRoomDatabase_Impl, LocationDao_Impl, TagDao_Impl)
 * is written out in Java next to these classes rather than generated.
 */
@Database(entities = [TwcLocation::class, Tag::class], version = NbcRoomDatabase.VERSION, exportSchema = false)
abstract class NbcRoomDatabase : RoomDatabase() {

    abstract fun locationDao(): LocationDao

    abstract fun tagDao(): TagDao

    companion object {
        /**
         * Goes into the schema and is shared with the open helper in NbcRoomDatabase_Impl. Raising
         * it needs a migration, since the builder adds none and Room then refuses to open the
         * file.
         */
        const val VERSION = 1
        private const val DATABASE_NAME = "nbc_news_room.db"

        /**
         * No main-thread permission is set, so blocking DAO calls on the main thread throw, as
         * Room does by default.
         */
        private val database: NbcRoomDatabase by lazy {
            Room.databaseBuilder(NbcNews.nbcNews.applicationContext, NbcRoomDatabase::class.java, DATABASE_NAME)
                .build()
        }

        @JvmStatic
        fun getInstance(): NbcRoomDatabase = database

        @get:JvmName("instanceRef")
        val instance: NbcRoomDatabase
            get() = database
    }
}
