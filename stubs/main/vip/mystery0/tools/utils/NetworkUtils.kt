// Stand-in for the maker's own tools library (not served): written from the callers in this project.
package vip.mystery0.tools.utils

import android.net.ConnectivityManager
import vip.mystery0.tools.appContext

object NetworkUtils {
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean =
        appContext().getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
}
