/*
 * Playback path: prepare hands the engine a loader that calls rendererBuilder.buildRenderers. When
 * the engine reports the loaded media, the player takes the builder's text cues and reports the
 * first variant that has a real size. State changes go to every listener and restart the caption
 * check. While a text track is selected, cues exist, the engine is ready and playWhenReady is set,
 * captionUpdater polls the position every 200 ms on the main looper and delivers a cue list only
 * when it changes. release marks the player released, cancels the builder and stops polling.
 */
package com.cylara.news.nbcplayer

import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.google.android.exoplayer.PlaybackEngine
import com.google.android.exoplayer.metadata.id3.Id3Frame
import com.google.android.exoplayer.text.Cue
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's video player: a wrapper over the ExoPlayer 1 engine. The media comes from a
 * [RendererBuilder]; states (4 ready, 5 ended), errors, the video size and caption cues are
 * reported to the registered listeners on the main thread.
 */
class NbcPlayer(private val rendererBuilder: RendererBuilder) : PlaybackEngine.Listener {

    /**
     * Builds what the player plays for one stream type.
     */
    interface RendererBuilder {
        /** Loads the stream's description. Runs on a worker thread, once per prepare. */
        @Throws(IOException::class)
        fun buildRenderers(): PlaybackEngine.Media

        /** The text track's cues in time order, read after [buildRenderers]; empty without one. */
        fun getTextCues(): List<TimedCue>

        /** Called when the player is released while the stream may still be loading. */
        fun cancel()
    }

    /** A cue shown from [startMs] until [endMs]. */
    class TimedCue(val startMs: Long, val endMs: Long, val cue: Cue)

