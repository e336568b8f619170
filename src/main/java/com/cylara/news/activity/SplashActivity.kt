/*
 * Runs the launch sequence: it checks connectivity, updates the security provider, fetches and
 * stores the manifest, refreshes the market location, then picks onboarding, an update screen, a
 * deep link target or the home screen. Control passes through asynchronous callbacks in a fixed
 * order: onProviderInstalled, the manifest request, onUpdateFinished from the RoomHandler,
 * completeInit, then loadNavigationMenu, whose success leads to handleDeepLink. State lives in
 * SplashViewModel (first launch flag, update screen flag, provider retry flag) and in shared
 * preferences (visit count, snapshot counter, selected home page, permission request time). Every
 * network or setup failure ends in an alert whose OK button finishes the activity half a second
 * later.
 */
package com.cylara.news.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.adobe.mobile.Config
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.cylara.news.BuildConfig
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.api.ApiClient
import com.cylara.news.data.room.RoomHandler
import com.cylara.news.data.room.TwcLocationRepository
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.deeplink.DeepLinkingHelper
import com.cylara.news.enums.PushFailureType
import com.cylara.news.extensions.startOngoingNotification
import com.cylara.news.feedback.EnjoyDialogHelper
import com.cylara.news.forceupdate.AppUpdateFragment
import com.cylara.news.fragment.NbcDialogFragment
import com.cylara.news.model.NavigationResponse
import com.cylara.news.model.PushResult
import com.cylara.news.model.manifest.Manifest
import com.cylara.news.navigation.NavigationManager
import com.cylara.news.newnav.home.HomeActivity
import com.cylara.news.onboarding.OnBoardingActivity
import com.cylara.news.other.AppConstants
import com.cylara.news.other.CPCHelper
import com.cylara.news.other.Global
import com.cylara.news.other.Launcher
import com.cylara.news.other.LocationHelper
import com.cylara.news.other.NBCRemoteConfig
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.splash.SplashViewModel
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.LocationUtils
import com.cylara.news.utils.Log
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.NetworkUtils
import com.cylara.news.utils.SharedPreferences
import com.cylara.news.utils.VersionUtils
import com.urbanairship.UAirship
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class SplashActivity : NbcActivity() , ProviderInstaller.ProviderInstallListener,
    AppUpdateFragment.OnLaunchHomeListener,
        RoomHandler.RoomInterface{
    /**
     * Set before the offline early return in onCreate, because onPostResume reads it even when
     * startup stops at that check.
     */
    private lateinit var splashViewModel: SplashViewModel
    private val sharedPreferences = SharedPreferences.getInstance()
    /**
     * Built on first use, which is the manifest success path, and constructed with this activity,
     * which implements RoomHandler.RoomInterface and so receives onUpdateFinished.
     */
    private val roomHandler : RoomHandler by lazy { RoomHandler(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        splashViewModel = ViewModelProvider(this).get(SplashViewModel::class.java)

        // When offline, the cast to Throwable? selects the Throwable overload of finishActivity,
        // which shows error_connecting_to_nbc and stops the chain.
        if (!NetworkUtils.isNetworkConnected(this)) {
            finishActivity(null, null as Throwable?)
            return
        }

        // Reset to false on each launch that gets past the connectivity check.
        sharedPreferences.put("IS_TIME_ELAPSED", false)
        EnjoyDialogHelper.initEnjoyingPopUpSetUp(sharedPreferences)
        // The rest of startup waits for onProviderInstalled or onProviderInstallFailed.
        ProviderInstaller.installIfNeededAsync(this, this)
    }

    /**
     * A 2xx reply with a null body, a non-2xx code and a transport failure each end in an error
     * alert. Only a stored manifest moves on to the market location update.
     */
    override fun onProviderInstalled() {
        ApiClient.getNbcApiService().getManifest()
            .enqueue(object : Callback<Manifest> {
                override fun onResponse(call: Call<Manifest>, response: Response<Manifest>) {
                    if (response.isSuccessful) {
                        val manifest = response.body()
                        if (manifest == null) {
                            Log.e(LOG_TAG, "Manifest Object null")
                            // The non-null Response selects the status code overload of
                            // finishActivity.
                            finishActivity(call.request().url.toString(), response)
                            return
                        }
                        ManifestUtils.getInstance().storeManifest(manifest)
                        // Initialization continues in onUpdateFinished once the market location is stored
                        LocationUtils.getInstance().updateMarketLocation(roomHandler)
                    } else {
                        finishActivity(call.request().url.toString(), response)
                    }
                }

                override fun onFailure(call: Call<Manifest>, t: Throwable) {
                    finishActivity(call.request().url.toString(), t)
                }
            })
    }

    /**
     * A visitorCount of 0 in preferences marks a first launch. A first launch whose update screen
     * applies still loads the navigation menu so that AppUpdateFragment can be shown; otherwise it
     * goes straight to onboarding. A returning user may first report a location snapshot and be
     * asked for location permission before completeStartUp.
     */
    private fun completeInit(manifest: Manifest) {
        val urbanAirship = UAirship.shared()
        urbanAirship.inbox.fetchMessages()

        // Load CPC when live TV is enabled, otherwise configure ComScore
        if (ManifestUtils.getInstance().isWatchLiveTvEnabled) {
            CPCHelper.getInstance().loadCPCConfig(this, null)
        } else if (!manifest.comScoreAppName.isNullOrEmpty()) {
            configureComScore(manifest.comScoreAppName)
        }

        // The flag is kept in the view model because handleDeepLink reads it again after the
        // navigation request returns.
        splashViewModel.isFirstLaunch = sharedPreferences.getInt("visitorCount", 0) == 0

        if (splashViewModel.isFirstLaunch) {
            val updateScreen = ManifestUtils.getInstance().manifest.updateScreen
            val navigationUrl = ManifestUtils.getInstance().manifest.appUrls.navigation
            val isNewVersionAvailable = VersionUtils.isNewVersionAvailable(BuildConfig.VERSION_NAME, updateScreen.androidLatestVersion);
            if (splashViewModel.showUpdateScreen(updateScreen, isNewVersionAvailable)) {
                // On a first launch this path reaches the update fragment, whose onLaunchHome
                // calls handleDeepLink, which then opens onboarding because isFirstLaunch is still
                // true.
                loadNavigationMenu(navigationUrl)
            } else {
                launchOnBoardingActivity()
            }
        } else {
            reportDatabaseSnapShot(manifest)

            val shouldAskPermission = shouldAskPermission(manifest)
            if (shouldAskPermission) {
                checkLocationPermission()
            } else {
                completeStartUp()
            }
        }
    }

    /**
     * Storing the current snapshot counter means shouldReportLocationSnapshot returns false on the
     * next launch unless the manifest counter changes.
     */
    private fun launchOnBoardingActivity() {
        val snapshotCounter = ManifestUtils.getInstance().manifest.weather.databaseSnapshotCounter
        sharedPreferences.put(DATABASE_SNAPSHOT_COUNTER, snapshotCounter)

        val intent = Intent(this, OnBoardingActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * A user-resolvable error shows the Play services dialog under ERROR_DIALOG_REQUEST_CODE. Its
     * result sets the retry flag that onPostResume uses, and cancelling it shows the SSL update
     * alert.
     */
    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
        val apiAvailability = GoogleApiAvailability.getInstance()
        if (apiAvailability.isUserResolvableError(errorCode)) {
            if (isFinishing) return
            apiAvailability.showErrorDialogFragment(this, errorCode, ERROR_DIALOG_REQUEST_CODE,
                DialogInterface.OnCancelListener { onProviderInstallerNotAvailable() })
        } else {
            // When checkPlayServices returns false, no alert is shown here.
            if (!Global.getInstance().checkPlayServices(this)) {
                return
            }
            onProviderInstallerNotAvailable()
        }
    }

    /**
     * The OK button is the only way out because the alert cannot be cancelled. The activity
     * finishes 500 ms after the dialog is dismissed.
     */
    private fun onProviderInstallerNotAvailable() {
        if (isFinishing) return
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.ssl_update_error)
            .setCancelable(false).setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { dialogInterface, i ->
                dialogInterface.dismiss()
                Handler().postDelayed({ finish() }, 500)
            })

        val alert = builder.create()
        // Checked again because the builder work above can overlap with the activity starting to
        // finish, and showing a dialog on a finishing activity is not allowed.
        if (!isFinishing) {
            alert.show()
            alert.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(this, R.color.blue))
        }
    }

    /**
     * The observer removes itself on the first emission, so at most one snapshot event is sent per
     * call. The counter is saved only when that emission is a non-null list. For example, with 2
     * stored and 3 in the manifest, one event is tracked and 3 is stored, so later launches skip
     * the report until the manifest changes.
     */
    private fun reportDatabaseSnapShot(manifest: Manifest) {
        if (!shouldReportLocationSnapshot(manifest)) return

        // Permission and notification state are handed to the view model before the snapshot is
        // built, so that createLocationSnapshot can include them in the tracked properties.
        splashViewModel.setLocationPermissionStatus(hasLocationPermission())
        splashViewModel.setNotificationsStatus(areNotificationsEnabled())
        val locationsLiveData =
            TwcLocationRepository().getAllLocations()
        locationsLiveData.observe(this, object : Observer<List<TwcLocation>> {
            override fun onChanged(locations: List<TwcLocation>?) {
                locationsLiveData.removeObserver(this)
                if (locations != null) {
                    val (eventName, trackingProperties) = splashViewModel.createLocationSnapshot(
                        locations)
                    AnalyticsManager.getInstance().trackAction(eventName, trackingProperties)
                    sharedPreferences.put(
                        DATABASE_SNAPSHOT_COUNTER,
                        manifest.weather.databaseSnapshotCounter
                    )
                }
            }
        })
    }

    private fun shouldReportLocationSnapshot(manifest: Manifest): Boolean {
        val currentValue = sharedPreferences.getInt(DATABASE_SNAPSHOT_COUNTER, 0)
        return currentValue != manifest.weather.databaseSnapshotCounter
    }

    private fun areNotificationsEnabled(): Boolean {
        return NotificationManagerCompat.from(this).areNotificationsEnabled()
    }

    private fun hasLocationPermission(): Boolean {
        // Only the coarse location permission is checked here, while checkLocationPermission
        // checks the fine one.
        return ActivityCompat.checkSelfPermission(
            this, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * The retry flag is cleared after each resume, so a single result from the Play services error
     * dialog triggers at most one new provider install attempt.
     */
    override fun onPostResume() {
        super.onPostResume()

        if (splashViewModel.shouldRetryProviderInstall()) {
            ProviderInstaller.installIfNeededAsync(this, this)
        }
        splashViewModel.setRetryProviderInstall(false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (DeviceInfo.isDeviceATablet(this)) {
            // Re-inflating the layout on tablets creates new views in the layout's initial state,
            // so the update fragment has to be attached again if it was showing.
            setContentView(R.layout.activity_splash)

            if(splashViewModel.showAppUpdateScreen) {
                launchAppUpdateFragment()
            }
        }
    }

    /**
     * The container is made visible before the replace so the fragment's view can be seen.
     * commitAllowingStateLoss keeps the commit from throwing when it runs from a network callback
     * after the activity state has been saved.
     */
    private fun launchAppUpdateFragment() {
        val fragmentContainer = findViewById<FrameLayout>(R.id.fragmentContainer)
        fragmentContainer.visibility = View.VISIBLE
        val fragment = AppUpdateFragment.newInstance()
        fragment.setOnLaunchHomeListener(this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment as androidx.fragment.app.Fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Prepares the home section for the saved home page preference, which defaults to
     * HOME_TOP_STORIES. For a weather home page the forecast module is looked up too, and any
     * exception from that lookup restarts the application with the exception message.
     */
    private fun loadHomePageSavedPreferences() {
        var userSavedHomePage = updateInvestigationAsHomeUserPreference(
            sharedPreferences.getInt("selected_home_page", AppConstants.HOME_TOP_STORIES))
        val navigationObject = NavigationManager.getInstance()
        navigationObject.findHomeSection()
        if (userSavedHomePage == AppConstants.HOME_WEATHER) {
            try {
                navigationObject.findWeatherForecastModule()
            }catch (exception: Exception) {
                restartApplication(exception.message)
            }
        }
    }

    @Deprecated("this method is to handle the upgrade scenario while removing\n" +
            "      set investigation unit as homepage option\n" +
            "      We can remove this later")
    /**
     * Returns the selection unchanged unless the condition holds and it equals HOME_INVESTIGATION.
     * In that case both the return value and the stored preference become HOME_TOP_STORIES.
     */
    fun updateInvestigationAsHomeUserPreference(homePageSelection: Int): Int {
        var userSavedHomePage = homePageSelection
        if ("telemundo51".equals("bayarea", true)
            &&  userSavedHomePage == AppConstants.HOME_INVESTIGATION) {
            userSavedHomePage = AppConstants.HOME_TOP_STORIES
            sharedPreferences.put("selected_home_page", AppConstants.HOME_TOP_STORIES)
        }
        return userSavedHomePage
    }

    /**
     * Connectivity is checked again because this can run long after onCreate, for example after a
     * permission prompt. On success the menus go to NavigationManager and are also saved as JSON
     * under navigation_response; loadHomePageSavedPreferences depends on those menus being set
     * first.
     */
    private fun loadNavigationMenu(navigationUrl: String) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            finishActivity(null, null as Throwable?)
            return
        }

        ApiClient.getNbcApiService().getNavigationResponse(navigationUrl)
            .enqueue(object : Callback<NavigationResponse> {
                override fun onResponse(call: Call<NavigationResponse>, response: Response<NavigationResponse>) {
                    if (response.isSuccessful) {
                        val navigationResponse = response.body()
                        if (navigationResponse != null) {
                            NavigationManager.getInstance().setNavigationMenus(navigationResponse)
                            sharedPreferences.put("navigation_response", Gson().toJson(response.body()))

                            loadHomePageSavedPreferences()

                            val updateScreen = ManifestUtils.getInstance().manifest.updateScreen
                            val isNewVersionAvailable = VersionUtils.isNewVersionAvailable(
                                BuildConfig.VERSION_NAME, updateScreen.androidLatestVersion
                            )

                            // When the update screen is shown, handleDeepLink is deferred until
                            // the fragment calls onLaunchHome.
                            if (splashViewModel.showUpdateScreen(updateScreen, isNewVersionAvailable)) {
                                splashViewModel.showAppUpdateScreen = true
                                launchAppUpdateFragment()
                            } else {
                                handleDeepLink()
                            }
                        }
                    } else {
                        NbcErrorResponseCaller.logError(call.request().url.toString(), response)
                        finishActivity(navigationUrl, response)
                    }
                }

                override fun onFailure(call: Call<NavigationResponse>, t: Throwable) {
                    NbcErrorResponseCaller.logError(call.request().url.toString(), t)
                    finishActivity(navigationUrl, t)
                }
            })
    }

    /**
     * Picks the alert text from the HTTP status. Being offline wins over any code, and a null
     * response gives data_error_msg. Examples: 401 gives server_error_msg; 408 gives
     * timeout_error_msg; 404 gives data_error_msg; 503 gives server_error_msg; 504, 522 and 524
     * give timeout_error_msg; 500, or a code below 400 such as 302, gives data_error_msg.
     */
    fun finishActivity(url: String, response: Response<*>?) {
        var errorMessageResId = R.string.timeout_error_msg
        if (!NetworkUtils.isNetworkConnected(this)) {
            errorMessageResId = R.string.error_connecting_to_nbc
        } else if (response != null) {
            val errorCode = response.code()
            if (400 <= errorCode && errorCode <= 499) {
                when (errorCode) {
                    401 -> {
                        errorMessageResId = R.string.server_error_msg
                    }
                    408 -> {
                        errorMessageResId = R.string.timeout_error_msg
                    }
                    else -> {
                        errorMessageResId = R.string.data_error_msg
                    }
                }
            } else {
                when {
                    errorCode < 500 -> errorMessageResId = R.string.data_error_msg
                    errorCode == 503 -> {
                        errorMessageResId = R.string.server_error_msg
                    }
                    errorCode == 504 -> {
                        errorMessageResId = R.string.timeout_error_msg
                    }
                    errorCode == 522 -> {
                        errorMessageResId = R.string.timeout_error_msg
                    }
                    errorCode == 524 -> {
                        errorMessageResId = R.string.timeout_error_msg
                    }
                    else -> {
                        errorMessageResId = R.string.data_error_msg
                    }
                }
            }
        } else {
            errorMessageResId = R.string.data_error_msg
        }

        val errorMessage = getString(errorMessageResId)

        val builder = AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
        builder.setMessage(errorMessage).setCancelable(false)
            .setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { dialogInterface, i ->
                dialogInterface.dismiss()
                Handler().postDelayed({ finish() }, 500)
            })

        val alert = builder.create()
        if (!isFinishing) {
            // The error is logged only when the alert is actually shown.
            NbcErrorResponseCaller.logError(url, response)
            alert.show()
            alert.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(this, R.color.blue))
        }
    }

    /**
     * Without a network the message is error_connecting_to_nbc. An IOException, such as a socket
     * timeout, gives timeout_error_msg. A null throwable or any other exception keeps
     * data_error_msg.
     */
    fun finishActivity(url: String?, throwable: Throwable?) {
        var errorMessageResId = R.string.data_error_msg
        if (!NetworkUtils.isNetworkConnected(this)) {
            errorMessageResId = R.string.error_connecting_to_nbc
        } else if (throwable is IOException) {
            errorMessageResId = R.string.timeout_error_msg
        }

        val errorMessage = getString(errorMessageResId)

        val builder = AlertDialog.Builder(this)
        builder.setMessage(errorMessage)
            .setCancelable(false).setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { dialogInterface, i ->
                dialogInterface.dismiss()
                Handler().postDelayed({ finish() }, 500)
            })

        val alert = builder.create()
        if (!isFinishing) {
            NbcErrorResponseCaller.logError(url, throwable)
            alert.show()
            alert.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(this, R.color.blue))
        }
    }

    /**
     * After a first launch everything leads to onboarding. Otherwise the routing order is a URI in
     * the intent data, then a push notification bundle, then an external web content bundle, then
     * the plain home screen.
     */
    private fun handleDeepLink() {
        if (splashViewModel.isFirstLaunch) {
            launchOnBoardingActivity()
        } else {
            val intentData = intent.data
            if (intentData != null) {
                val scheme = intentData.scheme
                val host = intentData.host
                val path = intentData.pathSegments?.firstOrNull()
                // Scheme and host are compared without case against string resources, and so is
                // the first path segment only. A URI without path segments gives a null path,
                // which does not match.
                if (scheme.equals(getString(R.string.market_scheme), true)
                    && host.equals(getString(R.string.tve_host), true)
                    && path.equals(getString(R.string.tve_param), true)
                ) {
                    Launcher.launchLiveTv(this)
                }
            } else if (intent.hasExtra("push_notification_content")) {
                val pushNotificationContent = intent.getBundleExtra("push_notification_content")
                // hasExtra only proves the key exists, so a value of some other type makes
                // getBundleExtra return null and this assertion throws.
                handlePushNotification(pushNotificationContent!!)
            } else if (intent.hasExtra("external_web_content")) {
                val externalWebContent = intent.getBundleExtra("external_web_content")
                handlePushNotification(externalWebContent!!)
            } else {
                loadHomeActivity()
            }
        }
    }

    /**
     * DeepLinkingHelper returns a nullable Boolean. True means the content was opened and the
     * splash finishes; false resets the home page to top stories and opens home; null leaves the
     * activity as it is.
     */
    private fun handlePushNotification(pushNotificationContent: Bundle) {
        val handled = DeepLinkingHelper.handlePushNotification(this, pushNotificationContent)

        val manifest = ManifestUtils.getInstance().manifest
        val urlKey =
            DeepLinkingHelper.getPushNotificationUrlKey(manifest, pushNotificationContent.keySet())
        // The URL key comes from the manifest, and the URL is tracked only when the bundle really
        // contains that key.
        if (urlKey != null && pushNotificationContent.containsKey(urlKey)) {
            Config.trackAdobeDeepLink(Uri.parse(pushNotificationContent.getString(urlKey)))
        }

        if (handled != null) {
            if (handled) {
                finish()
            } else {
                sharedPreferences.put("selected_home_page", AppConstants.HOME_TOP_STORIES)
                loadHomeActivity()
            }
        }
    }

    override fun onSuccess(pushResult: PushResult) {
        super.onSuccess(pushResult)

        // Stay on this screen for this particular article push
        if (PushResult.Type.ARTICLE == pushResult.resultType
            && "12345" == pushResult.article.contentID) {
            return
        }

        finish()
    }

    /**
     * When the error dialog is dismissed the user lands on home. If showErrorDialog returns null,
     * nothing follows from here.
     */
    override fun onFailure(type: PushFailureType, contentId: String?) {
        if (isFinishing) return

        val dialog = showErrorDialog(type, contentId)
        dialog?.setOnDismissListener { loadHomeActivity() }
    }

    /**
     * The previous version name is read before navigateToHome, whose default branch stores the
     * current version name.
     */
    private fun loadHomeActivity() {
        Global.getInstance().updateUserVisitCount()
        val previousVersionName = VersionUtils.getPreviousVersionName()
        if (!previousVersionName.isNullOrEmpty()) {
            // If we got here then the user has upgraded to this version.
            val hasLocationPermissions = LocationHelper.hasLocationPermission(this)
            val locationServicesEnabled = LocationHelper.isLocationServicesEnabled(this)
            // Opt in is reported only when the permission is granted and location services are on.
            // Either one missing reports out.
            val resultString = if (hasLocationPermissions && locationServicesEnabled) "in" else "out"
            AnalyticsManager.getInstance().trackLocationPermissionAction(resultString, "location OS opt")
        }
        navigateToHome()
    }

    /**
     * Applies the remote config test values from the finished task, then continues to the home
     * screen of the activity it holds.
     */
    private class HomeCompleteListener(private val activity: SplashActivity) : OnCompleteListener<Boolean> {
        override fun onComplete(task: Task<Boolean>) {
            NBCRemoteConfig.updateTestValues(activity, task)
            activity.navigateToHome()
        }

    }

    /**
     * A weather alert extra or an ongoing extra forwards all of this intent's extras to
     * HomeActivity. The default branch opens the home section for the saved home page and stores
     * the current version name. Each branch finishes the splash.
     */
    internal fun navigateToHome() {
        if (intent.hasExtra("com.cylara.news.activity.TwcNotificationActivity.alert")) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("com.cylara.news.activity.TwcNotificationActivity.alert", true)
            // The assertion relies on hasExtra above having found extras, so getExtras is non-null
            // in this branch.
            intent.putExtras(getIntent().extras!!)
            startActivity(intent)
        } else if (intent.hasExtra("isOngoing")) {
            val intent = Intent(this, HomeActivity::class.java)
            val extras = getIntent().extras
            extras!!.putBoolean("isOngoing", true)
            intent.putExtras(extras)
            startActivity(intent)
        }else {
            val lastSelectedHomePage = sharedPreferences.getInt(
                "selected_home_page", AppConstants.HOME_TOP_STORIES)
            VersionUtils.setVersionName(BuildConfig.VERSION_NAME)
            startActivity(HomeActivity.getIntent(
                this,
                NavigationManager.getInstance().getHomeSection(lastSelectedHomePage)))
        }
        finish()
    }

    /**
     * The current time is stored each time the prompt is approved, so the view model's timing
     * check measures the next delay from this request. A stored value of 0 means the prompt has
     * never been recorded.
     */
    private fun shouldAskPermission(manifest: Manifest): Boolean {
        val lastPermissionRequestDate =
            sharedPreferences.getLong("LOCATION_PERMISSION_REQUEST_DELAY", 0)
        if (!LocationHelper.hasLocationPermission(this)) {
            if (splashViewModel.isTimeToRequestLocationPermission(manifest, lastPermissionRequestDate)) {
                sharedPreferences.put("LOCATION_PERMISSION_REQUEST_DELAY", System.currentTimeMillis())
                return true
            }
        }

        return false
    }

    /**
     * Every route ends in completeStartUp, either at once or through onRequestPermissionsResult.
     */
    private fun checkLocationPermission() {
        val permission = android.Manifest.permission.ACCESS_FINE_LOCATION
        if (ContextCompat.checkSelfPermission(this,
                permission) == PackageManager.PERMISSION_GRANTED) {
            // Complete start of app.
            completeStartUp()
        } else {
            // Ask for permissions
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                // Show a dialog (must be done before launching the system permission dialog!)
                showPermissionRationale()
            } else {
                // Ask for permission without context
                ActivityCompat.requestPermissions(this, arrayOf(permission),
                    LOCATION_PERMISSION_REQUEST_CODE)
            }
        }
    }

    private fun showPermissionRationale() {
        val dialogFragment = NbcDialogFragment()
        val transaction = supportFragmentManager.beginTransaction()
        val args = Bundle()
        args.putInt("Type", NbcDialogFragment.TYPE_LOCATION_PERMISSION_PROMPT)
        dialogFragment.arguments = args
        // The dialog's response is ignored, so any result from the rationale dialog leads to the
        // system permission request.
        dialogFragment.setOnDialogResultListener { callerId, response, argument ->
            // Ask for permission without context
            ActivityCompat.requestPermissions(
                this,
                arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_PERMISSION_REQUEST_CODE
            )
        }
        // The fragment's toString serves as its tag. Committing while allowing state loss avoids
        // an exception if the state was already saved.
        transaction.add(dialogFragment, dialogFragment.toString())
        transaction.commitAllowingStateLoss()
    }

    /**
     * When checkPlayServices returns false, startup stops here without an alert, the ongoing
     * notification or the navigation request.
     */
    private fun completeStartUp() {
        val navigationUrl = ManifestUtils.getInstance().manifest.appUrls.navigation
        if (!ManifestUtils.getInstance().manifest.domain.isNullOrEmpty()) {
            setUpChartBeatTracking()
        }
        if (!Global.getInstance().checkPlayServices(this)) {
            return
        }
        startOngoingNotification()
        loadNavigationMenu(navigationUrl)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESOLVABLE_ERROR_CODE finishes the splash outright. A result for
        // ERROR_DIALOG_REQUEST_CODE only sets the flag that onPostResume uses to try the provider
        // install again.
        if (requestCode == RESOLVABLE_ERROR_CODE) {
            Log.e(LOG_TAG, "Google Play Service Error")
            finish()
        } else if (requestCode == ERROR_DIALOG_REQUEST_CODE) {
            splashViewModel.setRetryProviderInstall(true)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // An empty result array, which Android delivers when a request is interrupted, does
        // nothing, so startup does not go on and super is not called.
        if (grantResults.isNotEmpty()) {
            when (requestCode) {
                // Startup goes on whether the permission was granted or denied.
                LOCATION_PERMISSION_REQUEST_CODE, BACKGROUND_LOCATION_REQUEST_CODE -> {
                    completeStartUp()
                }
                else -> {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                }
            }
        }
    }

    override fun onLaunchHome() {
        handleDeepLink()
    }

    /**
     * The RoomHandler calls this after updateMarketLocation, and it resumes the sequence with the
     * manifest stored during onProviderInstalled.
     */
    override fun onUpdateFinished() {
        val manifest = ManifestUtils.getInstance().manifest
        completeInit(manifest)
    }

    // Back navigation is disabled on the splash screen
    override fun onBackPressed() {

    }

    /**
     * The request codes tell apart the results that come back to onActivityResult and
     * onRequestPermissionsResult. DATABASE_SNAPSHOT_COUNTER is the preference key shared by
     * onboarding and the snapshot report.
     */
    companion object {
        private val LOG_TAG = SplashActivity::class.java.simpleName
        private const val ERROR_DIALOG_REQUEST_CODE = 1
        private const val DATABASE_SNAPSHOT_COUNTER = "DATABASE_SNAPSHOT_COUNTER"
        private const val LOCATION_PERMISSION_REQUEST_CODE = 12
        private const val BACKGROUND_LOCATION_REQUEST_CODE = 13
        private const val RESOLVABLE_ERROR_CODE = 1000
    }

    /**
     * This and onRemoveFinished are RoomHandler.RoomInterface callbacks that the splash flow does
     * not act on; only onUpdateFinished drives it.
     */
    override fun onAddFinished() {
    }

    override fun onRemoveFinished(selectedLocationDeleted: Boolean) {
    }
}
