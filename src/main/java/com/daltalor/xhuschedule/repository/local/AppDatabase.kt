/*
 * Opens xhuschedule.db at schema version 1 and creates its three tables the first time the file is
 * opened.
 */
package com.daltalor.xhuschedule.repository.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The app's own SQLite database: accounts, their infos and custom courses. */
class AppDatabase(context: Context) : SQLiteOpenHelper(context, "xhuschedule.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // username is UNIQUE, so inserting a second account with the same username makes
        // insertOrThrow throw.
        db.execSQL("CREATE TABLE student (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT NOT NULL UNIQUE, password TEXT, student_key TEXT, is_main INTEGER NOT NULL, student_name TEXT)")
        db.execSQL("CREATE TABLE student_info (id INTEGER PRIMARY KEY AUTOINCREMENT, student_id TEXT NOT NULL, name TEXT NOT NULL)")
        // Courses link to their owner by the student_id text, which holds the username, not by the
        // student row id.
        db.execSQL("CREATE TABLE custom_course (id INTEGER PRIMARY KEY AUTOINCREMENT, student_id TEXT NOT NULL, name TEXT NOT NULL, teacher TEXT NOT NULL, location TEXT NOT NULL, weeks TEXT NOT NULL, day INTEGER NOT NULL, time TEXT NOT NULL)")
    }

    /**
     * Upgrades do nothing, so raising the version would leave the old tables exactly as they are.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}
