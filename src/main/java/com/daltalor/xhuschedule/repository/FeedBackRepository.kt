/*
 * Keeps one fbToken per username in its own preferences file, written asynchronously by apply(). A
 * null token removes that username's entry.
 */
package com.daltalor.xhuschedule.repository

import android.content.Context
import com.daltalor.xhuschedule.model.Student
import vip.mystery0.tools.appContext

class FeedBackRepository {
    private val preferences by lazy { appContext().getSharedPreferences("fbToken", Context.MODE_PRIVATE) }

    /** Keeps the fbToken that the student's login answered. */
    fun saveFbToken(student: Student, fbToken: String?) {
        preferences.edit().putString(student.username, fbToken).apply()
    }
}
