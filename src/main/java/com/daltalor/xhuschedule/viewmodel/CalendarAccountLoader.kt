/*
 * Queries calendar accounts as string-and-number pairs on the IO dispatcher, then passes them to
 * the listener.
 */
package com.daltalor.xhuschedule.viewmodel

import com.daltalor.xhuschedule.utils.CalendarUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vip.mystery0.tools.appContext

internal suspend fun loadCalendarAccounts(listener: (List<Pair<String, Long>>) -> Unit) {
    val context = appContext()
    val accountList = withContext(Dispatchers.IO) {
        CalendarUtils.queryAccountList(context)
    }
    // Switches to Main so the listener can touch UI state.
    withContext(Dispatchers.Main) {
        listener(accountList)
    }
}
