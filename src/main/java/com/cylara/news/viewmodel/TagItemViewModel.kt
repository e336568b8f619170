/*
 * Backs one alert toggle row driven either by a push tag or by a weather alert; each getter takes
 * the tag's fields when tag is set and otherwise falls back to twcAlert, so at least one of the
 * two must be non-null. The checked state comes from the UAirship channel tags for a tag, or from
 * SharedPreferences keys chosen by matching the alert title. onCheckedChanged writes the new state
 * back to that same store, also updating the stored Tag for tags, and records analytics unless the
 * row is shown during onboarding.
 */
package com.cylara.news.viewmodel

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.databinding.Bindable
import androidx.lifecycle.Observer
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.data.room.AlertTagRepository
import com.cylara.news.data.room.model.Tag
import com.cylara.news.interfaces.AlertCheckedCallback
import com.cylara.news.other.TwcAlertsViewModel
import com.cylara.news.utils.AlertUtils
import com.cylara.news.utils.SharedPreferences
import com.urbanairship.UAirship

class TagItemViewModel(
    private val context: Context, private val alertCallback :AlertCheckedCallback, private val tag: Tag?, private val twcAlert: TwcAlertsViewModel?
) {
    /**
     * When true, onCheckedChanged skips analytics tracking.
     */
    private var isFromOnBoarding: Boolean = false
    private val alertTagRepository= AlertTagRepository()
    /**
     * Changed only through setItemDividerVisibility and holds either VISIBLE or GONE.
     */
    private var dividerVisibility = View.VISIBLE


    val itemDividerVisibility: Int
        @Bindable get() = dividerVisibility

    val description: String?
        @Bindable get() = if (tag != null) tag.description else twcAlert!!.subtitle


    /**
     * GONE when the tag's description or the alert's subtitle is null or empty, otherwise VISIBLE.
     */
    val descriptionVisibility: Int
        @Bindable
        get() {
            if (tag != null) {
                if (tag.description.isNullOrEmpty()) {
                    return View.GONE
                }
            }
            if (twcAlert != null && twcAlert.subtitle.isNullOrEmpty()) {
                return View.GONE
            }
            return View.VISIBLE
        }

    val displayName: String?
        @Bindable get() = if (tag != null) tag.displayName else twcAlert!!.title


    /**
     * A tag counts as checked when its name is among the channel's current tags.
     */
    val isTagItemChecked: Boolean
        @Bindable
        get() {
            return if (tag != null) {
                val urbanAirship = UAirship.shared()
                val tags = urbanAirship.channel.tags
                tags.contains(tag.name)
            } else {
                isTwcAlertChecked
            }
        }

    /**
     * Follows the app-wide notification permission, so every row turns disabled together when
     * notifications are off.
     */
    val isTagItemEnabled: Boolean
        @Bindable
        get() {
            val notificationManager = NotificationManagerCompat.from(context)
            return notificationManager.areNotificationsEnabled()
        }

    /**
     * Gray replaces the alert tag color whenever notifications are off.
     */
    val tagItemColor: Int
        @Bindable
        get() {
            var color = ContextCompat.getColor(context, R.color.alert_tag_color)
            if (!isTagItemEnabled) color = Color.GRAY
            return color
        }

    /**
     * Matches the alert title case-insensitively against three localized titles; severe weather
     * and precipitation default to on, lightning defaults to off, and a title matching none of
     * them counts as checked.
     */
    private val isTwcAlertChecked: Boolean
        get() {
            var isChecked = true
            val prefs = SharedPreferences.getInstance()
            if (twcAlert!!.title.equals(
                    context.getString(R.string.severe_weather_alerts_title),
                    ignoreCase = true
                )
            ) {
                isChecked = prefs.getBoolean(AlertUtils.ALERT_NWS, true)
            } else if (twcAlert.title.equals(
                    context.getString(R.string.lightning_alerts_title),
                    ignoreCase = true
                )
            ) {
                isChecked = prefs.getBoolean(AlertUtils.ALERT_LIGHTNING, false)
            } else if (twcAlert.title.equals(
                    context.getString(R.string.precipitation_alerts_title),
                    ignoreCase = true
                )
            ) {
                isChecked = prefs.getBoolean(AlertUtils.ALERT_PRECIPITATION, true)
            }
            return isChecked
        }

    fun setIsFromOnBoarding(isFromOnBoarding: Boolean) {
        this.isFromOnBoarding = isFromOnBoarding
    }

    fun setItemDividerVisibility(isVisible: Boolean) {
        dividerVisibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * For a tag, the channel tag edit is applied first and the local Tag update is posted to the
     * main looper, because it registers a LiveData observer there; for a weather alert only the
     * preference is written.
     */
    fun onCheckedChanged(buttonView: View?, isChecked: Boolean) {
        if (tag != null) {
            val tagName = tag.name
            val urbanAirship = UAirship.shared()
            val tagsEditor = urbanAirship.channel.editTags()
            if (isChecked) {
                tagsEditor.addTag(tagName)
            } else {
                tagsEditor.removeTag(tagName)
            }
            tagsEditor.apply()
            Handler(Looper.getMainLooper()).post {
                updateTagRepository(isChecked)
            }
        } else {
            updateAlertPreferences(isChecked)
        }
        // Onboarding toggles are not tracked; every other toggle sends toggle on or toggle off
        // under the same screen name.
        if (!isFromOnBoarding) {
            val action = if (isChecked) "toggle on" else "toggle off"
            val screenName = "alerts segment toggle"
            AnalyticsManager.getInstance().trackAction(action, screenName)
        }

    }

    /**
     * Reads the stored Tag once: the observer removes itself on its first value, then saves that
     * tag with the new preference, and a null result writes nothing.
     */
    private fun updateTagRepository(isChecked: Boolean) {
        val tagsLiveData = alertTagRepository.findTagById(tag?.id!!.toInt().toString())
        val alertTagObserver= object : Observer<Tag> {
                override fun onChanged(currentTag: Tag?) {
                    tagsLiveData.removeObserver(this)
                    if (currentTag != null) {
                        currentTag.userPreferenceEnable = isChecked
                        alertTagRepository.saveTag(currentTag)
                    }
                }
            }
        tagsLiveData.observeForever(alertTagObserver)
    }

    /**
     * Uses the same title matching and keys as isTwcAlertChecked, so a title matching none of the
     * three stores nothing.
     */
    private fun updateAlertPreferences(isChecked: Boolean) {
        val prefs = SharedPreferences.getInstance()
        if (twcAlert!!.title.equals(
                context.getString(R.string.severe_weather_alerts_title),
                ignoreCase = true
            )
        ) {
            prefs.put(AlertUtils.ALERT_NWS, isChecked)
        } else if (twcAlert.title.equals(
                context.getString(R.string.lightning_alerts_title),
                ignoreCase = true
            )
        ) {
            prefs.put(AlertUtils.ALERT_LIGHTNING, isChecked)
        } else if (twcAlert.title.equals(
                context.getString(R.string.precipitation_alerts_title),
                ignoreCase = true
            )
        ) {
            prefs.put(AlertUtils.ALERT_PRECIPITATION, isChecked)
        }
    }
    /**
     * Each call returns a new listener that forwards any click to alertCallback.
     */
    fun onClickItem(): View.OnClickListener {
        return View.OnClickListener{
           alertCallback.onAlertItemClicked()
        }
    }
}
