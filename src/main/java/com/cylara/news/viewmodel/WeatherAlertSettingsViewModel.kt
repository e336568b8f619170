/*
 * Holds three weather alert switches as bindable flags; each setter stores the value and then
 * calls notifyChange so bindings re-read them.
 */
package com.cylara.news.viewmodel

import androidx.databinding.Bindable

class WeatherAlertSettingsViewModel : NbcViewModel() {
    /**
     * All three start false until assigned.
     */
    var isLightningAlert = false
        @Bindable get
        set(value) {
            field = value
            notifyChange()
        }

    var isPrecipitationAlert = false
        @Bindable get
        set(value) {
            field = value
            notifyChange()
        }

    var isNwsAlert = false
        @Bindable get
        set(value) {
            field = value
            notifyChange()
        }
}
