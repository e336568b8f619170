/*
 * Template for the onboarding pages. Subclasses supply the texts, the animation resource and an
 * optional start observer, and onCreateView then onViewCreated bind them into the shared
 * fragment_onboarding layout. The view fields are assigned only in onCreateView, so nothing may
 * read them before it runs. The page counter text comes from the shared view model, using
 * PAGE_COUNT. The animation loads through Fresco with autoplay off and is started by the
 * controller listener once the final image is set.
 */
package com.cylara.news.onboarding

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.cylara.news.R

/**
 * Base of the onboarding pages: lays out the page animation, headline, message and flavor text
 * the subclass supplies, and the page button, whose clicks go to the subclass when it is a
 * View.OnClickListener. The animation starts at once, or when the page's GIF start observer
 * calls setGifControllerListener.
 */
abstract class OnboardingFragment : Fragment() {

    /**
     * Shared with OnBoardingActivity, which drives the tabs through it.
     */
    val onboardingViewModel: OnboardingViewModel by lazy {
        // The view model is scoped to the activity, so every page and the activity get the same
        // instance. requireActivity throws if the fragment is not attached when this is first
        // read.
        ViewModelProvider(requireActivity()).get(OnboardingViewModel::class.java)
    }

    /**
     * The setters are private, so subclasses can read these views but only onCreateView assigns
     * them. Reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var onboardingButton: Button
        private set
    lateinit var messageFlavorTextView: TextView
        private set
    lateinit var onboardingMessageContainer: View
        private set
    lateinit var onboardingAlertList: RecyclerView
        private set
    private lateinit var gifView: SimpleDraweeView

    /**
     * Drawable shown until the animation has loaded, or null for none.
     */
    abstract fun getImagePlaceHolderResId(): Int?

    /**
     * Raw resource of the page animation.
     */
    abstract fun getGifRes(): Int

    /**
     * Observer of OnboardingViewModel.shouldStartGif that starts the animation for this page;
     * null starts it as soon as the page is shown.
     */
    abstract fun getGifStartObserver(): Observer<Int>?

    abstract fun getHeadlineText(): String

    abstract fun getMessageText(): SpannableString

    abstract fun getMessageFlavorText(): String?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_onboarding, container, false)
        onboardingButton = view.findViewById(R.id.onboardingButton)
        messageFlavorTextView = view.findViewById(R.id.messageFlavorTextView)
        onboardingMessageContainer = view.findViewById(R.id.onboardingMessageContainer)
        onboardingAlertList = view.findViewById(R.id.onboardingAlertList)
        gifView = view.findViewById(R.id.onboardingGif)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.onboardingHeadline).text = getHeadlineText()
        view.findViewById<TextView>(R.id.onboardingMessage).text = getMessageText()
        val flavorText = getMessageFlavorText()
        messageFlavorTextView.text = flavorText
        // Null or empty flavor text hides the view with GONE, so it takes no space in the layout.
        messageFlavorTextView.visibility = if (flavorText.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.onboardingPaging).text =
            onboardingViewModel.getOnboardingPaging(context, this, PAGE_COUNT)

        gifView.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        getImagePlaceHolderResId()?.let {
            gifView.hierarchy.setPlaceholderImage(it, ScalingUtils.ScaleType.FIT_CENTER)
        }
        // A page that does not implement View.OnClickListener passes null here, which leaves the
        // button with no click handler.
        onboardingButton.setOnClickListener(this as? View.OnClickListener)

        val gifStartObserver = getGifStartObserver()
        if (gifStartObserver == null) {
            setGifControllerListener()
        } else {
            // The observer is tied to the view lifecycle: it is removed when the view is destroyed
            // and added again for a new view.
            onboardingViewModel.shouldStartGif.observe(viewLifecycleOwner, gifStartObserver)
        }
    }

    /**
     * Loads the page animation and starts it once it is set on the view.
     */
    fun setGifControllerListener() {
        // Does nothing while the fragment has no view, so the controller is only ever set on a
        // view that is shown.
        if (view == null) return
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri("res:///" + getGifRes())
            .setOldController(gifView.controller)
            .setAutoPlayAnimations(false)
            .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    // Autoplay is off, so this is the only place the animation starts. A static
                    // image gives a null animatable, and then nothing starts.
                    animatable?.start()
                }
            })
            .build()
        gifView.controller = controller
    }

    companion object {
        /**
         * Alerts, weather and live TV pages.
         */
        private const val PAGE_COUNT = 3
    }
}
