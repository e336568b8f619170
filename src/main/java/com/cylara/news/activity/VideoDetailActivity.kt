/*
 * Full-screen player for one video article. onCreate reads the article and section extras,
 * configures an NbcVideoLayout, places it below a close button and title, and requests the stream
 * through the video API. The layout shows progress until the response arrives, then receives the
 * Video, or null on an error or failure. Lifecycle callbacks forward resume, pause and stop to the
 * layout, and the layout reports full-screen changes back so the header can be hidden or shown.
 */
package com.cylara.news.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import com.cylara.news.R
import androidx.databinding.DataBindingUtil
import com.cylara.news.api.ApiClient
import com.cylara.news.databinding.ActivityVideoDetailBinding
import com.cylara.news.model.Article
import com.cylara.news.model.Video
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.utils.NetworkUtils
import com.cylara.news.utils.Toast
import com.cylara.news.view.NbcVideoLayout
import kotlin.jvm.JvmStatic
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoDetailActivity : NbcActivity(), NbcVideoLayout.OnVideoModeChangeListener, View.OnClickListener {

    private lateinit var binding: ActivityVideoDetailBinding
    private var videoLayout: NbcVideoLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate and setContentView so that the first layout already excludes
        // the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_detail)
        binding!!.close.setOnClickListener(this)

        // The cast throws if the extra is missing or is not an Article, so launches must carry
        // this extra, as getIntent does.
        val video = intent.getParcelableExtra<Parcelable>(EXTRA_VIDEO_ARTICLE) as Article
        // The site section id passed to getIntent is stored as the article's module title.
        video.moduleTitle = intent.getStringExtra(EXTRA_SITE_SECTION_ID)
        binding!!.title.text = video.title

        videoLayout = NbcVideoLayout(this)
        videoLayout!!.id = R.id.video_layout
        videoLayout!!.setIsFromAdvancedTag(true)
        val extraCategoryName = intent.getStringExtra(EXTRA_ARTICLE_SECTION_ID)
        // Kotlin's nullable equals returns false when the extra is absent, so only the id
        // "TVE-featured-clips", in any letter case, marks a featured clip.
        videoLayout!!.setIsFeaturedTveClip(extraCategoryName.equals("TVE-featured-clips", ignoreCase = true))
        videoLayout!!.setArticle(video)
        videoLayout!!.setMainArticleContent(intent.getParcelableExtra(EXTRA_LEAD_ARTICLE_CONTENT))
        videoLayout!!.setSubSection(intent.getStringExtra(EXTRA_ARTICLE_SECTION_ID))
        // Progress stays visible until playVideo hands the layout a result. With no network it is
        // never handed one.
        videoLayout!!.showProgress()
        videoLayout!!.setVideoModeChangeListener(this)

        // Registered before the layout is attached; the measurement arrives on a later pre-draw
        // pass.
        updateVideoLayoutHeight()
        binding!!.videoContainer.addView(videoLayout)
        playVideo(video)
    }

    private fun playVideo(videoArticle: Article) {
        // When offline, only a toast is shown and no request is made.
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeToast(this, this.resources.getString(R.string.no_internet_connection))
        } else {
            ApiClient.getVideoApiService().getVideo(videoArticle.extId).enqueue(
                    object : Callback<Video?> {
                        override fun onResponse(call: Call<Video?>, response: Response<Video?>) {
                            if (response.isSuccessful) {
                                videoLayout?.playVideo(response.body())
                            } else {
                                // A non-2xx response is logged with the request URL and the layout
                                // is given null, the same as for a network failure.
                                NbcErrorResponseCaller.logError(call.request().url.toString(), response)
                                videoLayout?.playVideo(null)
                            }
                        }

                        override fun onFailure(call: Call<Video?>, t: Throwable) {
                            NbcErrorResponseCaller.logError(call.request().url.toString(), t)
                            videoLayout?.playVideo(null)
                        }
                    })
        }
    }

    /**
     * Waits for the header to be measured, then tells the layout how much vertical space the close
     * button and title take. For example, a 48 px button and a 60 px title give a difference of
     * 108.
     */
    private fun updateVideoLayoutHeight() {
        binding!!.title.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // A zero height means layout has not run yet, so the listener stays
                        // registered and checks again on the next pass.
                        if (binding!!.close.height > 0) {
                            binding?.title?.viewTreeObserver?.removeOnPreDrawListener(this)
                            videoLayout?.setHeightDiff(binding!!.close.height + binding!!.title.height)
                        }
                        // Returning false cancels the current draw pass, including the pass in
                        // which the listener removes itself.
                        return false
                    }
                })
    }

    /**
     * Only the close button is registered with this listener, so any click stops playback and
     * closes the screen.
     */
    override fun onClick(v: View) {
        videoLayout?.stopVideo()
        finish()
    }

    override fun onResume() {
        super.onResume()
        videoLayout?.resumeVideo()
    }

    override fun onPause() {
        super.onPause()
        // The layout's own onPause runs before playback is paused.
        videoLayout?.onPause()
        videoLayout?.pauseVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoLayout?.stopVideo()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        videoLayout?.stopVideo()
    }

    /**
     * In full screen the close button and title are removed from layout with GONE; leaving full
     * screen makes them visible again.
     */
    override fun onVideoModeChange(isFullScreen: Boolean) {
        if (isFullScreen) {
            binding!!.close.visibility = View.GONE
            binding!!.title.visibility = View.GONE
        } else {
            binding!!.close.visibility = View.VISIBLE
            binding!!.title.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val EXTRA_VIDEO_ARTICLE = "video_article"
        private const val EXTRA_SITE_SECTION_ID = "site_section_id"
        private const val EXTRA_ARTICLE_SECTION_ID = "article_section_id"
        private const val EXTRA_LEAD_ARTICLE_CONTENT = "lead_article_content"

        /**
         * articleSectionId feeds both the featured-clip check and setSubSection. It may be null,
         * as may leadArticle.
         */
        @JvmStatic
        fun getIntent(context: Context, videoArticle: Article, siteSectionId: String, articleSectionId: String?, leadArticle: Article?): Intent {
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra(EXTRA_VIDEO_ARTICLE, videoArticle)
            intent.putExtra(EXTRA_SITE_SECTION_ID, siteSectionId)
            intent.putExtra(EXTRA_ARTICLE_SECTION_ID, articleSectionId)
            intent.putExtra(EXTRA_LEAD_ARTICLE_CONTENT, leadArticle)
            return intent
        }
    }
}
