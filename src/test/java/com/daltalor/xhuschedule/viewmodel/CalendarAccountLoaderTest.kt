/*
 * Checks that loadCalendarAccounts reads the calendars from a provider registered under
 * CalendarContract.AUTHORITY. The load helper starts it on an IO coroutine and waits until the
 * callback has delivered a list. The test compares that list before and after two calendars are
 * inserted.
 */
package com.daltalor.xhuschedule.viewmodel

import android.content.ContentValues
import android.os.Looper
import android.provider.CalendarContract.AUTHORITY
import android.provider.CalendarContract.Calendars
import com.daltalor.xhuschedule.AppTest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stubs.StandInCalendarProvider

class CalendarAccountLoaderTest : AppTest() {
    private fun load(): List<Pair<String, Long>> {
        var accounts: List<Pair<String, Long>>? = null
        GlobalScope.launch(Dispatchers.IO) {
            loadCalendarAccounts {
                // Checks that the callback arrives on the main looper, even though the load was
                // started on Dispatchers.IO.
                assertTrue(Looper.myLooper() == Looper.getMainLooper())
                accounts = it
            }
        }
        waitFor { accounts != null }
        return accounts!!
    }

    @Test
    fun loadsTheDeviceCalendars() {
        Robolectric.setupContentProvider(StandInCalendarProvider::class.java, AUTHORITY)
        assertEquals(emptyList<Pair<String, Long>>(), load())
        listOf("Personal", "Work").forEach {
            RuntimeEnvironment.getApplication().contentResolver.insert(Calendars.CONTENT_URI,
                ContentValues().apply { put(Calendars.CALENDAR_DISPLAY_NAME, it) })
        }
        // The ids 1 and 2 follow the insert order, because the provider gives each row the count
        // of stored rows plus one.
        assertEquals(listOf(Pair("Personal", 1L), Pair("Work", 2L)), load())
    }
}
