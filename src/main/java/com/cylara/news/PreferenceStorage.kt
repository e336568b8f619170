package com.cylara.news

import com.cylara.news.settings.AppSettings

/** The app's stored user settings. */
typealias PreferenceStorage = AppSettings
