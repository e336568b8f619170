/*
 * Mutable holder for a module index, article index and item view type.
 */
package com.cylara.news.weather.forecast

class DataIndex(
    var moduleIndex: Int,
    var articleIndex: Int,
    var itemViewType: Int
)
