/*
 * An account row of the student table; StudentDao sets id on insert.
 */
package com.daltalor.xhuschedule.model

data class Student(
    var username: String,
    var password: String?,
    var id: Int = 0,
    var key: String? = null,
    var isMain: Boolean = false,
    var studentName: String? = null
)
