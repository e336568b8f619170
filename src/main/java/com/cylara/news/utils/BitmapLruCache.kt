package com.cylara.news.utils

import android.graphics.Bitmap
import androidx.collection.LruCache

class BitmapLruCache @JvmOverloads constructor(  // maximum kilobytes to use for the cache
    sizeInKiloBytes: Int = defaultLruCacheSize)
    : LruCache<String, Bitmap>(sizeInKiloBytes){

    /**
     * Integer division rounds down, so a bitmap under 1 KB has size 0 and does not count against
     * the limit. For example, 4000 row bytes times 100 rows gives 390 KB.
     */
    override fun sizeOf(key: String, value: Bitmap): Int {
        // the cache size is measured in kilobytes rather than number of items
        return value.rowBytes * value.height / 1024
    }

    fun getBitmap(key: String): Bitmap? {
        return get(key)
    }

    fun putBitmap(key: String, bitmap: Bitmap) {
        put(key, bitmap)
    }

    companion object {
        val defaultLruCacheSize: Int
            get() {
                // Get max available VM memory, exceeding this amount will throw an
                // OutOfMemory exception. Stored in kilobytes as LruCache takes an
                // int in its constructor.
                // use 1/8th of the available memory for this memory cache.
                return (Runtime.getRuntime().maxMemory() / 1024).toInt() / 8
            }
    }
}
