/*
 * Hands a non-null student list to a callback that also accepts null.
 */
package com.daltalor.xhuschedule.viewmodel

import com.daltalor.xhuschedule.model.Student

internal fun deliverStudentList(block: ((List<Student>?) -> Unit), list: List<Student>) {
    block(list)
}
