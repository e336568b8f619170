/*
 * Each row holder sets only the inputs its row uses, and every setter calls notifyChange so all
 * bound getters are read again. Visibility getters return View constants, and colours, fonts and
 * texts are resolved from the Context that the layout passes in. Delete mode is the shared switch:
 * it hides the current location's content, the selector bars and the alert icons, shows delete
 * icons, and greys out rows that cannot be deleted.
 */
package com.cylara.news.viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.cylara.news.R
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.enums.TwcLocationType
import com.cylara.news.utils.AlertUtils

/**
 * Row model of the Manage Locations list: the current location row, the saved location rows and
 * the add-location row. Holders set the location and the list state; the bound layouts read the
 * getters below, which are recomputed on every notifyChange().
 */
class LocationViewModel : NbcViewModel() {

    /**
     * Location of a saved location row.
     */
    var location: TwcLocation? = null
        set(value) {
            field = value
            notifyChange()
        }

    /**
     * Whether a home / work location is stored (add-location row).
     */
    var isHomeSet: Boolean = false
        set(value) {
            field = value
            notifyChange()
        }

    var isWorkSet: Boolean = false
        set(value) {
            field = value
            notifyChange()
        }

    /**
     * Only the current-location getters read this, while the saved-row getters read location
     * instead.
     */
    private var currentLocation: TwcLocation? = null
    private var isInDeleteMode: Boolean = false
    /**
     * Row count of the list, used only by dividerVisibility.
     */
    private var totalCount: Int = 0

    fun setCurrentLocation(currentLocation: TwcLocation?) {
        this.currentLocation = currentLocation
        notifyChange()
    }

