/*
 * Shares whether a video is playing with observers of the description text.
 */
package com.cylara.news.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DescriptionTextViewModel : ViewModel(){
    val isVideoPlaying = MutableLiveData<Boolean>()
}
