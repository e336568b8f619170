/*
 * Works with media the user picked or shot: it decodes a reduced bitmap for previews and resolves
 * a picked uri to a file path. getPath sorts uris by scheme and document authority. Every
 * media-store lookup goes through getDataColumn, which queries the DATA column and turns any error
 * into null.
 */
package com.cylara.news.utils

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import kotlin.jvm.JvmStatic

/**
 * Helpers for media picked from the gallery or taken with the camera.
 */
object FileUtils {

    private const val THUMBNAIL_SIZE = 512

    /**
     * Decodes the image behind the uri scaled down by a power of two so that its longer side is
     * at most about 512 px; null when it cannot be read.
     */
    @JvmStatic
    fun getBitmapThumbnail(context: Context, uri: Uri): Bitmap? {
        val resolver = context.contentResolver
        // The first decode reads only the size into outWidth and outHeight and allocates no
        // pixels. The stream is opened again for the real decode because the first one is used up.
        // Exceptions thrown by openInputStream are not caught here and reach the caller.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        (resolver.openInputStream(uri) ?: return null).use { BitmapFactory.decodeStream(it, null, bounds) }
        // If the bounds could not be read, both sizes are -1, the loop does not run and the second
        // decode is tried at full size.
        val longerSide = maxOf(bounds.outWidth, bounds.outHeight)
        var sampleSize = 1
        // Doubles while halving once more would still leave the longer side at 512 or more.
        // Example: 4000 px goes to 2, then to 4 (1000 px), and stops because 8 would give 500.
        // Anything under 1024 px keeps 1, so large images come out 512 to 1023 px on the longer
        // side.
        while (longerSide / (sampleSize * 2) >= THUMBNAIL_SIZE) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        // A null stream gives null instead of a bitmap; decodeStream also returns null for data it
        // cannot decode.
        return resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    /**
     * The file system path of a picked file: "file" uris directly, media documents and other
     * content uris through the media store's data column; null when no path is known.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? {
        if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            // Document ids have the form "kind:rest", e.g. "primary:DCIM/a.jpg" or "image:42";
            // split[0] picks the branch and split[1] gives the path or the row id.
            val split = docId.split(":")
            // Every document uri returns from here, so a document uri of an unlisted authority
            // gets null and never reaches the content query below.
            return when (uri.authority) {
                "com.android.externalstorage.documents" ->
                    if ("primary".equals(split[0], ignoreCase = true) && split.size > 1)
                        "${Environment.getExternalStorageDirectory()}/${split[1]}"
                    else null
                "com.android.providers.downloads.documents" ->
                    docId.toLongOrNull()?.let {
                        // A download id that is not a plain number gives null without any query.
                        getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), it), null, null)
                    }
                "com.android.providers.media.documents" -> {
                    val contentUri = when (split[0]) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> null
                    }
                    // Unknown media kinds, and ids without a second part, return null.
                    if (contentUri != null && split.size > 1)
                        getDataColumn(context, contentUri, "_id=?", arrayOf(split[1]))
                    else null
                }
                else -> null
            }
        }
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            // Plain content uris are looked up by their own row, with no selection.
            return getDataColumn(context, uri, null, null)
        }
        return null
    }

    @Suppress("DEPRECATION")
    private fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        val column = MediaStore.MediaColumns.DATA
        return try {
            // use closes the cursor, and an empty result gives null.
            context.contentResolver.query(uri, arrayOf(column), selection, selectionArgs, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow(column)) else null
            }
        } catch (e: Exception) {
            // Catches everything, including a missing DATA column reported by
            // getColumnIndexOrThrow and permission errors, and reports it as no path.
            null
        }
    }
}
