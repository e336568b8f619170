/*
 * Creates and binds the view holders of a news feed list, choosing the holder class from the
 * layout resource and dispatching binding on the holder's runtime type. createViewHolder casts the
 * inflated binding to the class its layout yields, and bind then casts the model to the type each
 * specialized holder expects. The adapter must therefore pair each model with its matching layout,
 * or a ClassCastException is thrown.
 */
package com.cylara.news.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.adapter.viewholder.AdViewHolder
import com.cylara.news.adapter.viewholder.BindingViewHolder
import com.cylara.news.adapter.viewholder.ComposeViewHolder
import com.cylara.news.adapter.viewholder.CustomHtmlViewHolder
import com.cylara.news.adapter.viewholder.VideoCarouselViewHolder
import com.cylara.news.shared.databinding.ComposeViewBinding
import com.cylara.news.shared.databinding.ContentCardVideoCarouselBinding
import com.cylara.news.shared.databinding.LayoutBoxAdBinding
import com.cylara.news.shared.databinding.LayoutWebviewBinding
import com.cylara.news.ui.model.CustomHtmlUiModel
import com.cylara.news.ui.model.GoogleAd
import com.cylara.news.ui.model.ListItemModel
import com.cylara.news.ui.model.VideoCarousel
import com.nbcuni.telemundostation.telemundo51.R

class NewsFeedAdapterDelegate(
    private val lifecycleOwner: LifecycleOwner?,
    private val onItemClickListener: NewsFeedAdapter.OnItemClickListener
) {
    /**
     * Created on first use and shared by every video carousel bound through this delegate, so
     * their inner lists can reuse item views across carousels.
     */
    private val recycledViewPool by lazy {
        RecyclerView.RecycledViewPool()
    }

    fun bind(viewHolder: BindingViewHolder, model: ListItemModel?) {
        // A null model leaves the holder as it was.
        model ?: return
        when (viewHolder) {
            is AdViewHolder -> {
                viewHolder.bindAd((model as GoogleAd).ad)
            }

            is CustomHtmlViewHolder -> {
                val htmlModel = model as CustomHtmlUiModel
                val binding = viewHolder.binding
                viewHolder.owner?.let { binding.setLifecycleOwner(it) }
                val container = binding.webViewContainer
                // A recycled holder still contains the view of its previous item, and that view is
                // removed before the new one is added.
                if (container.childCount > 0) {
                    container.removeAllViews()
                }
                // a view can only have one parent, so detach it from any previous container
                val htmlView = htmlModel.view
                (htmlView.parent as? ViewGroup)?.removeView(htmlView)
                container.addView(htmlView)
            }

            is VideoCarouselViewHolder -> {
                val adapterModel = model as VideoCarousel
                val pool = recycledViewPool
                viewHolder.bind(adapterModel, onItemClickListener)
                viewHolder.binding.recyclerViewVideoCarousel.recycledViewPool = pool
                viewHolder.binding.recyclerViewVideoCarousel.layoutManager?.r0(adapterModel.position)
            }

            else -> {
                // Any holder not matched above, including a plain BindingViewHolder, binds the
                // model itself with the click listener.
                viewHolder.bind(model, onItemClickListener)
            }
        }
    }

    fun createViewHolder(parent: ViewGroup, @LayoutRes layoutRes: Int): BindingViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView adds the item view to parent itself; the
        // null argument means no DataBindingComponent is used.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, layoutRes, parent, false, null)
        // Only these four layouts get specialized holders; any other layout falls through to a
        // generic BindingViewHolder.
        return if (layoutRes == R.layout.compose_view) {
            // The Compose holder receives a new listener that forwards each clicked article to the
            // delegate's listener.
            ComposeViewHolder(
                binding = binding as ComposeViewBinding,
                owner = lifecycleOwner,
                onItemClickListener = NewsFeedAdapter.OnItemClickListener { newsArticle ->
                    onItemClickListener.onItemClick(newsArticle)
                }
            )
        } else if (layoutRes == R.layout.layout_box_ad) {
            AdViewHolder(
                binding = binding as LayoutBoxAdBinding,
                owner = lifecycleOwner
            )
        } else if (layoutRes == R.layout.layout_webview) {
            CustomHtmlViewHolder(
                binding = binding as LayoutWebviewBinding,
                owner = lifecycleOwner
            )
        } else if (layoutRes == R.layout.content_card_video_carousel) {
            VideoCarouselViewHolder(
                binding = binding as ContentCardVideoCarouselBinding,
                owner = lifecycleOwner
            )
        } else {
            BindingViewHolder(
                binding = binding,
                owner = lifecycleOwner
            )
        }
    }

}
