/*
 * Turns runtime-permission results into PermissionListener calls and shows the dialogs around a
 * request. The storage and location handlers differ only in how they decide that a denial is
 * permanent; both then go through dispatch. Location relies on shared state: the caller sets
 * showedRationale before the request, and the location handler reads it and clears it. The dialogs
 * use NbcDialogFragment under fixed tags, and startInstalledAppDetailsActivity opens the settings
 * page that the denied dialog refers to.
 */
package com.cylara.news.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.FragmentManager
import com.cylara.news.R
import com.cylara.news.fragment.NbcDialogFragment
import kotlin.jvm.JvmStatic

/**
 * Runtime-permission helpers: routing a request result to a PermissionListener and the
 * rationale / "denied, open settings" dialogs.
 */
object PermissionUtils {

    /**
     * For a non-empty result, dispatch calls exactly one of these methods.
     */
    interface PermissionListener {
        fun onPermissionGranted(permission: String)

        /**
         * isDeniedPermanently: the system will not ask again, only the app settings can grant it.
         */
        fun onPermissionDenied(permission: String, isDeniedPermanently: Boolean)

        /**
         * For requests of several permissions at once.
         */
        fun onPermissionDenied(permissions: Array<String>, isDeniedPermanently: Boolean)
    }

    /**
     * Tags under which the dialogs are shown in the fragment manager.
     */
    private const val RATIONALE_DIALOG_TAG = "permission_rationale_dialog"
    private const val DENIED_DIALOG_TAG = "permission_denied_dialog"

    /**
     * Whether the rationale applied just before the last location request was made.
     */
    private var showedRationale = false

    @JvmStatic
    fun setShowedRationale(showedRationale: Boolean) {
        // Set by the caller before a location request. It is one value for the whole process and
        // stays until the next location result clears it.
        this.showedRationale = showedRationale
    }

    /**
     * A storage denial is permanent when the system no longer offers the rationale.
     */
    @JvmStatic
    fun handleStoragePermissionResponse(permissions: Array<out String>, grantResults: IntArray,
                                        shouldShowRationale: Boolean, listener: PermissionListener?) {
        // Example: after a denial with "don't ask again", shouldShowRationale is false and the
        // denial is reported as permanent; after a plain denial it is true and the denial is
        // plain.
        dispatch(permissions, grantResults, !shouldShowRationale, listener)
    }

    /**
     * A location denial is permanent when the rationale applied neither before the request nor
     * after it, i.e. the system answered without showing its dialog. Right after the user first
     * picks "don't ask again" the denial is reported as a plain one.
     */
    @JvmStatic
    fun handleLocationPermissionResponse(permissions: Array<out String>, grantResults: IntArray,
                                         shouldShowRationale: Boolean, listener: PermissionListener?) {
        // Traced: on a first request there was no rationale before, and a denial leaves
        // shouldShowRationale true, so the denial is plain. On a request after the rationale,
        // showedRationale is true, so the denial is plain even if "don't ask again" was picked. On
        // a later request there was no rationale before and shouldShowRationale is false, so the
        // denial is permanent.
        val deniedPermanently = !shouldShowRationale && !showedRationale
        // Cleared on every result, so one rationale counts only for the request it preceded.
        showedRationale = false
        dispatch(permissions, grantResults, deniedPermanently, listener)
    }

    private fun dispatch(permissions: Array<out String>, grantResults: IntArray, deniedPermanently: Boolean,
                         listener: PermissionListener?) {
        // A cancelled request delivers empty arrays, and then nothing is reported; a null listener
        // likewise gets nothing.
        if (listener == null || permissions.isEmpty() || grantResults.isEmpty()) return
        // A permission without a matching grant result counts as denied.
        val denied = permissions.filterIndexed { index, _ ->
            grantResults.getOrElse(index) { PackageManager.PERMISSION_DENIED } != PackageManager.PERMISSION_GRANTED
        }
        when {
            // When all are granted, only the first permission is named, even for a request of
            // several.
            denied.isEmpty() -> listener.onPermissionGranted(permissions[0])
            // Example: [FINE, COARSE] with [GRANTED, DENIED] goes to the array overload with only
            // COARSE; a request of one permission uses the string overload.
            permissions.size == 1 -> listener.onPermissionDenied(permissions[0], deniedPermanently)
            else -> listener.onPermissionDenied(denied.toTypedArray(), deniedPermanently)
        }
    }

    /**
     * One-button dialog explaining why the permission is needed; the listener hears when it is
     * closed.
     */
    @JvmStatic
    fun showPermissionRationaleDialog(activity: Activity?, fragmentManager: FragmentManager, permission: String,
                                      listener: NbcDialogFragment.OnDialogResultListener?) {
        // A null activity shows nothing and never calls the listener.
        if (activity == null) return
        val dialog = NbcDialogFragment()
        dialog.arguments = Bundle().apply {
            putInt(NbcDialogFragment.TYPE, NbcDialogFragment.TYPE_ALERT_WITH_POSITIVE_BUTTON)
            // Every permission other than fine or coarse location gets the storage text.
            putString(NbcDialogFragment.MESSAGE, activity.getString(
                if (isLocation(permission)) R.string.permission_rationale_location else R.string.permission_rationale_storage))
        }
        dialog.setOnDialogResultListener(listener)
        dialog.show(fragmentManager, RATIONALE_DIALOG_TAG)
    }

    /**
     * Two-button dialog saying the permission was denied for good; its positive button ("Settings")
     * reports NbcDialogFragment.POSITIVE_DIALOG_BUTTON_ID with response true.
     */
    @JvmStatic
    fun showPermissionDeniedDialog(activity: Activity?, permission: String, fragmentManager: FragmentManager,
                                   listener: NbcDialogFragment.OnDialogResultListener?) {
        if (activity == null) return
        val dialog = NbcDialogFragment()
        dialog.arguments = Bundle().apply {
            putInt(NbcDialogFragment.TYPE, NbcDialogFragment.TYPE_ALERT_WITH_POSITIVE_NEGATIVE_BUTTON)
            putString(NbcDialogFragment.MESSAGE, activity.getString(
                if (isLocation(permission)) R.string.permission_denied_location else R.string.permission_denied_storage))
            // Only the positive label is set, so the negative button keeps the dialog's default
            // text.
            putString(NbcDialogFragment.BUTTON_TEXT_POSITIVE, activity.getString(R.string.settings))
        }
        dialog.setOnDialogResultListener(listener)
        dialog.show(fragmentManager, DENIED_DIALOG_TAG)
    }

    /**
     * Opens the system settings page of this app, where the permission can be granted.
     */
    @JvmStatic
    fun startInstalledAppDetailsActivity(activity: Activity?) {
        if (activity == null) return
        // The "package:" uri with the app's own package name opens its details page directly.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        // NEW_TASK starts the settings page in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    private fun isLocation(permission: String) =
        permission == Manifest.permission.ACCESS_FINE_LOCATION || permission == Manifest.permission.ACCESS_COARSE_LOCATION
}
