/*
 * Loads the student list and each student's info for an experiment-score query, picks a default
 * student, year and term, and then fetches scores when asked. init sets studentList, student,
 * studentInfoList, year and term in that order. query takes a student, year and term and posts
 * loading, empty or content into scoreList.
 */
package com.daltalor.xhuschedule.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.daltalor.xhuschedule.model.ExpScore
import com.daltalor.xhuschedule.model.Student
import com.daltalor.xhuschedule.model.StudentInfo
import com.daltalor.xhuschedule.repository.ScoreRepository
import com.daltalor.xhuschedule.repository.StudentRepository
import com.daltalor.xhuschedule.utils.CalendarUtil
import java.util.Calendar
import java.util.HashMap
import org.koin.core.KoinComponent
import org.koin.core.inject
import vip.mystery0.rx.PackageData
import vip.mystery0.rx.content
import vip.mystery0.rx.empty
import vip.mystery0.rx.launch
import vip.mystery0.rx.loading

class QueryExpScoreViewModel : ViewModel(), KoinComponent {
    private val studentRepository by inject<StudentRepository>()
    private val scoreRepository by inject<ScoreRepository>()
    val studentList by lazy { MutableLiveData<List<Student>>() }
    val studentInfoList by lazy { MutableLiveData<Map<Student, StudentInfo?>>() }
    val scoreList by lazy { MutableLiveData<PackageData<List<ExpScore>>>() }
    val student by lazy { MutableLiveData<Student>() }
    val year by lazy { MutableLiveData<String>() }
    val term by lazy { MutableLiveData<String>() }

    fun init() {
        launch(scoreList) {
            val studentList = studentRepository.queryAllStudentList()
            this@QueryExpScoreViewModel.studentList.value = studentList
            val main = studentList.find { it.isMain }
            // If no student is marked main, student becomes null and the info map, year and term
            // are left unset.
            if (main == null) {
                student.value = null
                return@launch
            }
            student.value = main

            val result = HashMap<Student, StudentInfo?>()
            // A student whose info lookup throws is logged and left out of the map, so the others
            // still load; a lookup that returns null is stored as a null value.
            studentList.forEach {
                try {
                    result[it] = studentRepository.queryStudentInfo(it, true)
                } catch (e: Exception) {
                    Log.e("QueryExpScoreViewModel", "init: ", e)
                }
            }
            studentInfoList.value = result

            // The default year is the last entry from CalendarUtil.getYearList(null).
            year.value = CalendarUtil.getYearList(null).last()
            val cal = Calendar.getInstance()
            // Calendar.MONTH counts from 0, so 2..7 covers March to August; in September (8) or
            // January (0) the term is "1".
            val month = cal.get(Calendar.MONTH)
            // March to August belongs to the second term
            term.value = if (month in 2..7) "2" else "1"
        }
    }

    fun query(student: Student, year: String, term: String) {
        // scoreList shows loading at once, before the coroutine starts.
        scoreList.loading()

        launch(scoreList) {
            val list = scoreRepository.queryExpScore(student, year, term)
            // A null result and an empty list both show as empty, not as content.
            if (list.isNullOrEmpty())
                scoreList.empty()
            else
                scoreList.content(list)
        }
    }
}
