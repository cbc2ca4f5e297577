package com.daltalor.xhuschedule.interceptor

import android.content.Context
import vip.mystery0.tools.appContext

/** Keeps the cookie that each account's login answered, per host. */
object CookieManger {
    /**
     * Lazy, so the preferences file is opened on the first save, not when the object loads.
     */
    private val preferences by lazy { appContext().getSharedPreferences("cookie", Context.MODE_PRIVATE) }

    fun saveCookie(username: String, host: String, cookie: String?) {
        // The key is "username@host". A null cookie removes that entry.
        preferences.edit().putString("$username@$host", cookie).apply()
    }
}
