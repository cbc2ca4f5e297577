/*
 * A student_info row; StudentDao stores studentID as student_id and sets id.
 */
package com.daltalor.xhuschedule.model

data class StudentInfo(var name: String, var studentID: String = "", var id: Int = 0)
