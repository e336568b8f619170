/*
 * Runs the onboarding sequence: a ViewModel exposes LiveData for the selected tab, permission
 * prompts, the chosen location, flow completion and the home launch, and the activity reacts
 * through observers it registers in onResume. Tabs 0 to 2 swap fragments into the pager container,
 * and reaching tab 2 turns push back on, saves alert preferences, fetches the navigation menu on a
 * worker thread and requests the selected location, whose weather lookup reports back through the
 * OnWeatherUpdate callbacks. Background results are posted to the main-thread handler and dropped
 * once the ViewModel's cancel flag is set; onBackPressed raises that flag and onResume clears it.
 * A failed menu fetch ends in a blocking dialog that finishes the activity, while success leads on
 * to navigateToHome.
 */
package com.cylara.news.onboarding

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.cylara.news.BuildConfig
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.api.ApiClient
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.data.room.dao.LocationDao
import com.cylara.news.data.room.model.weather.City
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.enums.TwcLocationType
import com.cylara.news.extensions.startLocationService
import com.cylara.news.extensions.startOngoingNotification
import com.cylara.news.model.NavigationResponse
import com.cylara.news.navigation.NavigationManager
import com.cylara.news.newnav.home.HomeActivity
import com.cylara.news.other.Global
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.other.WeatherLookUpHelper
import com.cylara.news.utils.LocationUtils
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.NetworkUtils
import com.cylara.news.utils.SharedPreferences
import com.cylara.news.utils.VersionUtils
import com.urbanairship.UAirship
import com.urbanairship.push.PushManager
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OnBoardingActivity : NbcActivity(), WeatherLookUpHelper.OnWeatherUpdate, View.OnClickListener {

    /**
     * Set by launchHomeActivityObserver before it navigates, so a later emission of
     * launchHomeActivity does not start home a second time.
     */
    private var homeActivityLaunched = false
    /**
     * Main-looper handler. Weather callbacks and navigation results are posted through it so the
     * ViewModel and the views are touched on the main thread.
     */
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * The provider scopes the ViewModel to this activity, so its state is kept across
     * configuration changes; it is first touched in onResume.
     */
    val onBoardingViewModel: OnboardingViewModel by lazy { ViewModelProvider(this).get(OnboardingViewModel::class.java) }

    /**
     * Maps the tab position to a fragment. Any other value, including null, ends the flow; for
     * example, position 3 falls to the else branch and calls setOnboardingFlowComplete(true).
     */
    private val onBoardingSelectedTabObserver = Observer<Int?> { position ->
        when (position) {
            0 -> {
                replaceFragment(OnboardingAlertsFragment.newInstance())
            }
            1 -> {
                replaceFragment(OnboardingWeatherFragment.newInstance())
            }
            // Tab 2 starts the work that leads to home: the navigation fetch and the location
            // request both begin here, and their results arrive later through handler posts and
            // selectedLocationObserver.
            2 -> {
                replaceFragment(OnboardingTveFragment.newInstance())

                // Enabling push here since the notifications are turned off at the beginning
                val pushManager: PushManager = UAirship.shared().getPushManager();
                pushManager.setPushEnabled(true)
                UAirship.shared().pushManager.isUserNotificationsEnabled = true

                Global.getInstance().updateUserVisitCount();

                // Save alerts preferences
                onBoardingViewModel.saveAlertsPreferences()

                // The menu URL is read from the app manifest. When the device is offline,
                // loadNavigationMenu shows the connection error dialog at once and makes no
                // request.
                loadNavigationMenu(
                    ManifestUtils.getInstance()
                        .manifest
                        .appUrls
                        .navigation
                )

                // Load the selected location
                onBoardingViewModel.getSelectedLocation(this@OnBoardingActivity)
            }
            else -> {
                // Past the last tab the onboarding flow is complete
                onBoardingViewModel.setOnboardingFlowComplete(true)
            }
        }

        // Runs for every position, including the else branch, and only after replaceFragment has
        // executed the transaction, so the new fragment is already attached when shouldStartGif
        // changes.
        onBoardingViewModel.shouldStartGif.value = position
    }

    /**
     * The emitted Boolean is ignored; only the current coarse-location grant decides. If it is
     * missing, the time is stored, the system prompt is raised and the overlay is shown, and the
     * result handler hides the overlay again.
     */
    private val onBoardingPermissionObserver = Observer<Boolean?> {
        // Location permission is not granted, show the weather feature permission ui
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Stores the time of this request, in milliseconds, under this preference key.
            SharedPreferences.getInstance()
                .put("LOCATION_PERMISSION_REQUEST_DELAY", System.currentTimeMillis());

            // Initialize the permissions list
            val permissionsList = mutableListOf<String>()
            // Handle adding the permission as appropriate if the running device is exactly api 29
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                // On API 29 background location is a separate permission that may be requested
                // along with fine location; later versions ignore such a combined request.
                permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION)
                permissionsList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            } else {
                permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            // Requesting permission using the standard Android api
            requestPermissions(
                permissionsList.toTypedArray(),
                8329
            )

            // The overlay stays visible until onRequestPermissionsResult receives request code
            // 8329, the same code passed to requestPermissions above.
            val weatherPermissionFlavor: FrameLayout = findViewById(R.id.weatherPermissionFlavor)
            weatherPermissionFlavor.visibility = View.VISIBLE

        } else {
            // User has already allowed location permission, move on to next tab
            onBoardingViewModel.goToNext()
        }
    }

    /**
     * Each new location starts a weather lookup with this activity as the callback. Success and
     * failure both mark the weather update complete, so a failed lookup does not stall onboarding.
     */
    private val selectedLocationObserver = Observer<TwcLocation?> {
        WeatherLookUpHelper().getWeatherReportForLocation(
                this, it, this
        )
    }

    /**
     * Reacts only to true. Checking that the container is GONE and looking up the fragment tag
     * make a repeated true emission a no-op.
     */
    private val onBoardingFlowCompleteObserver = Observer<Boolean?> {
        if (it == true) {
            val container: FrameLayout = findViewById(R.id.container)

            // Guard and don't inflate the final fragment again if it is already shown
            if (container.visibility == View.GONE) {

                val fragmentTag = OnboardingFinalLoadFragment::class.java.simpleName
                // Check if the fragment has already been added
                if (supportFragmentManager.findFragmentByTag(fragmentTag) == null) {
                    val fragment = OnboardingFinalLoadFragment()
                    val transaction = supportFragmentManager.beginTransaction()
                    container.visibility = View.VISIBLE
                    transaction.setCustomAnimations(
                            R.anim.onboarding_enter_up,
                            0
                    ) // we don't pop out the views like we push them
                    transaction.add(R.id.container, fragment, fragmentTag).commit()
                    // Runs the add synchronously, so a later findFragmentByTag already sees the
                    // fragment.
                    supportFragmentManager.executePendingTransactions()
                    // Immersive flags hide the status and navigation bars while the final loading
                    // fragment covers the screen; with IMMERSIVE_STICKY a swipe reveals them only
                    // briefly.
                    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                }
            }
        }
    }

    private val launchHomeActivityObserver = Observer<Boolean?> {
        // When all onboarding actions finish, launch home activity
        // If home activity is already start then do nothing
        if (!homeActivityLaunched) {
            homeActivityLaunched = true
            navigateToHome()
        }
    }

    // Replace the indicated fragment
    private fun replaceFragment(fragment: OnboardingFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // The alerts fragment on tab 0 appears without the slide-in animation, and the other
        // fragments slide in.
        if (fragment !is OnboardingAlertsFragment) {
            transaction.setCustomAnimations(
                    R.anim.onboarding_enter_slide,
                    0
            ) // we don't pop out the views like we push them
        }
        // commitAllowingStateLoss does not throw if the activity state has already been saved,
        // though the replace can then be lost on restore. executePendingTransactions applies it
        // right away.
        transaction.replace(
                R.id.onboardingViewPager,
                fragment
        ).commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Called by launchHomeActivityObserver and by LaunchHomeActivityCompleteListener. After 500 ms
     * on the main handler, it starts the ongoing notification, stores the version name, finishes
     * this activity and then starts HomeActivity with NEW_TASK and CLEAR_TOP.
     */
    internal fun navigateToHome() {
        // Navigate to home after a short delay
        handler.postDelayed({
            startOngoingNotification()
            VersionUtils.setVersionName(BuildConfig.VERSION_NAME)
            finish()
            val intent = HomeActivity.getIntent(this, null, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }, 500)
    }

    /**
     * Only sets up the layout, turns push off and starts tracking. The observers are attached in
     * onResume instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_onboarding)

        /**
        *  Disable push notification until the user reaches the last onboarding tab.
        **/
        val pushManager: PushManager = UAirship.shared().getPushManager();
        pushManager.setPushEnabled(false)
        UAirship.shared().pushManager.isUserNotificationsEnabled = false

        // Chartbeat tracking is set up only when the manifest supplies a non-empty domain.
        val domain = ManifestUtils.getInstance().manifest.getDomain();
        if (!domain.isNullOrEmpty()) {
            setUpChartBeatTracking();
        }

        // Check if Play Services are available
        if (!Global.getInstance().checkPlayServices(this)) {
        }
    }

    /**
     * The cancel flag is cleared before the observers attach, so results handled from now on are
     * applied again.
     */
    override fun onResume() {
        super.onResume()

        // Allow onboarding operations to run again
        onBoardingViewModel.setCancelThreads(false)

        onBoardingViewModel.selectedTabPosition.observe(this, onBoardingSelectedTabObserver)
        onBoardingViewModel.shouldShowPermissionRequest.observe(
                this,
                onBoardingPermissionObserver
        )
        onBoardingViewModel.selectedLocationLiveData.observe(this, selectedLocationObserver)
        onBoardingViewModel.launchHomeActivity.observe(this, launchHomeActivityObserver)
        onBoardingViewModel.isOnboardingFlowComplete.observe(this, onBoardingFlowCompleteObserver)
    }

    /**
     * While the final loading container is visible, Back is consumed and does nothing. Otherwise
     * it sets the cancel flag, so callbacks already posted return early, and then finishes. super
     * is never called.
     */
    override fun onBackPressed() {
        /**
        * Check if the loader is running and if not, signal the termination of all the worker threads and finish
        **/
        val container: FrameLayout = findViewById(R.id.container)
        if(container.visibility != View.VISIBLE) {
            onBoardingViewModel.setCancelThreads(true)
            finish()
        }
    }

    /**
     * The "no personalize alerts" action is logged only while no tab position has been set; the
     * tab advances in both cases.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.next_button -> {
                if (onBoardingViewModel.selectedTabPosition.value == null) {
                    AnalyticsManager.getInstance().trackAction("no personalize alerts", "onboarding")
                }
                onBoardingViewModel.goToNext()
            }
        }
    }

    /**
     * The city is not used. The posted block checks the cancel flag again because it may run after
     * Back has been pressed.
     */
    override fun onWeatherUpdateSuccess(city: City?) {
        if (!isFinishing) {
            /**
             * The callback may arrive off the main thread,
             * so post the update to the main thread
             */
            handler.post {
                if (onBoardingViewModel.getCancelThreads()) return@post;
                onBoardingViewModel.setWeatherUpdateComplete(true)
            }
        }
    }

    /**
     * Posts without an isFinishing check and still marks the weather update complete, so
     * onboarding can continue; the error is logged after that.
     */
    override fun onWeatherUpdateFailure(url: String?, error: Throwable?) {
        handler.post {
            if (onBoardingViewModel.getCancelThreads()) return@post;
            onBoardingViewModel.setWeatherUpdateComplete(true)
            NbcErrorResponseCaller.logError(url, error)
        }
    }

    /**
     * The network is checked before any thread starts. The null as Throwable? cast picks the
     * Throwable overload of finishActivity, which, since the device is offline, shows
     * error_connecting_to_nbc.
     */
    private fun loadNavigationMenu(url: String) {

        if (!NetworkUtils.isNetworkConnected(this)) {
            finishActivity(null, null as Throwable?)
            return
        }
        // enqueue is asynchronous, so this thread only issues the call; the callbacks then post
        // back through handler.
        Thread {
            ApiClient.nbcApiService.getNavigationResponse(url).enqueue(object : Callback<NavigationResponse?> {
                override fun onResponse(call: Call<NavigationResponse?>, response: Response<NavigationResponse?>) {
                    if (response.isSuccessful) {
                        val navigationResponse = response.body()
                        // The body is stored in NavigationManager and cached as JSON under
                        // navigation_response before findHomeSection runs, so it stays cached even
                        // when that call throws.
                        if (navigationResponse != null) { // Cache the response
                            NavigationManager.getInstance().setNavigationMenus(navigationResponse)
                            SharedPreferences.getInstance().put("navigation_response", Gson().toJson(response.body()))
                            try {
                                // When findHomeSection throws, restartApplication gets the
                                // exception message instead of the error dialog; both paths return
                                // before reaching the dialog below.
                                NavigationManager.getInstance().findHomeSection()
                                // Signal that the navigation menu has loaded
                                handler.post {
                                    if (onBoardingViewModel.getCancelThreads()) return@post;
                                    onBoardingViewModel.setNavigationMenuLoaded(true)
                                }
                            } catch (e: Exception) {
                                handler.post {
                                    if (onBoardingViewModel.getCancelThreads()) return@post;
                                    restartApplication(e.message)
                                }
                            }
                            // Returning here means only a non-2xx response or a 2xx with a null
                            // body falls through to the dialog.
                            return
                        }
                    } else {
                        NbcErrorResponseCaller.logError(call.request().url.toString(), response)
                    }
                    // A 2xx response with a null body reaches the final else of the Response
                    // overload and shows data_error_msg.
                    handler.post { finishActivity(url, response) }
                }

                override fun onFailure(call: Call<NavigationResponse?>, t: Throwable) {
                    NbcErrorResponseCaller.logError(call.request().url.toString(), t)
                    handler.post { finishActivity(url, t) }
                }
            })
        }.start()
    }

    /**
     * Only request code 8329 is handled. An empty grantResults array, as when the prompt is
     * cancelled, just hides the overlay and leaves the tab unchanged.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Take action based on the request code
        if (requestCode == 8329) {

            val weatherPermissionFlavor: FrameLayout = findViewById(R.id.weatherPermissionFlavor)
            weatherPermissionFlavor.visibility = View.GONE

            if (grantResults.isNotEmpty()) {
                // Determine whether or not the user granted (or denied the permission)
                val locationState =
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) "allow location permission"
                    else "no location permission"

                // Log the user's choice
                AnalyticsManager.getInstance()
                    .trackAction(locationState, "onboarding")

                // Set the default locations' alerts according to the permission result
                val locations = LocationUtils.getInstance().createDefaultLocations()

                // Only adjust the alerts when notifications are enabled
                val notificationsEnabled =
                        NotificationManagerCompat.from(this).areNotificationsEnabled()
                if (notificationsEnabled) {
                    // Granted: the current-location alert is turned on, the market alert off, and
                    // the location service starts. Denied: the market alert is on and the
                    // current-location alert is off. isCurrentAlertOn mirrors the current-location
                    // flag in both cases.
                    if (locationState == "allow location permission") {
                        locations.forEachIndexed { index, item ->
                            if (item.locationType == TwcLocationType.CURRENT_LOCATION.value) {
                                SharedPreferences.getInstance().put("isCurrentAlertOn", true)
                                locations[index].isAlertOn = true
                            }

                            if (item.locationType == TwcLocationType.MARKET.value) locations[index].isAlertOn =
                                false
                        }

                        // Start the location service
                        startLocationService(false)
                    } else {
                        locations.forEachIndexed { index, twcLocation ->
                            // Enable alerts for the market location
                            if (twcLocation.locationType == TwcLocationType.MARKET.value) locations[index].isAlertOn =
                                true

                            // Since location permission not granted we make currentLocation off
                            if (twcLocation.locationType == TwcLocationType.CURRENT_LOCATION.value) {
                                SharedPreferences.getInstance()
                                    .put("isCurrentAlertOn", false);
                                locations[index].isAlertOn = false
                            }
                        }
                    }
                }

                // The tab advances only after the insert finishes, and selectedTabPosition must be
                // non-null then. For example, position 1 becomes 2, which starts the tab-2 work;
                // setting value requires the main thread.
                NbcRoomDatabase.getInstance().locationDao().getInsertTask(locations, object : LocationDao.OnInsert {
                    override fun onInserted() {
                        // Move to the next tab after the locations have been added to the db
                        onBoardingViewModel.selectedTabPosition.value =
                            onBoardingViewModel.selectedTabPosition.value!!.plus(1)
                    }
                }).execute()
            }
        }
    }

    /**
     * Maps the HTTP result to a message, with offline taking priority. 401 and 503 give
     * server_error_msg; 408, 504, 522 and 524 give timeout_error_msg; other codes, such as 404 or
     * 500, give data_error_msg. The dialog cannot be cancelled, OK finishes after 500 ms, and it
     * is logged and shown only while the activity is not finishing.
     */
    fun finishActivity(url: String, response: Response<*>?) {
        val context: Context = this@OnBoardingActivity
        val messageId: Int
        if (!NetworkUtils.isNetworkConnected(context)) {
            messageId = R.string.error_connecting_to_nbc
        } else if (response == null) {
            messageId = R.string.data_error_msg
        } else if (response.code() in 400..499) {
            messageId = if (response.code() == 401) R.string.server_error_msg else if (response.code() == 408) R.string.timeout_error_msg else R.string.data_error_msg
        } else if (response.code() >= 500) {
            messageId = if (response.code() == 503) {
                R.string.server_error_msg
            } else if (response.code() == 504 ||
                    response.code() == 522 || // Request timed out registered by Cloudflare
                    response.code() == 524 // A timeout occurred registered by Cloudflare
            ) {
                R.string.timeout_error_msg
            } else R.string.data_error_msg
        } else {
            messageId = R.string.data_error_msg
        }
        val message = getString(messageId)
        val builder = AlertDialog.Builder(context)
        builder.setMessage(message).setCancelable(false).setPositiveButton(android.R.string.ok) { dialog, _ ->
            dialog.dismiss()
            Handler().postDelayed({ finish() }, 500)
        }
        val finalAlert = builder.create()
        if (!isFinishing) {
            NbcErrorResponseCaller.logError(url, response!!)
            finalAlert.show()
        }
    }

    /**
     * Offline gives error_connecting_to_nbc, an IOException gives timeout_error_msg, and any other
     * Throwable, or null, gives data_error_msg. The dialog works as in the Response overload.
     */
    fun finishActivity(url: String?, response: Throwable?) {
        val context: Context = this@OnBoardingActivity
        val messageId: Int
        if (!NetworkUtils.isNetworkConnected(context)) {
            messageId = R.string.error_connecting_to_nbc
        } else if (response is IOException) {
            messageId = R.string.timeout_error_msg
        } else {
            messageId = R.string.data_error_msg
        }
        val message = getString(messageId)
        val builder = AlertDialog.Builder(context)
        builder.setMessage(message).setCancelable(false).setPositiveButton(android.R.string.ok) { dialog, _ ->
            dialog.dismiss()
            Handler().postDelayed({ finish() }, 500)
        }
        val finalAlert = builder.create()
        if (!isFinishing) {
            NbcErrorResponseCaller.logError(url, response)
            finalAlert.show()
        }
    }
}
