/*
 * Shows a full-width header image for a feature page using Fresco. setData stores the module.
 * updateContent then loads the first article's full-size image URL through a controller whose
 * listener resizes the view as soon as image info arrives. The placeholder and the 300 ms fade
 * come from the hierarchy built when the holder is constructed.
 */
package com.cylara.news.home.viewholder

import android.graphics.drawable.Animatable
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.cylara.news.R
import com.cylara.news.model.ItemModule
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.view.NbcRecyclerView

class FeaturePageHeaderViewHolder(itemView: View) : NbcRecyclerView.ViewHolder(itemView) {

    private var itemModule: ItemModule? = null
    private val imageView: SimpleDraweeView = itemView.findViewById(R.id.feature_page_header_image)

    /**
     * Resizing on intermediate images as well lets the height settle before the final image
     * arrives.
     */
    private val controllerListener = object : BaseControllerListener<ImageInfo>() {
        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
            super.onFinalImageSet(id, imageInfo, animatable)
            updateViewSize(imageInfo, imageView)
        }

        override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
            super.onIntermediateImageSet(id, imageInfo)
            updateViewSize(imageInfo, imageView)
        }
    }


    init {
        val hierarchy = GenericDraweeHierarchyBuilder(itemView.resources)
                .setFadeDuration(300)
                .setPlaceholderImage(R.drawable.lead_image_placeholder)
                .build()
        imageView.hierarchy = hierarchy
    }

    fun setData(itemModule: ItemModule) {
        this.itemModule = itemModule
    }

    override fun updateContent(position: Int) {
        imageView.controller = Fresco.newDraweeControllerBuilder()
                .setUri(itemModule?.getArticle(0)?.fullSizeImageURL)
                .setControllerListener(controllerListener)
                .build()
    }

    /**
     * Scales the view to the device width and keeps the image's proportions. For example, a
     * 1200x800 image on a device 1080 pixels wide gives a height of 1080 / 1200 * 800 = 720 and an
     * aspect ratio of 1.5.
     */
    private fun updateViewSize(imageInfo:ImageInfo?, draweeView:SimpleDraweeView) {
        if (imageInfo != null) {
            val width = DeviceInfo.getDeviceWidth()
            val imageWidth: Float = imageInfo.width.toFloat()
            val imageHeight: Float = imageInfo.height.toFloat()
            val aspectRatio = imageWidth / imageHeight
            draweeView.layoutParams.width = width
            draweeView.layoutParams.height = (width.toFloat() / imageWidth * imageHeight).toInt()
            draweeView.setAspectRatio(aspectRatio)
            draweeView.requestLayout()
        }
    }
}
