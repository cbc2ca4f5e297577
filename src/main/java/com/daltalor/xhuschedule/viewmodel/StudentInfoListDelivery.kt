/*
 * Hands a non-null student-info list to a callback that also accepts null.
 */
package com.daltalor.xhuschedule.viewmodel

import com.daltalor.xhuschedule.model.StudentInfo

internal fun deliverStudentInfoList(
    block: ((List<StudentInfo>?) -> Unit),
    list: List<StudentInfo>,
) {
    block(list)
}
