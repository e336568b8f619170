/*
 * Fills a grid with up to nine provider logos, sizing each cell to a third of the grid's height
 * and telling the listener when the grid has no height yet. getView inflates or reuses a cell,
 * keeps an MvpdGridViewHolder in the view's tag, and then has the holder fetch its provider
 * through getItem. The holder loads the logo with Fresco from httpPath joined to the provider's
 * image path. Its controller listener swaps the loading container for the image when the image
 * arrives, or hides the image and spinner if loading fails.
 */
package com.cylara.news.tve.mvpd

import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.cylara.cpc.core.model.MVPD
import com.cylara.news.R

/**
 * Adapter to facilitate the use of a grid view to display a list of mvpd providers
 */
class FavoriteProvidersAdapter(path: String, mvpdList: ArrayList<MVPD>, listener: MvpdErrorListener) : BaseAdapter() {

    /**
     * Cap on cells shown: getCount returns the smaller of the list size and this value, so 12
     * providers give 9 cells and 4 providers give 4.
     */
    private val defaultItemCount: Int = 9
    /**
     * Base URL that each logo path is appended to directly, with no separator added.
     */
    private val httpPath: String

    /**
     * Listener to report failure scenarios to parent fragment
     */
    interface MvpdErrorListener {
        fun showErrorMsg(title: String?, message: String?)
        fun showMvpdGrid(doShow: Boolean)
    }

    private val errorListener: MvpdErrorListener

    private var mvpds: ArrayList<MVPD>

    init {
        this.httpPath = path
        this.errorListener = listener
        mvpds = mvpdList
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        var returnView: View?
        var holder: MvpdGridViewHolder
        var errorMsg: String? = null
        var errorTitle: String? = null

        val temp = LayoutInflater.from(parent?.context)
        if (convertView == null) {

            // Stays 0 when parent is null or not yet measured, and that sends the new cell into
            // the error branch below.
            var height: Int = 0
            parent?.let {
                // One third of the grid height per row, so a 900-pixel grid gives 300-pixel cells
                // and three rows fill it.
                height = it.height / 3
            }

            returnView = temp.inflate(R.layout.mvpd_grid_item, parent, false)

            // The cell is still returned and bound after the error is reported, so the adapter
            // keeps serving views while the dialog shows.
            if(height == 0) {  //the view isn't yet ready for display
                errorTitle = parent?.context?.getString(R.string.server_error_title)
                errorMsg = parent?.context?.getString(R.string.mvpd_error_msg)
                errorListener.showMvpdGrid(false)
                errorListener.showErrorMsg(errorTitle, errorMsg)
            } else { //the view is ready, let's display the grid of mvpd logos
                val layoutParams = returnView.layoutParams
                layoutParams.height = height
                returnView.layoutParams = layoutParams
            }

            holder = MvpdGridViewHolder(returnView)
            // The tag carries the holder so the reuse branch can recover it without looking up the
            // child views again.
            returnView.tag = holder
        } else { //simply reuse
            returnView = convertView
            holder = convertView.tag as MvpdGridViewHolder
        }

        holder.updateContent(position)

        return returnView
    }

    override fun getItem(position: Int): MVPD? {
        return mvpds?.get(position)
    }

    override fun getCount(): Int {
        return if (mvpds.size < defaultItemCount) mvpds.size else defaultItemCount
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * View holder class that handles displaying the logo/loading and text for an item in the grid for the mvpd logos
     */
    inner class MvpdGridViewHolder(itemView: View) {
        val imageView: SimpleDraweeView
        val progressContainer: LinearLayout
        private val progressTitle: TextView

        init {
            imageView = itemView.findViewById(R.id.mvpdProvider)
            progressContainer = itemView.findViewById(R.id.mvpdProviderLoadingContainer)
            progressTitle = itemView.findViewById(R.id.mvpdProviderName)
        }

        fun updateContent(position: Int) {
            // The position comes from the grid and is bounded by getCount, which never exceeds the
            // list size, so the lookup stays in range.
            val tempMvpd: MVPD? = getItem(position)
            var name = tempMvpd?.name ?: ""
            progressTitle.text = name

            val imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(httpPath + tempMvpd?.apploggedInImage_2x))
                    .build()

            val controllerListener = object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    imageView.visibility = View.VISIBLE
                    progressContainer.visibility = View.GONE
                }

                override fun onFailure(id: String?, throwable: Throwable?) {
                    // INVISIBLE keeps the cell's space, and only the spinner inside the container
                    // is hidden, so the container itself stays visible.
                    imageView.visibility = View.INVISIBLE
                    val progressBar: ProgressBar = progressContainer.findViewById(R.id.mvpdProgress)
                    progressBar.visibility = View.GONE
                }
            }

            // Tap-to-retry lets the user reissue a failed logo request by tapping the image.
            val imageController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setTapToRetryEnabled(true)
                    .setControllerListener(controllerListener)
                    .build()

            // A recycled cell gets a new controller here, which replaces the request made for its
            // previous position.
            imageView.controller = imageController

        }

    }
}
