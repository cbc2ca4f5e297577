/*
 * Drives CustomCourseViewModel through init, the local save, update and delete of custom courses,
 * and syncing with the server. Init is fed by logged-in students and a stored year and term. Each
 * operation finishes asynchronously, so its callback is counted or flagged and waited on before
 * the next step starts. List reads go through run, which returns customCourseList's data once it
 * has left the loading state.
 */
package com.daltalor.xhuschedule.viewmodel

import com.daltalor.xhuschedule.AppTest
import com.daltalor.xhuschedule.model.Course
import com.daltalor.xhuschedule.model.Student
import org.junit.Assert.assertEquals
import org.junit.Test
import vip.mystery0.rx.Status

class CustomCourseViewModelTest : AppTest() {
    private val viewModel = CustomCourseViewModel()

    /** Runs [action] and waits until customCourseList leaves the loading state. */
    private fun run(action: () -> Unit): List<Any>? {
        // Clearing the value first stops waitFor from accepting the Content or Empty state left by
        // an earlier call.
        viewModel.customCourseList.value = null
        action()
        waitFor { viewModel.customCourseList.value?.status.let { it != null && it != Status.Loading } }
        return viewModel.customCourseList.value!!.data
    }

    @Test
    fun initFillsStudentsTimeAndSettings() {
        login("alice", "alice-password")
        login("bob", "bob-password")
        appSharedPreferences.edit().putString("year", "2024-2025").putString("term", "2").commit()
        viewModel.init()
        waitFor { viewModel.term.value != null }
        assertEquals(listOf("alice", "bob"), viewModel.studentList.value!!.map { it.username })
        assertEquals(listOf("Alice", "Bob"), viewModel.studentInfoList.value!!.data!!.values.map { it.name }.sorted())
        assertEquals("alice", viewModel.mainStudent.value!!.username)
        assertEquals(Pair(1, 2), viewModel.time.value)
        assertEquals("2024-2025", viewModel.year.value)
        assertEquals("2", viewModel.term.value)
    }

    @Test
    fun savesUpdatesAndDeletesCourses() {
        val course = Course("alice", "Art", "Ms Lee", "6A-101", "1-16", 3, "1-2")
        // One counter serves all three operations, and each wait expects it one higher, so the
        // steps run strictly one after another.
        var callbacks = 0
        viewModel.saveCustomCourse(course) { callbacks++ }
        waitFor { callbacks == 1 }
        assertEquals(listOf(course), run { viewModel.getAllCustomCourse() })
        viewModel.updateCustomCourse(course.copy(name = "Music")) { callbacks++ }
        waitFor { callbacks == 2 }
        assertEquals(listOf("Music"), run { viewModel.getAllCustomCourse() }!!.map { (it as Course).name })
        viewModel.deleteCustomCourse(course) { callbacks++ }
        waitFor { callbacks == 3 }
        run { viewModel.getAllCustomCourse() }
        assertEquals(Status.Empty, viewModel.customCourseList.value!!.status)
    }

    @Test
    fun syncsCoursesWithTheServer() {
        val alice = login("alice", "alice-password")
        val courses = listOf(Course("alice", "Art", day = 1), Course("alice", "Music", day = 2))
        courses.forEach { course -> var saved = false; viewModel.saveCustomCourse(course) { saved = true }; waitFor { saved } }
        // The session has expired by the time of the sync: it logs in again.
        server.expire("alice")
        assertEquals(courses, run { viewModel.syncForRemote(alice) })
        courses.forEach { course -> var deleted = false; viewModel.deleteCustomCourse(course) { deleted = true }; waitFor { deleted } }
        // Both courses were deleted locally, so their names can only come from the copy the server
        // kept during the remote sync.
        assertEquals(listOf("Art", "Music"), run { viewModel.syncForLocal(alice) }!!.map { (it as Course).name })
        // carol has no account on the server, so the sync ends in customCourseList's error state
        // carrying the server's message.
        run { viewModel.syncForRemote(Student("carol", "carol-password")) }
        assertEquals("No such account", viewModel.customCourseList.value!!.error!!.message)
    }
}
