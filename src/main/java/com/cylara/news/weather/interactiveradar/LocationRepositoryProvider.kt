/*
 * Factory that builds a new TwcLocationRepository on every call instead of sharing one instance.
 */
package com.cylara.news.weather.interactiveradar

import com.cylara.news.data.room.TwcLocationRepository

object LocationRepositoryProvider : () -> TwcLocationRepository {
    override fun invoke(): TwcLocationRepository {
        return TwcLocationRepository()
    }
}
