/*
 * Shows a weather forecast video tile in a list row. Each bind fetches a forecast module, takes
 * the first article of its first module, shows that article's thumbnail and passes it to the view
 * model for the title and summary. Tapping the thumbnail builds a new video player in the tile and
 * either plays with no video when offline or fetches the article's video first. The player reports
 * full screen changes back, and the holder then stretches its row to device height and stops the
 * parent list from scrolling. The remaining public methods let the owner drive the current player,
 * and each does nothing or returns false when there is none.
 */
package com.cylara.news.weather.forecast.video

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.R
import com.cylara.news.api.ApiClient
import com.cylara.news.databinding.WeatherVideoForecastLayoutBinding
import com.cylara.news.model.Article
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.model.Video
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.NetworkUtils
import com.cylara.news.utils.Toast
import com.cylara.news.view.CustomLinearLayoutManager
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.view.NbcVideoLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WeatherVideoForecastViewHolder(private val binding: WeatherVideoForecastLayoutBinding, parent: ViewGroup) : NbcRecyclerView.ViewHolder(binding.root), View.OnClickListener, NbcVideoLayout.OnVideoModeChangeListener {
    /**
     * Stays null until the thumbnail is tapped, and stopVideo sets it back to null.
     */
    private var nbcVideoLayout: NbcVideoLayout? = null
    private val recyclerView: RecyclerView
    private val viewModel: WeatherVideoForecastViewModel
    /**
     * Set only by a successful forecast response with articles; thumbnail clicks are ignored while
     * it is null.
     */
    private var videoArticle: Article? = null

    fun stopVideo() {
        if (nbcVideoLayout != null) {
            nbcVideoLayout!!.stopVideo()
            nbcVideoLayout = null
        }
    }

    /**
     * Returns true only when a player existed and was told to pause, so the caller can tell
     * whether anything was paused.
     */
    fun pauseVideo(): Boolean {
        if (nbcVideoLayout != null) {
            nbcVideoLayout!!.onPause()
            nbcVideoLayout!!.pauseVideo()
            return true
        }
        return false
    }

    fun resumeVideo() {
        if (nbcVideoLayout != null) {
            nbcVideoLayout!!.resumeVideo()
        }
    }

    override fun updateContent(position: Int) {
        // Each bind starts a new network request; the thumbnail and texts change later, when the
        // response arrives.
        downloadForecastVideo()
    }

    /**
     * Fetch latest video forecast  from api
     */
    private fun downloadForecastVideo() {
        val weatherForecastVideo = ManifestUtils.getInstance().manifest.appUrls.weatherForecastVideo
        val apiService = ApiClient.nbcApiService
        apiService.getWeatherForecastVideo(weatherForecastVideo).enqueue(object : Callback<NavigationMenuModule?> {
            override fun onResponse(call: Call<NavigationMenuModule?>, response: Response<NavigationMenuModule?>) {
                if (response.isSuccessful) {
                    val `object` = response.body()!!
                    val modules = `object`.modules
                    // An empty module list, or a first module without articles, leaves the earlier
                    // article and thumbnail in place.
                    if (modules != null && modules.isNotEmpty()) {
                        val module = modules[0]
                        if (module.hasArticles()) {
                            videoArticle = module.items[0]
                            // The view model's setter calls notifyChange, so the bound title and
                            // summary refresh with the new article.
                            viewModel.article = videoArticle
                            binding.articleImage.setImageURI(videoArticle!!.thumbnailImageURL)
                        }
                    }
                } else {
                    // An unsuccessful response is only logged, and the tile keeps its earlier
                    // content.
                    NbcErrorResponseCaller.logError(call.request().url.toString(), response)
                }
            }

            override fun onFailure(call: Call<NavigationMenuModule?>, t: Throwable) {
                NbcErrorResponseCaller.logError(call.request().url.toString(), t)
            }
        })
    }

    override fun onClick(v: View) {
        val context = v.context
        if (v.id == R.id.article_image && videoArticle != null) {
            // Removes the previous player before a new one is added, so the layout holds at most
            // one player after each tap.
            binding.weatherForecastVideoLayout.removeView(nbcVideoLayout)
            prepareVideoPlayer(context)
            // When offline, no video is requested; playVideo gets null and the user sees a toast.
            if (!NetworkUtils.isNetworkConnected(context)) {
                nbcVideoLayout!!.playVideo(null)
                Toast.makeToast(context, context.resources.getString(R.string.no_internet_connection))
            } else {
                downloadVideoContent()
            }
        }
    }

    /**
     * create the video player and add it to the forecast layout
     * @param context
     */
    private fun prepareVideoPlayer(context: Context) {
        nbcVideoLayout = NbcVideoLayout(context)
        nbcVideoLayout!!.setVideoModeChangeListener(this)
        nbcVideoLayout!!.setArticle(videoArticle)
        nbcVideoLayout!!.setIsFromWeatherForecast(true)
        binding.weatherForecastVideoLayout.addView(nbcVideoLayout)
        // The progress display stays up until one of the playVideo calls below runs.
        nbcVideoLayout!!.showProgress()
    }

    /**
     * Fetch the playable video of the forecast article from api
     */
    private fun downloadVideoContent() {
        val apiService = ApiClient.videoApiService
        apiService.getVideo(videoArticle!!.extId).enqueue(object : Callback<Video?> {
            override fun onResponse(call: Call<Video?>, response: Response<Video?>) {
                if (response.isSuccessful) {
                    // The null checks cover stopVideo clearing the player before this response
                    // arrives.
                    if (nbcVideoLayout != null) {
                        nbcVideoLayout!!.playVideo(response.body())
                    }
                } else {
                    NbcErrorResponseCaller.logError(call.request().url.toString(), response)
                    if (nbcVideoLayout != null) {
                        // Error responses and failures both end in playVideo(null), as the offline
                        // path does.
                        nbcVideoLayout!!.playVideo(null)
                    }
                }
            }

            override fun onFailure(call: Call<Video?>, t: Throwable) {
                NbcErrorResponseCaller.logError(call.request().url.toString(), t)
                if (nbcVideoLayout != null) {
                    nbcVideoLayout!!.playVideo(null)
                }
            }
        })
    }

    override fun onVideoModeChange(isFullScreen: Boolean) {
        // The cast requires the video layout's parent to be a RelativeLayout.
        val params = binding.weatherForecastVideoLayout.layoutParams as RelativeLayout.LayoutParams
        if (isFullScreen) {
            // In full screen the video layout gets no margins; the normal mode below sets all four
            // sides to the pixel value DeviceInfo gives for 14.
            params.setMargins(0, 0, 0, 0)
            params.marginStart = 0
            params.marginEnd = 0

            // make view height match parent, to adjust the video into fullscreen
            binding.root.layoutParams.height = DeviceInfo.getDeviceHeight()
            binding.root.requestLayout()
            // The headline is hidden so it does not take space from the full screen video.
            binding.weatherForecastVideoHeadline.visibility = View.GONE
            (recyclerView.layoutManager as CustomLinearLayoutManager?)!!.setScrollEnabled(false)
        } else {
            // restore the view height to wrap its content
            binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.root.requestLayout()
            binding.weatherForecastVideoHeadline.visibility = View.VISIBLE
            val marginSize = DeviceInfo.getValuesInPixel(14)
            params.setMargins(marginSize, marginSize, marginSize, marginSize)
            params.marginStart = marginSize
            params.marginEnd = marginSize
            (recyclerView.layoutManager as CustomLinearLayoutManager?)!!.setScrollEnabled(true)
        }
        // The changed params are assigned back so the view lays out again with the new margins.
        binding.weatherForecastVideoLayout.layoutParams = params
    }

    fun exitFullScreen() {
        if (nbcVideoLayout != null) {
            nbcVideoLayout!!.exitFullScreen()
        }
    }

    val isFullScreen: Boolean
        get() = if (nbcVideoLayout != null) {
            nbcVideoLayout!!.isFullscreen
        } else false

    fun isPlaying(): Boolean {
        return if (nbcVideoLayout != null) {
            // Counts a paused player or a playing ad as playing, so this is true while any of the
            // three states holds.
            nbcVideoLayout!!.isPlaying || nbcVideoLayout!!.isPaused || nbcVideoLayout!!.isAdPlaying
        } else false
    }

    init {
        binding.articleImage.setOnClickListener(this)
        // The parent must be a RecyclerView whose layout manager is a CustomLinearLayoutManager,
        // because onVideoModeChange turns its scrolling on and off.
        recyclerView = parent as RecyclerView
        viewModel = WeatherVideoForecastViewModel()
        // The view model is bound once here; later article changes reach the layout through its
        // notifyChange.
        binding.viewModel = viewModel
    }
}
