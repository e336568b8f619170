/*
 * Shared player set-up. setDefaultCookieManager installs one process-wide CookieManager.
 * getRendererBuilder returns a StreamRendererBuilder for HLS or for other streams and throws for
 * any other type. On the engine's worker thread the builder loads the HLS playlist or makes an
 * empty Media, fills a missing duration from video.duration, then downloads the text stream and
 * parses it into sorted TimedCues, which NbcPlayer reads afterwards. Every request goes through
 * open, which sets the user agent.
 */
package com.cylara.news.nbcplayer

import android.content.Context
import android.net.Uri
import android.os.Build
import com.cylara.news.model.Video
import com.google.android.exoplayer.PlaybackEngine
import com.google.android.exoplayer.text.Cue
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.URL
import java.nio.charset.StandardCharsets

/**
 * Player set-up shared by the video views: the cookie handler the stream requests use and the
 * renderer builder for a content type (0 DASH, 1 SmoothStreaming, 2 HLS, 3 other).
 */
object NbcPlayerUtils {

    private const val TYPE_HLS = 2
    private const val TYPE_OTHER = 3

    /**
     * A single instance is created when the object is first used, so repeated calls can compare
     * handlers by identity. ACCEPT_ORIGINAL_SERVER accepts only cookies set by the host that sent
     * them.
     */
    private val defaultCookieManager = CookieManager().apply {
        setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
    }

    /** Installs the app's cookie handler, so stream requests keep the server's cookies. */
    @JvmStatic
    fun setDefaultCookieManager() {
        // The identity check avoids setting the same handler twice. Any other handler already
        // installed is replaced.
        if (CookieHandler.getDefault() !== defaultCookieManager) {
            CookieHandler.setDefault(defaultCookieManager)
        }
    }

    /**
     * contentId names the content to a DRM licence server; the clear streams played here need
     * none.
     */
    @JvmStatic
    fun getRendererBuilder(context: Context, contentType: Int, contentId: String, video: Video): NbcPlayer.RendererBuilder {
        val userAgent = getUserAgent(context)
        // DASH (0) and SmoothStreaming (1) fall to the else branch and throw, and the message
        // names the type and the contentId.
        return when (contentType) {
            TYPE_HLS -> StreamRendererBuilder(userAgent, video, true)
            TYPE_OTHER -> StreamRendererBuilder(userAgent, video, false)
            else -> throw IllegalStateException("Unsupported type: $contentType for $contentId")
        }
    }

