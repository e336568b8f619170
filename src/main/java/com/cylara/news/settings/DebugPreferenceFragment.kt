package com.cylara.news.settings

import com.cylara.news.settings.dev.DevelopmentSettingsActivity

/** The debug preferences shown by DebugSettingsFragment: the development settings list. */
typealias DebugPreferenceFragment = DevelopmentSettingsActivity.DevSettingsPreferenceFragment
