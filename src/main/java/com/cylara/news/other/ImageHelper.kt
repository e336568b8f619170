package com.cylara.news.other

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask
import android.widget.ImageView
import androidx.annotation.WorkerThread
import com.cylara.news.utils.BitmapLruCache
import java.lang.ref.WeakReference

internal object ImageHelper {
    private fun decodeSampledBitmapFromResource(
        res: Resources, resId: Int,
        reqWidth: Int, reqHeight: Int
    ): Bitmap {

        // First decode with inJustDecodeBounds=true to check dimensions
        return BitmapFactory.Options().run {
            // A bounds-only pass fills outWidth and outHeight without allocating pixels, so the
            // size check costs no bitmap memory.
            inJustDecodeBounds = true
            BitmapFactory.decodeResource(res, resId, this)

            // Calculate inSampleSize
            inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)

            // Decode bitmap with inSampleSize set
            inJustDecodeBounds = false

            // The same Options object is reused so the computed inSampleSize applies to this full
            // decode.
            BitmapFactory.decodeResource(res, resId, this)
        }
    }

    /**
     * @param options
     * @param reqWidth
     * @param reqHeight The suggested width and height of the view.
     * @return a bitmap sample size
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int
    ): Int {
        // Raw height and width of image
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        // A value of 1 decodes at full size; the sample size only doubles, so BitmapFactory
        // receives a power of 2.
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            // Halving first keeps the decoded image at least as large as requested. Example:
            // 4000x3000 decoded for 500x500 yields 4, because 2000/8 is not above 500, giving a
            // 1000x750 bitmap.
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both half height and half width larger than the requested reqHeight and reqWidth.
            while (halfHeight / inSampleSize > reqHeight &&
                    halfWidth / inSampleSize > reqWidth
            ) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * Cache of decoded bitmaps keyed by resource id.
     */
    private val imageCache = BitmapLruCache()

    /**
     * AsyncTask will keep a weak reference to the imageView
     * That is the reason the imageView has been wrapped into the WeakReference.
     */
    fun loadBitmap(imageView: ImageView, resId: Int, width: Int, height: Int) {
        // Cache keys are the resource id as a string, the same key the worker task writes under.
        imageCache.getBitmap(resId.toString())?.let { bitmap ->
            getBitmapWorkerTask(imageView)?.cancel(true)
            imageView.setImageBitmap(bitmap)
        } ?: run {
            // Skips starting a new task when this view is already decoding the same resource.
            if (cancelPotentialWork(resId, imageView)) {
                val task = BitmapWorkerTask(imageView)
                // The placeholder drawable holds the task, which lets a later call on a recycled
                // view find and cancel it.
                val asyncDrawable = AsyncDrawable(imageView.context.resources, null, task)
                imageView.setImageDrawable(asyncDrawable)
                task.execute(resId, width, height)
            }
        }
    }

    private fun cancelPotentialWork(data: Int, imageView: ImageView): Boolean {
        getBitmapWorkerTask(imageView)?.also { bitmapWorkerTask ->
            if (bitmapWorkerTask.data == data) {
                // The same resource is already loading into this view, so the running task is
                // kept.
                return false
            }
            // The view is being reused for another resource, so the stale decode is cancelled.
            bitmapWorkerTask.cancel(true)
        }
        return true
    }

    class BitmapWorkerTask(imageView: ImageView) : AsyncTask<Int, Void, Bitmap?>() {

        /**
         * A weak reference lets the view be collected while the decode runs; the result is then
         * dropped.
         */
        private val imageViewRef: WeakReference<ImageView> = WeakReference(imageView)
        /**
         * Stays 0 until doInBackground runs, so a queued task matches resource id 0 only.
         */
        var data: Int = 0

        // Decode image in background.
        @WorkerThread
        override fun doInBackground(vararg params: Int?): Bitmap? {
            val imageView: ImageView? = imageViewRef.get()
            return if (imageView != null && imageView.resources != null) {
                // Parameters are positional: resource id, then width, then height, as loadBitmap
                // passes them.
                data = params[0]!!
                // max heigh and width
                val (reqWidth: Int, reqHeight: Int) = params[1]!! to params[2]!!
                decodeSampledBitmapFromResource(
                    res = imageView.resources,
                    resId = data,
                    reqWidth = reqWidth,
                    reqHeight = reqHeight
                ).also { bitmap -> imageCache.putBitmap(data.toString(), bitmap) }
            } else {
                null
            }
        }

        // Once complete, see if ImageView is still around and set bitmap.
        override fun onPostExecute(result: Bitmap?) {
            // A cancelled task must not overwrite a view that now shows another resource.
            val bitmap: Bitmap? = if (isCancelled) {
                null
            } else {
                result
            }
            bitmap?.also { imageViewRef.get()?.setImageBitmap(bitmap) }
        }
    }

    class AsyncDrawable(
        res: Resources,
        bitmap: Bitmap?,
        bitmapWorkerTask: BitmapWorkerTask
    ) :
        BitmapDrawable(res, bitmap) {

        private val bitmapWorkerTaskRef: WeakReference<BitmapWorkerTask> =
            WeakReference(bitmapWorkerTask)

        val bitmapWorkerTask: BitmapWorkerTask?
            get() = bitmapWorkerTaskRef.get()
    }

    private fun getBitmapWorkerTask(imageView: ImageView?): BitmapWorkerTask? =
        (imageView?.drawable as? AsyncDrawable)?.bitmapWorkerTask
}
