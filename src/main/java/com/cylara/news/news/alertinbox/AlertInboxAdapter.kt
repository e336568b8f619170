/*
 * Shows the alert inbox list of section headers, alert messages and ad slots, diffing updates
 * through ArticleDiffUtils. Each item's view type is a layout resource ID. onCreateViewHolder
 * first asks the shared ViewBindingViewHolderFactory for a holder and inflates the header or card
 * binding itself only when the factory returns null. onBindViewHolder gives ad holders the shared
 * adView and fills the other holders according to their binding type. Taps on a card and on its
 * close button go to the OnItemClickListener passed in, with the bound AlertMessage.
 */
package com.cylara.news.news.alertinbox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import com.cylara.news.adapter.ArticleDiffUtils
import com.cylara.news.adapter.ViewBindingViewHolderFactory
import com.cylara.news.adapter.viewholder.AdViewHolder
import com.cylara.news.adapter.viewholder.BindingViewHolder
import com.cylara.news.home.databinding.AlertCardBinding
import com.cylara.news.home.databinding.AlertCardHeaderBinding
import com.cylara.news.news.ui.model.AlertHeader
import com.cylara.news.news.ui.model.AlertMessage
import com.cylara.news.ui.model.ListItemModel
import com.cylara.news.ui.view.NbcAdView
import com.nbcuni.telemundostation.telemundo51.R
import java.util.Locale
import timber.log.Timber

class AlertInboxAdapter(
    private val onItemClickListener: OnItemClickListener,
    private val lifecycleOwner: LifecycleOwner,
    private val viewBindingViewHolderFactory: ViewBindingViewHolderFactory,
) : ListAdapter<ListItemModel, BindingViewHolder>(ArticleDiffUtils()) {

    override fun getItemViewType(position: Int): Int {
        return getItem(position).getViewType()
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = getItem(position)
        // Every ad holder gets the same adView, which is null until the owner sets it.
        if (holder is AdViewHolder) {
            holder.bindAdView(adView)
        } else {
            // Any non-ad holder must be an AlertBindingViewHolder, or this cast throws
            // ClassCastException.
            holder as AlertBindingViewHolder
            when(val binding = holder.binding) {
                is AlertCardHeaderBinding -> {
                    // If the item type does not match the binding type, the view keeps whatever it
                    // showed before.
                    if (item is AlertHeader) {
                        binding.headline.text = item.headline
                    }
                }
                is AlertCardBinding -> {
                    if (item is AlertMessage) {
                        // Listeners are set again on every bind, so a recycled card always reports
                        // its current item and never a previously bound one.
                        binding.card.setOnClickListener {
                            onItemClickListener.onCardClickListener(item)
                        }
                        binding.tag.text = item.tag
                        // Read alerts are always tertiary. Unread alerts are colored by their
                        // lowercased tag: "Breaking" becomes "breaking" and gets accentColor601,
                        // as does "lo-ultimo"; "weather" gets accentColor201, and any other tag
                        // gets labelColorSecondary.
                        binding.tag.setTextColor(
                            binding.root.context.getColor(
                                if (item.isRead) R.color.labelColorTertiary
                                else when (item.tag.lowercase(Locale.getDefault())) {
                                    "breaking" -> R.color.accentColor601
                                    "lo-ultimo" -> R.color.accentColor601
                                    "weather" -> R.color.accentColor201
                                    else -> R.color.labelColorSecondary
                                }
                            )
                        )
                        binding.headline.text = item.headline
                        // The headline and time stamp use primary color while unread and tertiary
                        // once read, matching the tag's dimming.
                        binding.headline.setTextColor(
                            binding.root.context.getColor(
                                if (item.isRead) R.color.labelColorTertiary
                                else R.color.labelColorPrimary
                            )
                        )
                        binding.timeStamp.text = item.timeStamp
                        binding.timeStamp.setTextColor(
                            binding.root.context.getColor(
                                if (item.isRead) R.color.labelColorTertiary
                                else R.color.labelColorPrimary
                            )
                        )
                        binding.closeButton.setOnClickListener { onItemClickListener.onCloseClick(item) }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // getResourceName throws Resources.NotFoundException for a view type that is not a
        // resource ID, and this runs before any holder is created.
        Timber.d("View binding failed? $viewBindingViewHolderFactory $viewType ${parent.context.resources.getResourceName(viewType)}")
        // A non-null result from the factory wins, so it can take over any layout, including the
        // two handled below.
        return viewBindingViewHolderFactory.createViewHolder(viewType, inflater, parent, lifecycleOwner) ?: kotlin.run {
            AlertBindingViewHolder(
                when(viewType) {
                    R.layout.alert_card_header -> AlertCardHeaderBinding.inflate(inflater, parent, false)
                    R.layout.alert_card -> AlertCardBinding.inflate(inflater, parent, false)
                    else -> {
                        // A view type that neither the factory nor the two alert layouts can
                        // handle is a programming error and fails at once.
                        throw IllegalArgumentException("View binding failed? $viewBindingViewHolderFactory $viewType ${parent.context.resources.getResourceName(viewType)}")
                    }
                }, lifecycleOwner
            )
        }
    }

    interface OnItemClickListener {
        fun onCardClickListener(message: AlertMessage)
        fun onCloseClick(message: AlertMessage)
    }

    /**
     * Set from outside the adapter; it is read at bind time, so ad holders bound before it is set
     * receive null.
     */
    var adView: NbcAdView? = null
}
