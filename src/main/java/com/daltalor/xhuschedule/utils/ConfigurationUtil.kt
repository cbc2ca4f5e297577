package com.daltalor.xhuschedule.utils

import com.daltalor.xhuschedule.viewmodel.appSharedPreferences

/**
 * isUserAPIEnabled is true when the setting was never stored.
 */
object ConfigurationUtil {
    /** Whether logins go through the user API (RSA) rather than the cloud's origin login. */
    fun isUserAPIEnabled(): Boolean = appSharedPreferences.getBoolean("userAPIEnabled", true)
}
