/*
 * Shows an update prompt whose text and options come from the manifest's update screen settings,
 * passed through AppUpdateViewModel into the data-bound layout. When the view model reports the
 * skip button as GONE, the prompt becomes mandatory: the skip button is hidden and the update
 * button's margins are reset. Clicks either open the store URL with an ACTION_VIEW intent or hand
 * control to the host's OnLaunchHomeListener. That listener must be supplied through
 * setOnLaunchHomeListener before the user can tap. Hosts create the fragment through newInstance.
 */
package com.cylara.news.forceupdate

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.cylara.news.R
import com.cylara.news.databinding.FragmentAppUpdateBinding
import com.cylara.news.fragment.NbcFragment
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.viewmodel.AppUpdateViewModel

/**
 * Fragment displays the force update and optional update messages.
 */
@Suppress("StaticFieldLeak")
class AppUpdateFragment : NbcFragment(), View.OnClickListener {
    /**
     * Built when the fragment is constructed, so the manifest held by ManifestUtils must already
     * be loaded at that point.
     */
    private val updateViewModel: AppUpdateViewModel = AppUpdateViewModel(ManifestUtils.getInstance().manifest.updateScreen)
    private lateinit var binding: FragmentAppUpdateBinding
    /**
     * Set only through setOnLaunchHomeListener; a click before that throws because the property is
     * still uninitialized.
     */
    private lateinit var launchHomeListener: OnLaunchHomeListener

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_app_update, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.updateNowButton.setOnClickListener(this)
        binding.remainMeLaterButton.setOnClickListener(this)
        binding.viewModel = updateViewModel
        showForceUpdate(updateViewModel.getSkipButtonVisibility())
    }

    fun setOnLaunchHomeListener(onLaunchHomeListener: OnLaunchHomeListener) {
        this.launchHomeListener = onLaunchHomeListener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.remainMeLaterButton -> {
                launchHomeListener.onLaunchHome()
            }
            R.id.updateNowButton -> {
                val playStoreUrl = updateViewModel.getPlayStoreUrl()
                // With no store URL, the update button acts like the skip button and goes straight
                // to the home screen.
                if (playStoreUrl != null) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl))
                    startActivity(intent)
                } else {
                    launchHomeListener.onLaunchHome()
                }
            }
        }
    }

    /**
     * For a forced update, hides the skip button and adjusts the update button margins.
     */
    private fun showForceUpdate(visibilityType: Int) {
        // Only View.GONE is handled; VISIBLE or INVISIBLE leave both buttons as the layout
        // inflated them.
        when (visibilityType) {
            View.GONE -> {
                binding.remainMeLaterButton.visibility = visibilityType
                val lp = binding.updateNowButton.layoutParams as ViewGroup.MarginLayoutParams
                // Tablets get only a bottom margin, while phones also get equal left and right
                // margins from the dimension resource.
                if (DeviceInfo.isDeviceATablet(context)) {
                    lp.setMargins(0, 0, 0, DeviceInfo.getValuesInPixel(41))
                } else {
                    val marginValue: Int = context!!.resources.getDimensionPixelSize(R.dimen.update_layout_button_margin)
                    lp.setMargins(marginValue, 0, marginValue, DeviceInfo.getValuesInPixel(41))
                }
            }
        }
    }

    /**
     * Define a listener for launching Home Activity.
     */
    interface OnLaunchHomeListener {
        fun onLaunchHome()
    }

    companion object {
        @JvmStatic
        fun newInstance(): AppUpdateFragment {
            return AppUpdateFragment()
        }
    }
}
