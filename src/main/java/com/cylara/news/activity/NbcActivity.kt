/*
 * Base activity that other screens extend: it sets screen orientation, adds a toolbar when the
 * layout has none, keeps analytics SDKs set up, and sends push notification results to the right
 * screen. Content views go through setContentView(view, style), which records the root view, where
 * the toolbar came from and its style. updateContentMargin, showActionBar and hideActionBar later
 * read those values. While the activity is resumed, a broadcast receiver passes push payloads to
 * DeepLinkingHelper, which calls back onSuccess or onFailure on this activity. A network failure
 * shows a dialog whose retry fetches the content again and comes back through the same two
 * callbacks.
 */
package com.cylara.news.activity

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.chartbeat.androidsdk.Tracker
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.cylara.news.BuildConfig
import com.cylara.news.NbcNews
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.data.repository.InMemoryArticleCache
import com.cylara.news.deeplink.DeepLinkingHelper
import com.cylara.news.enums.PushFailureType
import com.cylara.news.gallery.GalleryDetailActivity
import com.cylara.news.model.NavigationMenu
import com.cylara.news.model.PushResult
import com.cylara.news.navigation.NavigationManager
import com.cylara.news.newnav.home.HomeActivity
import com.cylara.news.other.Launcher
import com.cylara.news.other.UrlHelper
import com.cylara.news.utils.AlertUtils
import com.cylara.news.utils.ArticleUtils
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.LocaleManager
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.SharedPreferences
import com.cylara.news.view.NbcToolBar

import java.util.Locale

import retrofit2.Response

open class NbcActivity : AppCompatActivity(), DeepLinkingHelper.Listener {

    /**
     * Lazy, so AlertUtils is built on first use, once the activity instance exists, rather than
     * during field initialisation.
     */
    val alertUtils: AlertUtils by lazy { AlertUtils(this) }

    /**
     * The view passed to setContentView; updateContentMargin shifts its top margin. It is null
     * until a content view is set, and the margin code checks for that.
     */
    private var rootView: View? = null
    /**
     * Toolbar height in pixels, cached. It stays 0 until the toolbar's posted layout callback or
     * getActionBarHeight reads a measured height.
     */
    internal var toolBarHeight = 0
    /**
     * Either the layout's own R.id.toolbar view or an NbcToolBar that setContentView creates;
     * subclasses may replace it.
     */
    var toolbar: NbcToolBar? = null
        protected set

    /*
     * Toolbar style of the current layout; with FULL_TOOLBAR the content is pushed below the toolbar
     */
    private var toolBarStyle = 0
    /*
     * True when the layout provides its own toolbar
     */
    private var toolBarSupplied = false

