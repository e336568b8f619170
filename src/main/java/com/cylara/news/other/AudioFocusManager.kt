/*
 * Wraps the system AudioManager to request and release media audio focus. On Android 8.0 (O) and
 * newer it uses the AudioFocusRequest API, and on older releases it uses the listener-based calls.
 * A single instance, built lazily from the application context, keeps the current listener and, on
 * newer releases, the request object, so that a later release refers to the same request. Each new
 * request first abandons focus for the listener stored before it.
 */
package com.cylara.news.other

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper

class AudioFocusManager private constructor(context: Context) : IAudioFocusManager {

    private val audioManager= context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var audioFocusListener: AudioManager.OnAudioFocusChangeListener? = null
    private var audioFocusRequest: AudioFocusRequest? = null

    override fun requestAudioFocus(listener: AudioManager.OnAudioFocusChangeListener):
            Int {
        audioFocusListener?.let {
            abandonAudioFocus(it)
        }
        audioFocusListener = listener
        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).run {
                setAudioAttributes(AudioAttributes.Builder().run {
                    setUsage(AudioAttributes.USAGE_MEDIA)
                    setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    build()
                })
                setAcceptsDelayedFocusGain(true)
                // Focus-change callbacks are delivered on the main thread's looper.
                setOnAudioFocusChangeListener(listener, Handler(Looper.getMainLooper()))
                build()
            }
            // Returns the AudioManager result code, which can be AUDIOFOCUS_REQUEST_DELAYED as
            // well as granted or failed, because delayed gain is accepted above.
            audioManager.requestAudioFocus(audioFocusRequest!!)
        }else{
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN)
        }

    }

    override fun abandonAudioFocus(listener: AudioManager.OnAudioFocusChangeListener) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let {
                audioManager.abandonAudioFocusRequest(it)
            }
            audioFocusRequest = null
        }else{
            audioManager.abandonAudioFocus(listener)
            audioFocusListener = null
        }
    }

    companion object{
        private  var instance: AudioFocusManager? = null
        fun getInstance(context: Context):AudioFocusManager{
            if (instance == null){
                // Passing applicationContext means the shared instance keeps the app-wide context
                // rather than the caller's.
                instance = AudioFocusManager(context.applicationContext)
            }
            return instance!!
        }
    }
}
