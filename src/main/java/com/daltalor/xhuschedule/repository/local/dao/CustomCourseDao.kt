/*
 * Maps Course objects to and from the custom_course table of the shared SQLiteDatabase. Every call
 * switches to Dispatchers.IO. Reads go through the Cursor.map, string and int helpers in
 * StudentDao.kt and come back ordered by id. Inserts write the new row id back into the Course
 * they were given.
 */
package com.daltalor.xhuschedule.repository.local.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.daltalor.xhuschedule.model.Course
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads and writes the custom courses off the main thread. */
class CustomCourseDao(private val db: SQLiteDatabase) {
    /**
     * id is left out so AUTOINCREMENT chooses it on insert and an update never rewrites it.
     */
    private fun Course.values() = ContentValues().apply {
        put("student_id", studentID)
        put("name", name)
        put("teacher", teacher)
        put("location", location)
        put("weeks", weeks)
        put("day", day)
        put("time", time)
    }

    private suspend fun queryCourses(selection: String?, vararg args: String): List<Course> = withContext(Dispatchers.IO) {
        // use closes the cursor even when mapping a row throws.
        db.query("custom_course", null, selection, args, null, null, "id").use { cursor ->
            cursor.map {
                Course(string("student_id"), string("name"), string("teacher"), string("location"), string("weeks"), int("day"), string("time"), int("id"))
            }
        }
    }

    suspend fun getAll(): List<Course> = queryCourses(null)

    suspend fun getByStudent(username: String): List<Course> = queryCourses("student_id = ?", username)

    suspend fun insert(course: Course) = withContext(Dispatchers.IO) {
        // insertOrThrow throws SQLException on a constraint failure instead of returning -1.
        course.id = db.insertOrThrow("custom_course", null, course.values()).toInt()
    }

    suspend fun update(course: Course) = withContext(Dispatchers.IO) {
        // Matches by id. AUTOINCREMENT ids start at 1, so a Course whose id is still 0 updates no
        // row.
        db.update("custom_course", course.values(), "id = ?", arrayOf(course.id.toString()))
    }

    suspend fun delete(course: Course) = withContext(Dispatchers.IO) {
        db.delete("custom_course", "id = ?", arrayOf(course.id.toString()))
    }

    /** Replaces the student's courses with [courseList] in one transaction. */
    suspend fun replaceByStudent(username: String, courseList: List<Course>) = withContext(Dispatchers.IO) {
        db.beginTransaction()
        try {
            db.delete("custom_course", "student_id = ?", arrayOf(username))
            courseList.forEach {
                // Each course is rewritten to this username and given its new row id, so the
                // caller's list mirrors the stored rows.
                it.studentID = username
                it.id = db.insertOrThrow("custom_course", null, it.values()).toInt()
            }
            db.setTransactionSuccessful()
        } finally {
            // If setTransactionSuccessful was not reached, endTransaction rolls back, so an insert
            // that throws restores the old courses.
            db.endTransaction()
        }
    }
}
