/*
 * Lists the device's calendars through the CalendarContract provider, reusing the Cursor.map
 * helper from the DAOs.
 */
package com.daltalor.xhuschedule.utils

import android.content.Context
import android.provider.CalendarContract
import com.daltalor.xhuschedule.repository.local.dao.map

object CalendarUtils {
    /** Each of the device's calendars, as its name and id. */
    fun queryAccountList(context: Context): List<Pair<String, Long>> {
        // The projection's order fixes the column indexes 0 and 1 read below.
        val projection = arrayOf(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars._ID)
        // A null cursor from the resolver gives an empty list instead of an error.
        return context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, projection, null, null, null)
            ?.use { cursor -> cursor.map { Pair(getString(0), getLong(1)) } } ?: emptyList()
    }
}
