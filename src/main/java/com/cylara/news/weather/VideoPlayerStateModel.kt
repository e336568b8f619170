/*
 * Holds a single LiveData flag for whether the video player is full screen, set through
 * setPlayerFullScreen on the main thread.
 */
package com.cylara.news.weather

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.cylara.news.viewmodel.NbcAndroidViewModel

class VideoPlayerStateModel(application: Application) :NbcAndroidViewModel(application) {

    var isVideoFullScreen :MutableLiveData<Boolean> = MutableLiveData()

    fun setPlayerFullScreen(isFullScreen:Boolean){
        isVideoFullScreen.value = isFullScreen

    }

}