    fun setDelete(isDelete: Boolean) {
        isInDeleteMode = isDelete
        notifyChange()
    }

    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount
        notifyChange()
    }

    /**
     * The alert getters need this app-wide notification switch on as well as the location's own
     * alert flag.
     */
    fun isNotificationPermissionON(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Alert switches can be used outside delete mode only.
     */
    fun isMarketLocationEnabled(): Boolean {
        return !isInDeleteMode
    }

    // ---- current location row ----

    /**
     * The current location row shows its enabled layout for a usable current location and the
     * "location off" layout otherwise.
     */
    fun getCurrentLocationLayoutVisibility(): Int {
        // This and the next getter test the same condition, so exactly one of the two layouts is
        // visible. A null current location counts as unusable.
        return if (currentLocation?.isValidLocation == true) View.VISIBLE else View.GONE
    }

    fun getDisableLocationLayoutVisibility(): Int {
        return if (currentLocation?.isValidLocation == true) View.GONE else View.VISIBLE
    }

    /**
     * The current location cannot be deleted, so its content is hidden in delete mode.
     */
    fun getCurrentLocationVisibility(): Int {
        return if (isInDeleteMode) View.GONE else View.VISIBLE
    }

    fun getCurrentLocationName(context: Context): String {
        // Shows the generic current-location label until a location is set.
        return currentLocation?.toString(context) ?: context.getString(R.string.current_location)
    }

    fun getCurrentLocationFontColour(context: Context): Int {
        return getFontColour(context, currentLocation)
    }

    fun getSelectedCurrentLocationFont(context: Context): String {
        return getFont(context, currentLocation)
    }

    fun getCurrentLocationGpsArrow(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, R.drawable.current_location_icon)
    }

    fun isCurrentLocationAlertsOn(context: Context): Boolean {
        // All three must hold: the location's alert flag, app notifications allowed, and
        // AlertUtils reporting current-location alerts. A null location gives false.
        return currentLocation?.isAlertOn == true && isNotificationPermissionON(context) &&
                AlertUtils(context).hasCurrentLocationTwcAlerts()
    }

    fun selectorViewVisibility(): Int {
        return getSelectorVisibility(currentLocation)
    }

    // ---- saved location rows ----

    fun getLocationName(context: Context): String {
        // A row without a location shows an empty name rather than a placeholder.
        return location?.toString(context) ?: ""
    }

    fun getLocationNameFontColour(context: Context): Int {
        return getFontColour(context, location)
    }

    fun getSelectedLocationFont(context: Context): String {
        return getFont(context, location)
    }

    /**
     * Label under the name of the home and work locations; empty for the others. The app has no
     * strings of its own for these two words, so the platform's localized "Home" / "Work" address
     * labels are used.
     */
    fun getLocationType(context: Context): String {
        return when (location?.locationTypeEnum) {
            TwcLocationType.HOME -> StructuredPostal.getTypeLabel(context.resources, StructuredPostal.TYPE_HOME, null).toString()
            TwcLocationType.WORK -> StructuredPostal.getTypeLabel(context.resources, StructuredPostal.TYPE_WORK, null).toString()
            else -> ""
        }
    }

    fun getLocationTypeFontColour(context: Context): Int {
        return ContextCompat.getColor(context, R.color.ui_gray_medium)
    }

    /**
     * Visible exactly when getLocationType returns text, which happens only for home and work
     * rows.
     */
    fun shouldShowLocationType(context: Context): Int {
        return if (getLocationType(context).isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun isAlertsOn(context: Context): Boolean {
        return location?.isAlertOn == true && isNotificationPermissionON(context) &&
                AlertUtils(context).hasLocationTwcAlerts()
    }

    fun selectorSavedLocationViewVisibility(): Int {
        return getSelectorVisibility(location)
    }

    /**
     * The market location cannot be deleted, so it gets no delete icon.
     */
    fun showDeleteIcon(): Int {
        // A null location has no type, which is not MARKET, so a row without a location still gets
        // the icon in delete mode.
        return if (isInDeleteMode && location?.locationTypeEnum != TwcLocationType.MARKET) View.VISIBLE else View.GONE
    }

    fun showAlertIcon(): Int {
        return if (isInDeleteMode) View.GONE else View.VISIBLE
    }

    /**
     * A single row has nothing to divide from.
     */
    fun dividerVisibility(): Int {
        return if (totalCount > 1) View.VISIBLE else View.GONE
    }

    // ---- add location row ----

    fun getHomeLocationText(context: Context): String {
        // Picks the set or update wording from the isHomeSet flag that the holder stores.
        // getWorkLocationText does the same with isWorkSet.
        return context.getString(if (isHomeSet) R.string.update_home_location else R.string.set_home_location)
    }

    fun getWorkLocationText(context: Context): String {
        return context.getString(if (isWorkSet) R.string.update_work_location else R.string.set_work_location)
    }

    // ---- shared ----

    /**
     * The selected location is marked by its selector bar, except in delete mode.
     */
    private fun getSelectorVisibility(location: TwcLocation?): Int {
        // INVISIBLE keeps the bar's space in the layout, whereas GONE would give it up.
        return if (!isInDeleteMode && location?.isSelectedLocation == true) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Rows that delete mode leaves untouched are greyed out while it is on.
     */
    private fun getFontColour(context: Context, location: TwcLocation?): Int {
        // A null location counts as not deletable. With delete mode on, a market row, the
        // current-location row or a row with no location turns light gray, while home, work and
        // other saved rows stay black. With delete mode off, every row is black.
        val deletable = location != null && location.locationTypeEnum != TwcLocationType.MARKET &&
                location.locationTypeEnum != TwcLocationType.CURRENT_LOCATION
        val colour = if (isInDeleteMode && !deletable) R.color.light_gray else R.color.black
        return ContextCompat.getColor(context, colour)
    }

    /**
     * Uses the same test as getSelectorVisibility, so the medium font and the selector bar always
     * appear together.
     */
    private fun getFont(context: Context, location: TwcLocation?): String {
        return context.getString(
            if (!isInDeleteMode && location?.isSelectedLocation == true) R.string.roboto_medium else R.string.roboto
        )
    }
}