    private fun getUserAgent(context: Context): String {
        // A failed package lookup gives "?", which yields "NbcPlayer/? (Linux;Android " followed
        // by the OS release.
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            "?"
        }
        return "NbcPlayer/$versionName (Linux;Android ${Build.VERSION.RELEASE})"
    }

    /**
     * Loads an HLS playlist (or, for other streams, takes the clip as one piece) and the video's
     * text stream. The SMIL duration stands in when the stream does not give one.
     */
    private class StreamRendererBuilder(
        private val userAgent: String,
        private val video: Video,
        private val hls: Boolean
    ) : NbcPlayer.RendererBuilder {

        /**
         * Written by buildRenderers on the worker thread and by cancel, and read by getTextCues
         * from another thread. Volatile makes each write visible to that reader.
         */
        @Volatile
        private var cues: List<NbcPlayer.TimedCue> = emptyList()

        private val opener = PlaybackEngine.Opener { uri -> open(uri) }

        override fun buildRenderers(): PlaybackEngine.Media {
            // A missing url fails with IOException, the only exception type that buildRenderers
            // declares.
            val url = video.url ?: throw IOException("No stream url")
            val media = if (hls) {
                PlaybackEngine.loadHls(Uri.parse(url), opener)
            } else {
                // A stream that is not HLS becomes an empty Media, so its duration always comes
                // from video.duration below.
                PlaybackEngine.Media()
            }
            // Live media keeps whatever it has. Example: for other media a video.duration of
            // "45000ms" gives 45000, while "" or "abc" gives 0 and therefore UNKNOWN_TIME, which
            // NbcPlayer.getBufferedPercentage reports as 0.
            if (!media.live && media.durationMs <= 0) {
                val duration = parseDurationMs(video.duration)
                media.durationMs = if (duration > 0) duration else PlaybackEngine.UNKNOWN_TIME
            }
            // Cues are loaded before the media is returned, so NbcPlayer finds them when it reads
            // getTextCues in onMediaLoaded.
            cues = loadCues()
            return media
        }

        override fun getTextCues(): List<NbcPlayer.TimedCue> = cues

        override fun cancel() {
            cues = emptyList()
        }

        private fun open(uri: Uri): InputStream {
            // Uses a plain URLConnection. getInputStream throws IOException when the request
            // fails, and the caller must close the returned stream.
            val connection = URL(uri.toString()).openConnection()
            connection.setRequestProperty("User-Agent", userAgent)
            return connection.getInputStream()
        }

        /** A missing or unreadable text stream leaves the video without captions. */
        private fun loadCues(): List<NbcPlayer.TimedCue> {
            val textUrl = video.textStreamUrl
            // A null or empty url gives no captions and makes no request.
            if (textUrl.isNullOrEmpty()) return emptyList()
            return try {
                // use closes the reader, and with it the connection stream, even when parsing
                // throws.
                BufferedReader(InputStreamReader(open(Uri.parse(textUrl)), StandardCharsets.UTF_8)).use {
                    parseCues(it.readLines())
                }
            } catch (e: IOException) {
                emptyList()
            }
        }
    }

    /** "45000ms" or "45000" gives 45000; anything else 0. */
    private fun parseDurationMs(duration: String?): Long {
        // Example: " 45000MS " is trimmed, lowercased and loses the suffix, leaving "45000", which
        // gives 45000. "45s" fails toLongOrNull and gives 0, and null gives 0.
        val value = duration?.trim()?.lowercase()?.removeSuffix("ms") ?: return 0
        return value.toLongOrNull() ?: 0
    }

    /**
     * Reads WebVTT or SubRip cues: a timing line "start --> end" followed by text lines up to a
     * blank line. Markup tags in the text are dropped.
     */
    private fun parseCues(lines: List<String>): List<NbcPlayer.TimedCue> {
        val cues = ArrayList<NbcPlayer.TimedCue>()
        var index = 0
        while (index < lines.size) {
            val line = lines[index++]
            // Lines without "-->" are skipped, such as the WEBVTT header, cue numbers and stray
            // text.
            if (!line.contains("-->")) continue
            // Example: "00:01.000 --> 00:04.000 align:start" splits into "00:01.000 " and "
            // 00:04.000 align:start". The end part is trimmed and cut at the first space, which
            // drops the cue settings. times[1] always exists because the line contains "-->".
            val times = line.split("-->")
            val start = parseTimestamp(times[0])
            val end = parseTimestamp(times[1].trim().substringBefore(' '))
            val text = StringBuilder()
            // Text runs to the next blank line or to the end. Lines are joined with newlines and
            // tags are stripped, so "<i>Hi</i>" becomes "Hi".
            while (index < lines.size && lines[index].isNotBlank()) {
                if (text.isNotEmpty()) text.append('\n')
                text.append(lines[index++].replace(Regex("<[^>]*>"), "").trim())
            }
            // A cue whose start is unreadable, or whose end does not come after its start, is
            // dropped. Its text lines are still consumed.
            if (start >= 0 && end > start) cues.add(NbcPlayer.TimedCue(start, end, Cue(text.toString())))
        }
        // NbcPlayer expects time order. sortBy is stable, so cues with the same start keep their
        // file order.
        cues.sortBy { it.startMs }
        return cues
    }

    /** "hh:mm:ss.mmm", "mm:ss.mmm" (or "," before the milliseconds) in ms; -1 when unreadable. */
    private fun parseTimestamp(value: String): Long {
        // Example: "01:02:03,500" becomes the parts 01, 02 and 03.500. The loop gives ms = 1*60+2
        // = 62, which counts minutes, not milliseconds. The result is 62*60000 + 3500 = 3723500. A
        // single part such as "5" returns -1.
        val parts = value.trim().replace(',', '.').split(':')
        if (parts.size < 2) return -1
        var ms = 0L
        for (part in parts.dropLast(1)) {
            ms = ms * 60 + (part.toLongOrNull() ?: return -1)
        }
        val seconds = parts.last().toDoubleOrNull() ?: return -1
        return ms * 60_000 + Math.round(seconds * 1000)
    }
}
