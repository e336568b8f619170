/*
 * Gives a base Fragment a refreshable root layout, shortcuts to the host NbcActivity and app
 * singletons, and a runtime-permission flow. A subclass calls requestRuntimePermission or
 * requestTveLocationPermission. These store the listener and then either report a grant at once or
 * ask the system. The system's answer comes back through onRequestPermissionsResult, which picks a
 * PermissionUtils handler by request code and passes it the stored listener. Only one listener is
 * kept, so a newer request replaces one still waiting for an answer.
 */
package com.cylara.news.fragment

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.cylara.news.activity.NbcActivity
import com.cylara.news.other.Global
import com.cylara.news.utils.PermissionUtils
import com.cylara.news.utils.SharedPreferences
import com.cylara.news.view.NbcLayout

@Suppress("unused", "UNUSED_PARAMETER")
open class NbcFragment: Fragment() , NbcLayout.OnRefreshListener {

    private var nbcLayout: NbcLayout? = null
    private var permissionListener: PermissionUtils.PermissionListener? = null
    private var userVisibleHint: Boolean = true
    private var menuVisibility : Boolean = true

    open fun onScrollToTop() {}

    open fun onBackPressed(): Boolean {
        return false
    }
    
    /**
     * Needs an attached NbcActivity host, or the !! throws. The layout reports refreshes to this
     * fragment's onRefresh, which subclasses override, and it starts with retry disabled.
     */
    fun createRootView(): NbcLayout {
        nbcLayout = NbcLayout(nbcActivity!!).also {
            it.setRefreshListener(this)
            it.disableRetryButton()
        }
        return nbcLayout!!
    }

    /**
     * Does nothing before createRootView has run, because nbcLayout is still null.
     */
    fun enableRetryButton() {
        nbcLayout?.enableRetryButton()
    }

    fun enableAlertMessage(message: String) {
        nbcLayout?.enableAlertMessage(message)
    }

    override fun onRefresh() {}

    protected fun getColor(colorRId: Int) = ContextCompat.getColor(context!!, colorRId)

    protected fun hasPermission(permission: String): Boolean {
        return activity != null &&
                ContextCompat.checkSelfPermission(activity!!, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Does nothing at all when there is no NbcActivity host; the listener is neither stored nor
     * called.
     */
    protected fun requestRuntimePermission(permission: String, requestCode: Int, listener: PermissionUtils.PermissionListener) {
        if (nbcActivity != null) {
            permissionListener = listener
            if (ContextCompat.checkSelfPermission(nbcActivity!!, permission) != PackageManager.PERMISSION_GRANTED) {
                // When a rationale is due, the system request goes out only after the rationale
                // dialog reports back, whatever its response was.
                if (shouldShowRequestPermissionRationale(permission)) {
                    PermissionUtils.showPermissionRationaleDialog(activity, childFragmentManager, permission,
                        object : NbcDialogFragment.OnDialogResultListener {
                            override fun onResult(callerId: Int, response: Boolean, argument: Any?) {
                                requestPermissions(arrayOf(permission), requestCode)
                            }
                        }
                    )
                } else {
                    requestPermissions(arrayOf(permission), requestCode)
                }
            } else {
                listener.onPermissionGranted(permission)
            }
        }
    }

    protected fun requestTveLocationPermission(listener: PermissionUtils.PermissionListener) {
        if (nbcActivity != null) {
            permissionListener = listener
            if (ContextCompat.checkSelfPermission(nbcActivity!!, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Stores the rationale state as it was before the request in PermissionUtils, and
                // then sends request code 17.
                PermissionUtils.setShowedRationale(shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION))
                requestPermissions(arrayOf(ACCESS_FINE_LOCATION), 17)
            } else {
                listener.onPermissionGranted(ACCESS_FINE_LOCATION)
            }
        }
    }
    
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty result, as on an interrupted request, is ignored and the listener is not
        // called. Only the first permission and its result are examined.
        if (grantResults.isNotEmpty()) {
            // True only when the first permission was denied and the system would still show a
            // rationale for it.
            val shouldShowRationale = grantResults[0] == PackageManager.PERMISSION_DENIED && shouldShowRequestPermissionRationale(permissions[0])

            // Codes other than 12 to 15 and 17 reach no handler.
            when (requestCode) {
                // storage permission requests
                14, 15 ->
                    PermissionUtils.handleStoragePermissionResponse(permissions, grantResults, shouldShowRationale, permissionListener)

                // location permission requests
                12, 13, 17 ->
                    PermissionUtils.handleLocationPermissionResponse(permissions, grantResults, shouldShowRationale, permissionListener)
            }
        }
    }

    /**
     * The as-cast gives null while the fragment is detached, but throws ClassCastException under
     * another activity type. JvmName keeps this getter from clashing with getNbcActivity on the
     * JVM.
     */
    @get:JvmName("nbcActivityRef") protected val nbcActivity: NbcActivity? get() = activity as NbcActivity?
    protected fun getNbcActivity(): NbcActivity? = nbcActivity
    /**
     * Each access fetches the singleton again instead of caching it.
     */
    protected val global: Global get() = Global.getInstance()
    protected val sharedPreference: SharedPreferences get() = SharedPreferences.getInstance()

    /**
     * The local copy starts at true, and getUserVisibleHint returns it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisibleHint = isVisibleToUser
    }

    override fun getUserVisibleHint(): Boolean {
        return userVisibleHint
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        menuVisibility = menuVisible
    }

    fun getMenuVisibility(): Boolean {
        return menuVisibility
    }
}
