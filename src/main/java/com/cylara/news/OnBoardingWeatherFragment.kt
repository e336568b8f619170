/*
 * Drives the location-permission step of onboarding. startLocationFlow stores the listener, then
 * takes one of three routes: it checks device location settings when fine or coarse permission is
 * already held, shows a rationale dialog whose fragment results either request permissions or
 * skip, or requests permissions directly. The result callbacks for the permission request and the
 * settings-resolution dialog re-enter startLocationFlow on success, so a grant loops back to the
 * settings check, while a denial or a declined dialog calls onReady so onboarding continues. All
 * of them read the public listener field, so onReady reaches nobody while it is null.
 */
package com.cylara.news

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import com.cylara.news.old.weather.LocationPermissionRationaleDialogFragment
import com.cylara.news.onboarding.OnboardingListener
import com.cylara.news.shared.databinding.FragmentOnboardingBinding
import com.cylara.news.utils.LocationHelper
import com.cylara.news.utils.LocationUpdateUtils
import com.cylara.news.utils.PermissionUtils
import com.cylara.news.utils.bindViewModel
import com.cylara.news.utils.toConstraintLayout
import com.cylara.news.viewmodel.LocationPermissionCallback
import com.cylara.news.viewmodel.LocationViewModel
import com.nbcuni.telemundostation.telemundo51.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OnBoardingWeatherFragment : Hilt_OnBoardingWeatherFragment<FragmentOnboardingBinding>(FragmentOnboardingBinding::inflate) {

    interface PermissionListener

    var listener: OnboardingListener? = null

    /**
     * activityViewModels shares one LocationViewModel with the host activity and its other
     * fragments, so its state outlives this fragment.
     */
    private val locationViewModel: LocationViewModel by activityViewModels()

    @Inject
    lateinit var locationUpdateUtils: LocationUpdateUtils

    @Inject
    lateinit var locationHelper: LocationHelper

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val requestPermission = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        if (result.values.any { it }) {
            startLocationFlow(listener)
        } else {
            listener?.onReady()
        }
    }

    /**
     * The result of the location-settings resolution dialog. Only RESULT_OK re-runs the flow; a
     * declined dialog lets onboarding proceed without location.
     */
    private val intentSenderRequest = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            startLocationFlow(listener)
        } else {
            listener?.onReady()
        }
    }

    /**
     * ViewModelProvider(this) scopes this view model to the fragment, unlike locationViewModel.
     * lazy delays creation until onViewCreated first reads it.
     */
    private val onBoardingViewModel by lazy {
        ViewModelProvider(this)[OnBoardingViewModel::class.java]
    }

    private val singlePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { result ->
        if (result) {
            listener?.onReady()
            startLocationFlow(listener)
        }
    }

    fun startLocationFlow(listener: OnboardingListener?) {
        // Set first so the activity-result callbacks, which read the field, report to the same
        // listener that was passed in.
        this.listener = listener
        val viewModel = locationViewModel
        // Only calls onReady while the fragment is still added, since the settings or rationale
        // outcome can arrive after it is detached.
        val onLocationResult: () -> Unit = {
            if (isAdded) {
                listener?.onReady()
            }
        }
        // Background location is requested only on API level 29 exactly. Every other level asks
        // for just fine and coarse.
        val permissions = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        } else {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )
        }
        // Either fine or coarse location decides this branch, so a coarse-only grant goes on to
        // the settings check.
        if (PermissionUtils.hasPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ||
            PermissionUtils.hasPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Permission already granted: make sure location settings are enabled
            viewModel.locationSettingsHelper.checkLocationSettings(
                requireContext(),
                intentSenderRequest,
                LocationPermissionCallback(viewModel, onLocationResult)
            )
            // Returning here means a user who already granted permission is not prompted again.
            // The outcome arrives through LocationPermissionCallback or intentSenderRequest.
            return
        }
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The listeners are registered before the dialog is shown. "result_ok" launches the
            // permission request, and "result_cancelled" ends this step through onLocationResult
            // without asking.
            setFragmentResultListener("result_ok") { _, _ ->
                requestPermission.launch(permissions)
            }
            setFragmentResultListener("result_cancelled") { _, _ ->
                onLocationResult()
            }
            val dialog = LocationPermissionRationaleDialogFragment()
            dialog.arguments = Bundle().apply {
                putBoolean("is_background", false)
            }
            dialog.L(parentFragmentManager, "LocationPermissionRationaleDialogFragment")
            return
        }
        // Reached when no location permission is held and no rationale is due, for example on
        // first launch.
        requestPermission.launch(permissions)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 2222 with RESULT_OK reports ready and re-runs the flow. Every other
        // result is ignored here.
        if (requestCode == 2222) {
            if (resultCode == Activity.RESULT_OK) {
                listener?.onReady()
                startLocationFlow(listener)
            }
        }
    }

    companion object

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only on tablets are the constraints reloaded from fragment_onboarding and handed, with
        // the root ConstraintLayout, to c. On other devices a configuration change leaves the
        // layout as it is.
        if (isTablet()) {
            val constraints = ConstraintSet().apply {
                this.clone(requireContext(), R.layout.fragment_onboarding)

                val constraintLayout: ConstraintLayout = binding.root.toConstraintLayout()
                c(constraintLayout)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the fragment-scoped view model once the view exists, and this first read also
        // creates it.
        binding.bindViewModel(onBoardingViewModel)
    }
}
