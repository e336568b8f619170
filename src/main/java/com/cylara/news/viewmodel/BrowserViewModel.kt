/*
 * Holds a full-screen flag that observers of the browser screen watch.
 */
package com.cylara.news.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class BrowserViewModel : ViewModel() {
    val showFullScreenLiveData = MutableLiveData<Boolean>()
}
