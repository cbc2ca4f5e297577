/*
 * Maps Student and StudentInfo objects to the student and student_info tables, running each call
 * on Dispatchers.IO. The single-row lookups take the first row of an id-ordered query, and inserts
 * write the new row id back into the object. The file also holds the Cursor helpers that both DAOs
 * and CalendarUtils use to turn query rows into lists.
 */
package com.daltalor.xhuschedule.repository.local.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.daltalor.xhuschedule.model.Student
import com.daltalor.xhuschedule.model.StudentInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads and writes the accounts and their infos off the main thread. */
class StudentDao(private val db: SQLiteDatabase) {
    private suspend fun queryStudents(selection: String?, vararg args: String): List<Student> = withContext(Dispatchers.IO) {
        db.query("student", null, selection, args, null, null, "id").use { cursor ->
            cursor.map {
                // is_main is stored as 1 or 0, so only 1 reads back as true.
                Student(string("username"), string("password"), int("id"), string("student_key"), int("is_main") == 1, string("student_name"))
            }
        }
    }

    /**
     * id is left out so AUTOINCREMENT sets it, and updates select on it instead.
     */
    private fun Student.values() = ContentValues().apply {
        put("username", username)
        put("password", password)
        put("student_key", key)
        put("is_main", if (isMain) 1 else 0)
        put("student_name", studentName)
    }

    suspend fun getAllStudents(): List<Student> = queryStudents(null)

    /**
     * If several rows have is_main = 1, the lowest id wins; with none, the result is null.
     */
    suspend fun getMainStudent(): Student? = queryStudents("is_main = 1").firstOrNull()

    suspend fun getStudentByUsername(username: String): Student? = queryStudents("username = ?", username).firstOrNull()

    suspend fun saveStudent(student: Student) = withContext(Dispatchers.IO) {
        // Throws when the username already exists, because that column is UNIQUE.
        student.id = db.insertOrThrow("student", null, student.values()).toInt()
    }

    suspend fun updateStudent(student: Student) = withContext(Dispatchers.IO) {
        // Matches by id, so a Student whose id is still 0 updates nothing.
        db.update("student", student.values(), "id = ?", arrayOf(student.id.toString()))
    }

    suspend fun deleteStudent(student: Student) = withContext(Dispatchers.IO) {
        db.delete("student", "id = ?", arrayOf(student.id.toString()))
    }

    suspend fun getStudentInfoList(username: String): List<StudentInfo> = withContext(Dispatchers.IO) {
        // student_id here is compared with the username, ordered by id so getStudentInfo takes the
        // oldest row.
        db.query("student_info", null, "student_id = ?", arrayOf(username), null, null, "id").use { cursor ->
            cursor.map { StudentInfo(string("name"), string("student_id"), int("id")) }
        }
    }

    suspend fun getStudentInfo(username: String): StudentInfo? = getStudentInfoList(username).firstOrNull()

    suspend fun insertStudentInfo(studentInfo: StudentInfo) = withContext(Dispatchers.IO) {
        val values = ContentValues().apply {
            put("student_id", studentInfo.studentID)
            put("name", studentInfo.name)
        }
        studentInfo.id = db.insertOrThrow("student_info", null, values).toInt()
    }

    suspend fun deleteStudentInfo(studentInfo: StudentInfo) = withContext(Dispatchers.IO) {
        db.delete("student_info", "id = ?", arrayOf(studentInfo.id.toString()))
    }
}

/**
 * Moves from before the first row to past the last, so a fresh cursor yields each row once and an
 * empty cursor yields an empty list.
 */
internal fun <T> Cursor.map(row: Cursor.() -> T): List<T> {
    val list = ArrayList<T>()
    while (moveToNext()) list.add(row())
    return list
}

/** The column's text, or null where it holds none. */
internal fun Cursor.string(column: String) = getString(getColumnIndexOrThrow(column))

/**
 * getColumnIndexOrThrow throws IllegalArgumentException when the column is not in the query's
 * result.
 */
internal fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))
