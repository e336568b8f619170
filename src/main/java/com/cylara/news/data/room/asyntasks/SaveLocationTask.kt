/*
 * Inserts one location on an AsyncTask background thread after copying its isAlertsAllowed flag
 * into isAlertOn, so the stored alert state equals that flag; nothing reports completion.
 */
package com.cylara.news.data.room.asyntasks

import android.os.AsyncTask
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.data.room.dao.LocationDao
import com.cylara.news.data.room.model.weather.TwcLocation

class SaveLocationTask(private val location: TwcLocation) : AsyncTask<Void, Void, Void>() {

    private val locationDao: LocationDao = NbcRoomDatabase.instance.locationDao()

    override fun doInBackground(vararg aVoid: Void): Void? {
        location.isAlertOn = location.isAlertsAllowed
        locationDao.insert(location)
        return null
    }
}
