/*
 * Checks the class-score and exp-score view models. With a logged-in student, init should load the
 * students, that student's info, a default year and a term. Each query should then return the
 * server's scores for the given year and term, or Empty when none are stored. Without any login,
 * init should fill only the student list and leave student, year and term null.
 */
package com.daltalor.xhuschedule.viewmodel

import com.daltalor.xhuschedule.AppTest
import com.daltalor.xhuschedule.model.ClassScore
import com.daltalor.xhuschedule.model.ExpScore
import com.daltalor.xhuschedule.utils.CalendarUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import vip.mystery0.rx.Status

class QueryScoreViewModelTest : AppTest() {
    @Test
    fun classScoresOfTheMainStudent() {
        val viewModel = QueryClassScoreViewModel()
        val alice = login("alice", "alice-password")
        server.addClassScore("alice", "2023-2024", "1", ClassScore("Maths", 4.0, "91"))
        viewModel.init()
        waitFor { viewModel.term.value != null }
        assertEquals(alice, viewModel.student.value)
        assertEquals("Alice", viewModel.studentInfoList.value!![alice]!!.name)
        // The defaults differ: class scores start from the first entry of
        // CalendarUtil.getYearList(null), while exp scores below start from the last.
        assertEquals(CalendarUtil.getYearList(null).first(), viewModel.year.value)
        assertTrue(viewModel.term.value in listOf("1", "2"))
        viewModel.query(alice, "2023-2024", "1")
        waitFor { viewModel.scoreList.value!!.status != Status.Loading }
        assertEquals(listOf(ClassScore("Maths", 4.0, "91")), viewModel.scoreList.value!!.data)
        // Only term 1 of 2023-2024 holds a score, so term 2 yields Empty rather than an error.
        viewModel.query(alice, "2023-2024", "2")
        waitFor { viewModel.scoreList.value!!.status != Status.Loading }
        assertEquals(Status.Empty, viewModel.scoreList.value!!.status)
    }

    @Test
    fun expScoresOfTheMainStudent() {
        val viewModel = QueryExpScoreViewModel()
        val bob = login("bob", "bob-password")
        server.addExpScore("bob", "2024-2025", "2", ExpScore("Optics", "A"))
        viewModel.init()
        waitFor { viewModel.term.value != null }
        assertEquals(bob, viewModel.student.value)
        assertEquals("Bob", viewModel.studentInfoList.value!![bob]!!.name)
        assertEquals(CalendarUtil.getYearList(null).last(), viewModel.year.value)
        viewModel.query(bob, "2024-2025", "2")
        waitFor { viewModel.scoreList.value!!.status != Status.Loading }
        assertEquals(listOf(ExpScore("Optics", "A")), viewModel.scoreList.value!!.data)
        viewModel.query(bob, "2023-2024", "2")
        waitFor { viewModel.scoreList.value!!.status != Status.Loading }
        assertEquals(Status.Empty, viewModel.scoreList.value!!.status)
    }

    @Test
    fun withoutAMainStudentInitStopsAfterTheStudents() {
        val classScore = QueryClassScoreViewModel()
        val expScore = QueryExpScoreViewModel()
        classScore.init()
        expScore.init()
        // Waiting on the student lists alone is enough here, since nothing later is expected to be
        // set.
        waitFor { classScore.studentList.value != null && expScore.studentList.value != null }
        assertNull(classScore.student.value)
        assertNull(classScore.year.value)
        assertNull(expScore.student.value)
        assertNull(expScore.term.value)
    }
}