    /**
     * Only registered between onResume and onPause, so it handles push broadcasts while this
     * activity is in the foreground. The alert extra just opens HomeActivity with the same flag;
     * any other payload goes to DeepLinkingHelper with this activity as the listener for onSuccess
     * and onFailure.
     */
    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.hasExtra("com.cylara.news.activity.TwcNotificationActivity.alert")) {
                val homeActivity = Intent(this@NbcActivity, HomeActivity::class.java)
                homeActivity.putExtra("com.cylara.news.activity.TwcNotificationActivity.alert", true)
                startActivity(homeActivity)
            } else {
                val responseBundle = intent.getBundleExtra("push_notification_content")
                DeepLinkingHelper.handlePushNotification(this@NbcActivity, responseBundle)
            }
        }
    }

    /**
     * True only when secure transmission is on and the publisher entry keyed by the comscore_c2
     * string has a non-empty id, secret and application name. onRestoreInstanceState uses it to
     * decide whether configureComScore must run again.
     */
    private val isComScoreStarted: Boolean
        get() {
            val configuration = Analytics.getConfiguration()
            val publisherConfiguration = configuration.getPublisherConfiguration(
                    getString(R.string.comscore_c2))
            return (configuration.isSecureTransmission
                    && publisherConfiguration != null
                    && !TextUtils.isEmpty(publisherConfiguration.publisherId)
                    && !TextUtils.isEmpty(publisherConfiguration.publisherSecret)
                    && !TextUtils.isEmpty(publisherConfiguration.applicationName))
        }



    /**
     * Reads the height lazily: if called before layout, the toolbar height may still be 0, and the
     * cache then stays 0, so later calls try again.
     */
    fun getActionBarHeight(): Int {
        if (toolBarHeight == 0 && toolbar != null) {
            toolBarHeight = toolbar!!.height
        }
        return toolBarHeight
    }

    /**
     * Available when the current section has an email or a phone contact; in Telemundo builds the
     * email always comes from a string resource instead of the section.
     */
    val isInvestigationContactAvailable: Boolean
        get() {
            val section = NavigationManager.getInstance().section
            var email: String? = section.emailContact
            if (NbcNews.isTelemundo) {
                email = getString(R.string.submit_tip_mail_link)
            }
            return !TextUtils.isEmpty(email) || !TextUtils.isEmpty(section.phoneContact)
        }

    /**
     * Stores the relaunch flag, then restarts from SplashActivity in a new task; the clear flags
     * drop the current back stack. isOngoing is true only when the argument equals
     * RELAUNCH_APPLICATION, e.g. restartApplication("RELAUNCH_APPLICATION") gives true and
     * restartApplication(null) gives false.
     */
    fun restartApplication(exception: String?) {
        SharedPreferences.getInstance().put(RELAUNCH_APPLICATION, true)
        val intent = Intent(this, SplashActivity::class.java).apply {
            this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            this.putExtra("isOngoing", RELAUNCH_APPLICATION == exception)
        }
        startActivity(intent)
        finish()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The splash screen is skipped here; for every other screen, restoring state re-runs
        // analytics setup when the SDKs are not set up.
        if (this is SplashActivity) {
            return
        }
        val comScoreAppName: String
        val domain = ManifestUtils.getInstance().manifest.domain
        // Only when the manifest names a domain, since setUpChartBeatTracking derives the tracked
        // domain from it.
        if (!TextUtils.isEmpty(domain) && !isChartBeatInitialized) {
            setUpChartBeatTracking()
        }
        if (!isComScoreStarted) {
            //Update app name for comScore configuration
            comScoreAppName = ManifestUtils.getInstance().manifest.comScoreAppName
            configureComScore(comScoreAppName)
        }
    }

    /**
     * Tracker.didInit throws IllegalStateException when the tracker is not set up; the catch does
     * the setup itself, so reading this getter has that side effect and it returns true whenever
     * it returns.
     */
    val isChartBeatInitialized: Boolean
        get() {
            try {
                Tracker.didInit()
            } catch (e: IllegalStateException) {
                setUpChartBeatTracking()
            }
            return true
        }

    fun setUpChartBeatTracking() {
        val domain = ManifestUtils.getInstance().manifest.domain.replaceFirst("^(www\\.|http://www\\.|https://www\\.)".toRegex(), "")
        Tracker.setupTracker(getString(R.string.chart_beat_account_id), domain, applicationContext)
    }

    /**
     * Adds a new publisher client and then starts Analytics; the id and secret come from the same
     * resources that isComScoreStarted checks.
     */
    fun configureComScore(appName: String) {
        val configuration = PublisherConfiguration.Builder()
                .publisherSecret(getString(R.string.comscore_secret_key))
                .publisherId(getString(R.string.comscore_c2))
                .applicationName(appName)
                .secureTransmission(true)
                .build()
        Analytics.getConfiguration().addClient(configuration)
        Analytics.start(this)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context before anything else reads resources, so strings and layouts
        // resolve in LocaleManager's locale.
        super.attachBaseContext(LocaleManager.updateLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this is TwcNotificationActivity) {
            // TwcNotificationActivity keeps the default orientation
            return
        }
        // Phones are held in portrait except on the gallery detail screen; tablets and the gallery
        // follow the sensor.
        val orientation: Int = if (DeviceInfo.isDeviceAPhone(this) && this !is GalleryDetailActivity) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
        requestedOrientation = orientation
    }

    protected fun setContentView(layoutResID: Int, toolBarStyle: Int) {
        // Inflating with a null parent means the layout's root layout_ attributes are not applied;
        // setContentView gives the view default params.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null), toolBarStyle)
    }

    /**
     * Order matters: super.setContentView runs first so findViewById can find a toolbar in the
     * layout and addContentView can place the fallback over the content.
     */
    protected fun setContentView(contentView: View, style: Int) {
        super.setContentView(contentView)
        rootView = contentView
        toolbar = contentView.findViewById(R.id.toolbar)
        toolBarSupplied = toolbar != null
        this.toolBarStyle = style
        if (!toolBarSupplied) {
            toolbar = NbcToolBar(this)
            // The created toolbar is an extra content view on top of the layout; with
            // FULL_TOOLBAR, the posted margin update moves the layout below it.
            addContentView(toolbar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // Set before the post, so supportActionBar is not null for setEmptyTitle, showHomeButton
        // and similar calls right after this method returns.
        setSupportActionBar(toolbar)
        toolbar?.let { self ->
            self.post {
                toolBarHeight = self.height
                updateContentMargin(toolBarHeight)
                self.clearFocus()
            }
        }
    }

    /**
     * The caller picks T; the binding's root goes through the same toolbar setup as a plain view.
     */
    protected fun <T : ViewDataBinding?> setContentViewBinding(@LayoutRes layoutResID: Int, toolBarStyle: Int): T {
        val binding = DataBindingUtil.inflate<T>(layoutInflater, layoutResID, null, false)
        val view = binding!!.root
        setContentView(view, toolBarStyle)
        return binding
    }

    internal fun updateContentMargin(margin: Int) {
        // Acts only on a toolbar this class created with FULL_TOOLBAR style; with a
        // layout-supplied toolbar or OVERLAY_TOOLBAR the layout is left alone.
        if (!toolBarSupplied && toolBarStyle == FULL_TOOLBAR && rootView != null) {
            val params = rootView!!.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, margin, 0, 0)
            // Start and end are reset as well as left and right, so relative margins cannot
            // override the horizontal zero.
            params.marginStart = 0
            params.marginEnd = 0
            rootView!!.requestLayout()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Up navigation: a fragment back stack is popped by the default handling first; only
        // without one does the activity itself navigate up.
        if (id == android.R.id.home) {
            //If back stack contains fragments then let the default handling take over
            if (supportFragmentManager.backStackEntryCount > 0) {
                return super.onOptionsItemSelected(item)
            }

            val upIntent = NavUtils.getParentActivityIntent(this)
            when {
                // A task root with a declared parent rebuilds the parent stack; in any other case
                // finishing returns to whatever activity lies below.
                isTaskRoot && upIntent != null -> {
                    // This activity is the root of its task, so start the parent
                    // with a synthesized back stack.
                    TaskStackBuilder.create(this)
                            // Add all of this activity's parents to the back stack
                            .addNextIntentWithParentStack(upIntent)
                            // Navigate up to the closest parent
                            .startActivities()
                }
                else -> {
                    finish()
                }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun setEmptyTitle() {
        if (supportActionBar != null) {
            supportActionBar!!.title = ""
            toolbar?.clearTitle()
        }
    }

    fun setTitleTextColor(color: Int) {
        if (supportActionBar != null) {
            toolbar?.setTitleTextColor(color)
        }
    }

    fun showActionBar() {
        if (toolBarStyle == FULL_TOOLBAR) {
            // Restores the offset from the cached height; if the height is still 0 before layout,
            // no offset is applied.
            updateContentMargin(toolBarHeight)
        }
        toolbar?.visibility = View.VISIBLE
    }

    fun hideActionBar() {
        if (toolBarStyle == FULL_TOOLBAR) {
            // The content moves up to the top while the toolbar is gone, then showActionBar puts
            // the offset back.
            updateContentMargin(0)
        }
        toolbar?.visibility = View.GONE
    }

    fun showHomeButton() {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
        }
    }

    fun showHomeButtonWithShadow() {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            toolbar?.let {
                it.setBackgroundColor(Color.WHITE)
                // The elevation of 4 goes through DeviceInfo.getValuesInPixel, which turns it into
                // the pixel value the view expects.
                it.elevation = DeviceInfo.getValuesInPixel(4).toFloat()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance().onActivityResume(this)
        // Registered as not exported, so broadcasts from other apps do not reach it.
        registerReceiver(
                messageReceiver,
                IntentFilter("com.nbcuni.telemundostation.telemundo51.PUSH_NOTIFICATION_RECEIVER"),
                Context.RECEIVER_NOT_EXPORTED)
    }

    override fun onPause() {
        super.onPause()
        AnalyticsManager.getInstance().onActivityPause()
        // Caught because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        try {
            unregisterReceiver(messageReceiver)
        } catch (e: IllegalArgumentException) {
            // Ignore: the receiver was not registered.
        }
        // Saves the in-memory article cache to preferences on every pause.
        SharedPreferences.getInstance().putArticleCache(InMemoryArticleCache.getAll())
    }

    override fun onSuccess(pushResult: PushResult) {
        // Each handled type launches its screen and returns; a null type or one not listed falls
        // through to the home screen with CLEAR_TOP.
        if (pushResult.resultType != null) {
            when (pushResult.resultType) {
                PushResult.Type.ARTICLE -> {
                    val article = pushResult.article
                    val featureId = article.contentID
                    val exitSection = getString(R.string.push_notification_content)
                    val uri = article.type
                    Launcher.launchDetailActivity(this, featureId, exitSection, uri,
                            article.type == 11)
                    return

                }
                PushResult.Type.SUB_SECTION_URL, PushResult.Type.SECTION_URL -> {
                    val navigationMenu = NavigationMenu()
                    navigationMenu.setType("section")
                    navigationMenu.title = ""
                    // The section location is the manifest's section base URL with the push URL
                    // added through UrlHelper.addParams.
                    navigationMenu.location = UrlHelper.addParams(ManifestUtils.getInstance().manifest.appBaseUrls.section, pushResult.url)
                    Launcher.launchFeatureActivity(this, navigationMenu)
                    return
                }
                PushResult.Type.EXTERNAL_URL, PushResult.Type.IN_APP_URL -> {
                    Launcher.launchBrowserActivity(this, pushResult.url)
                    return
                }
                PushResult.Type.TVE_URL -> {
                    // When live TV is disabled, this case does nothing and returns without falling
                    // back to the home screen.
                    if (ManifestUtils.getInstance().manifest.tve.isTVLiveEnable) {
                        if (ManifestUtils.getInstance().manifest.tve.isTVLiveEnable) {
                            val intent = Intent(this, HomeActivity::class.java)
                            intent.putExtra("TVE_WATCH_LIVE_TV_NOW", true)
                            startActivity(intent)
                        }
                    }
                    return
                }
                PushResult.Type.WEATHER_HOME -> {
                    startActivity(Intent(this, HomeActivity::class.java).apply {
                        putExtra("GO_TO_WEATHER", true)
                        putExtra("WEATHER_HOME_PUSH", true)
                    })
                    return
                }
                PushResult.Type.INAPP_WEATHER -> {
                    startActivity(Intent(this, HomeActivity::class.java).apply {
                        putExtra("GO_TO_WEATHER", true)
                        putExtra("WEATHER_HOME_IN_APP", true)
                    })
                    return
                }
                PushResult.Type.NAVIGATION_ITEM -> {
                    startActivity(HomeActivity.getIntent(this, null, Intent.FLAG_ACTIVITY_CLEAR_TOP))
                    return
                }
                else -> {}
            }
        }

        // Missing or unhandled result type: open the home screen.
        startActivity(HomeActivity.getIntent(this, null, Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    override fun onFailure(type: PushFailureType, contentId: String?) {
        // A result that arrives after the activity started finishing shows no dialog.
        if (isFinishing) {
            return
        }
        showErrorDialog(type, contentId)
    }

    /**
     * Shows an error dialog for a push notification whose content could not be opened.
     * Returns null when no dialog is shown.
     */
    fun showErrorDialog(type: PushFailureType, contentId: String?): AlertDialog? {
        // The retry button on a network error fetches contentId again and passes the result back
        // to onSuccess or onFailure, so each failed retry shows a new dialog. Failure types not
        // listed here return null and show nothing.
        val dialog: AlertDialog?
        val alertDialogBuilder = AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
        when (type) {
            PushFailureType.NETWORK_ERROR -> {
                alertDialogBuilder.setTitle(getString(R.string.ua_alert_network_error_title))
                alertDialogBuilder.setMessage(getString(R.string.ua_alert_network_error_message))
                alertDialogBuilder.setPositiveButton(R.string.retry) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    ArticleUtils.fetchContentFromNetwork(contentId, object : ArticleUtils.ArticleUtilsListener {
                        override fun onSuccess(pushResult: PushResult) {
                            this@NbcActivity.onSuccess(pushResult)
                        }

                        override fun onFailure(t: Throwable?) {
                            this@NbcActivity.onFailure(PushFailureType.NETWORK_ERROR, contentId)
                        }

                        override fun onFailure(response: Response<*>?) {
                            this@NbcActivity.onFailure(PushFailureType.NETWORK_ERROR, contentId)
                        }

                    })
                }
                alertDialogBuilder.setNegativeButton(R.string.dismiss) { dialogInterface, _ -> dialogInterface.dismiss() }
            }
            PushFailureType.MALFORMED_URL, PushFailureType.ARTICLE_NOT_AVAILABLE -> {
                // Both content errors are tracked as the same analytics action before the dialog
                // is built.
                AnalyticsManager.getInstance()
                        .trackAction("click alert to homepage error", "news alert")
                alertDialogBuilder.setTitle(getString(R.string.ua_alert_no_article_title))
                alertDialogBuilder.setMessage(getString(R.string.ua_alert_no_article_message))
                alertDialogBuilder.setPositiveButton(R.string.ok_text) { dialogInterface, _ -> dialogInterface.dismiss() }
            }
            else -> return null
        }
        // Checked again because a retry callback can come back after the activity began finishing;
        // the button colours are set after show because the buttons only exist once the dialog is
        // created.
        if (!isFinishing) {
            val textColor = ContextCompat.getColor(this, R.color.blue)
            dialog = alertDialogBuilder.show()
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(textColor)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(textColor)
        } else {
            dialog = null
        }

        return dialog
    }

    // On API 23-25 the app language is forced into the override configuration
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // The range is inclusive, API 23 to 25; the language depends on whether the application id
        // contains "telemundo", and the country is always US.
        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT && Build.VERSION_CODES.N_MR1 >= Build.VERSION.SDK_INT) {
            val language = if (BuildConfig.APPLICATION_ID.contains("telemundo")) "es" else "en"
            overrideConfiguration?.setLocale(Locale(language, "US"))
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    companion object {
        /**
         * Preference key set by restartApplication, and the argument it compares to set isOngoing.
         */
        const val RELAUNCH_APPLICATION = "RELAUNCH_APPLICATION"
        /**
         * Toolbar styles passed to setContentView: FULL_TOOLBAR moves the content below a created
         * toolbar, and OVERLAY_TOOLBAR leaves the content under it.
         */
        const val FULL_TOOLBAR = 0
        const val OVERLAY_TOOLBAR = 1
    }
}
