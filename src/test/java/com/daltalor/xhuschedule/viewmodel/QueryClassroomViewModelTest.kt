/*
 * Checks that QueryClassroomViewModel's init picks the logged-in student. Queries for building 6A,
 * week 3, day 2 should return only the classrooms registered for the requested time slot. After an
 * expired session the query is repeated, a slot with nothing free gives Empty, and an unknown
 * account ends in an error.
 */
package com.daltalor.xhuschedule.viewmodel

import com.daltalor.xhuschedule.AppTest
import com.daltalor.xhuschedule.model.Classroom
import com.daltalor.xhuschedule.model.Student
import org.junit.Assert.assertEquals
import org.junit.Test
import vip.mystery0.rx.Status

class QueryClassroomViewModelTest : AppTest() {
    private val viewModel = QueryClassroomViewModel()

    private fun query(student: Student, time: String): List<Classroom>? {
        viewModel.queryClassRoomList(student, "6A", "3", "2", time)
        // This relies on the call setting classroomList before the wait. Otherwise the first query
        // would fail on the null value, and later queries could read the previous result.
        waitFor { viewModel.classroomList.value!!.status != Status.Loading }
        return viewModel.classroomList.value!!.data
    }

    @Test
    fun queriesFreeClassrooms() {
        val alice = login("alice", "alice-password")
        viewModel.init()
        waitFor { viewModel.student.value != null }
        assertEquals(alice, viewModel.student.value)
        server.addClassroom("6A", "3", "2", "1-2", Classroom("6A-101", "6A", 60))
        server.addClassroom("6A", "3", "2", "3-4", Classroom("6A-102", "6A", 40))
        assertEquals(listOf(Classroom("6A-101", "6A", 60)), query(alice, "1-2"))
        // After the session expired it logs in again and repeats the query.
        server.expire("alice")
        assertEquals(listOf(Classroom("6A-102", "6A", 40)), query(alice, "3-4"))
        query(alice, "5-6")
        assertEquals(Status.Empty, viewModel.classroomList.value!!.status)
        query(Student("carol", "carol-password"), "1-2")
        assertEquals("No such account", viewModel.classroomList.value!!.error!!.message)
    }
}