    interface Listener {
        fun onStateChanged(playWhenReady: Boolean, playbackState: Int)
        fun onError(e: Exception)
        fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float)
    }

    interface CaptionListener {
        fun onCues(cues: List<@JvmSuppressWildcards Cue>)
    }

    interface Id3MetadataListener {
        fun onId3Metadata(id3Frames: List<@JvmSuppressWildcards Id3Frame>)
    }

    private val engine = PlaybackEngine(this)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A copy-on-write list lets a listener be added while a callback is looping, because each loop
     * reads a snapshot.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()
    private var captionListener: CaptionListener? = null
    private var id3MetadataListener: Id3MetadataListener? = null
    private var surface: Surface? = null
    /**
     * Set once by release. After that it blocks any later prepare and stops caption polling from
     * being posted.
     */
    private var released = false

    // Video and audio play their first track; text starts disabled until a caller selects it.
    private val selectedTracks = intArrayOf(0, 0, TRACK_DISABLED)
    private var textCues: List<TimedCue> = emptyList()
    /**
     * The last list given to captionListener, kept so repeat deliveries can be skipped.
     */
    private var shownCues: List<Cue> = emptyList()

    /**
     * Reposts itself every CAPTION_POLL_MS until updateCaptionPolling or release removes it from
     * the handler.
     */
    private val captionUpdater = object : Runnable {
        override fun run() {
            showCuesAt(engine.currentPosition)
            handler.postDelayed(this, CAPTION_POLL_MS)
        }
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun setCaptionListener(listener: CaptionListener?) {
        captionListener = listener
    }

    fun setMetadataListener(listener: Id3MetadataListener?) {
        id3MetadataListener = listener
    }

    fun prepare() {
        if (released) return
        // Old cues are cleared, so a second prepare shows none of the previous stream's captions
        // before onMediaLoaded fills textCues again.
        textCues = emptyList()
        engine.prepare(PlaybackEngine.Loader { rendererBuilder.buildRenderers() })
    }

    fun setSurface(surface: Surface?) {
        this.surface = surface
    }

    /** Clears the surface; the engine draws nothing, so no frame is pending when this returns. */
    fun blockingClearSurface() {
        surface = null
    }

    fun seekTo(positionMs: Long) {
        engine.seekTo(positionMs)
        // With captions on, the cues for the new position are shown at once instead of waiting for
        // the next 200 ms poll.
        if (selectedTracks[TYPE_TEXT] != TRACK_DISABLED) showCuesAt(engine.currentPosition)
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        engine.playWhenReady = playWhenReady
        // Polling needs playWhenReady, so it is checked again here.
        updateCaptionPolling()
    }

    fun getPlayWhenReady(): Boolean = engine.playWhenReady

    /**
     * type indexes the three-slot array, 0 video, 1 audio and TYPE_TEXT. Any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    fun getSelectedTrack(type: Int): Int = selectedTracks[type]

    fun setSelectedTrack(type: Int, index: Int) {
        // Picking the same index again returns early, so cues are not redelivered and polling is
        // not restarted.
        if (selectedTracks[type] == index) return
        selectedTracks[type] = index
        // Only a text change has an effect here. For video and audio the new index is just stored
        // and returned by getSelectedTrack.
        if (type == TYPE_TEXT) {
            if (index == TRACK_DISABLED) {
                // An empty list makes the caption listener clear what is on screen.
                deliverCues(emptyList())
            } else {
                showCuesAt(engine.currentPosition)
            }
            updateCaptionPolling()
        }
    }

    /** The share of the stream held ready to play, 0 to 100. */
    fun getBufferedPercentage(): Int {
        // Example: with a duration of 120000 ms, a position of 30000 ms and a state that is
        // neither ready nor ended, the result is 30000*100/120000 = 25. Ready or ended gives 100,
        // and an unknown or non-positive duration gives 0.
        val duration = engine.duration
        return when {
            duration == PlaybackEngine.UNKNOWN_TIME || duration <= 0L -> 0
            engine.state == PlaybackEngine.STATE_READY || engine.state == PlaybackEngine.STATE_ENDED -> 100
            else -> (engine.currentPosition * 100 / duration).toInt().coerceIn(0, 100)
        }
    }

    fun getCurrentPosition(): Long = engine.currentPosition

    fun getDuration(): Long = engine.duration

    fun release() {
        // released is set first, so a state callback arriving during teardown cannot post the
        // caption poll again.
        released = true
        rendererBuilder.cancel()
        // This drops any pending poll, so captionUpdater never reads the position of a released
        // engine.
        handler.removeCallbacks(captionUpdater)
        surface = null
        engine.release()
    }

    // ---- engine callbacks ----

    override fun onStateChanged(playWhenReady: Boolean, state: Int) {
        for (listener in listeners) listener.onStateChanged(playWhenReady, state)
        // Polling needs STATE_READY, so every state change checks it again.
        updateCaptionPolling()
    }

    override fun onMediaLoaded(media: PlaybackEngine.Media) {
        // The builder stored its cues during buildRenderers, so they are read here once the media
        // is loaded.
        textCues = rendererBuilder.getTextCues()
        // The first variant with a positive width and height wins. With no sized variant, as for
        // audio-only media, no size is reported. The rotation is always 0 and the pixel ratio is
        // always 1.
        val variant = media.variants.firstOrNull { it.width > 0 && it.height > 0 } ?: return
        for (listener in listeners) listener.onVideoSizeChanged(variant.width, variant.height, 0, 1f)
    }

    override fun onLoadError(e: IOException) {
        // Load errors reach the listeners unchanged.
        for (listener in listeners) listener.onError(e)
    }

    // ---- captions ----

    private fun updateCaptionPolling() {
        // Removing first keeps at most one poll pending, however often this runs.
        handler.removeCallbacks(captionUpdater)
        // All five conditions must hold. If any one fails, the poll removed above stays off.
        if (!released && selectedTracks[TYPE_TEXT] != TRACK_DISABLED && textCues.isNotEmpty()
            && engine.state == PlaybackEngine.STATE_READY && engine.playWhenReady
        ) {
            handler.post(captionUpdater)
        }
    }

    private fun showCuesAt(positionMs: Long) {
        // A cue is active when startMs <= position < endMs. Example: a cue from 1000 to 4000 shows
        // at 1000 and at 3999 but not at 4000. Overlapping cues show together, in textCues order.
        deliverCues(textCues.filter { positionMs >= it.startMs && positionMs < it.endMs }.map { it.cue })
    }

    private fun deliverCues(cues: List<Cue>) {
        // List equality compares elements, and the Cue objects are reused from textCues. A poll
        // that finds the same cues therefore does not call the listener again.
        if (cues == shownCues) return
        shownCues = cues
        captionListener?.onCues(cues)
    }

    companion object {
        /**
         * The slot of the text track in selectedTracks, with -1 marking it off.
         */
        const val TYPE_TEXT = 2
        const val TRACK_DISABLED = -1

        private const val CAPTION_POLL_MS = 200L
    }
}
