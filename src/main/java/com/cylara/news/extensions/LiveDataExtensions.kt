package com.cylara.news.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Uses observeForever, so delivery does not depend on any lifecycle owner.
 */
fun <T> LiveData<T>.observeOnce(block: (T) -> Unit) {
    val observer = object: Observer<T> {
        override fun onChanged(value: T) {
            // Removed before the block runs, so only the first value is ever delivered.
            removeObserver(this)
            block(value)
        }
    }
    observeForever(observer)
}

/**
 * Same as liveData.observeOnce(block), for callers that pass the LiveData as an argument.
 */
@JvmName("observeOnceOf")
fun <T> observeOnce(liveData: LiveData<T>, block: (T) -> Unit) {
    liveData.observeOnce(block)
}
