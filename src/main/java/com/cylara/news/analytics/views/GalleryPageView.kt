/*
 * Extends the article page view with three gallery fields, each put under its own private key,
 * while every article and page setter stays available.
 */
package com.cylara.news.analytics.views

class GalleryPageView : ArticlePageView() {
    fun setGalleryType(galleryType: String) {
        put(GALLERY_TYPE, galleryType)
    }

    fun setGalleryName(galleryName: String) {
        put(GALLERY_NAME, galleryName)
    }

    fun setGallerySlide(gallerySlide: String) {
        put(GALLERY_SLIDE, gallerySlide)
    }

    companion object {
        /**
         * Public and not used by any setter in this class, so it is a value rather than a key.
         */
        const val FULL_PHOTO_PLAYER_USER_ENGAGED = "full photo player-user engaged"

        // region Static params
        private const val GALLERY_TYPE = "nbcuots.gallerytype"
        private const val GALLERY_NAME = "nbcuots.galleryname"
        private const val GALLERY_SLIDE = "nbcuots.galleryslide"

        // endregion
    }
}
