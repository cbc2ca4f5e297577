package com.daltalor.xhuschedule.viewmodel

import android.content.Context
import android.content.SharedPreferences
import vip.mystery0.tools.appContext

/** The app's stored settings. */
val appSharedPreferences: SharedPreferences
    get() = appContext().getSharedPreferences("settings", Context.MODE_PRIVATE)

/** The school year chosen in the settings, empty when unset. */
val SharedPreferences.year: String
    get() = getString("year", null) ?: ""

/** The term chosen in the settings, empty when unset. */
val SharedPreferences.term: String
    get() = getString("term", null) ?: ""

/**
 * Reads a string resource through the app context, for code that holds no Context.
 */
internal fun getString(resId: Int): String = appContext().getString(resId)
