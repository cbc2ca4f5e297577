/*
 * Drives a class-score query screen. init loads the saved students, selects the main one, gathers
 * each student's info, and presets year and term defaults, publishing each through its own
 * LiveData. The screen then calls query with a chosen student, year and term, and scoreList
 * carries that request's loading, empty or content state. Both blocks are passed to launch with
 * scoreList, so init and query share that one LiveData.
 */
package com.daltalor.xhuschedule.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.daltalor.xhuschedule.model.ClassScore
import com.daltalor.xhuschedule.model.Student
import com.daltalor.xhuschedule.model.StudentInfo
import com.daltalor.xhuschedule.repository.ScoreRepository
import com.daltalor.xhuschedule.repository.StudentRepository
import com.daltalor.xhuschedule.utils.CalendarUtil

import java.util.Calendar
import java.util.HashMap

import org.koin.core.KoinComponent
import org.koin.core.inject

import vip.mystery0.rx.launch
import vip.mystery0.rx.loading
import vip.mystery0.rx.content
import vip.mystery0.rx.empty
import vip.mystery0.rx.PackageData

class QueryClassScoreViewModel : ViewModel(), KoinComponent {
    private val studentRepository: StudentRepository by inject()
    private val scoreRepository: ScoreRepository by inject()

    val studentList: MutableLiveData<List<Student>> by lazy { MutableLiveData<List<Student>>() }
    val studentInfoList: MutableLiveData<Map<Student, StudentInfo?>> by lazy { MutableLiveData<Map<Student, StudentInfo?>>() }
    val scoreList: MutableLiveData<PackageData<List<ClassScore>>> by lazy { MutableLiveData<PackageData<List<ClassScore>>>() }
    val student: MutableLiveData<Student> by lazy { MutableLiveData<Student>() }
    val year: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val term: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    fun init() {
        launch(scoreList) {
            val stuList = studentRepository.queryAllStudentList()
            studentList.value = stuList
            // Only a student flagged isMain is selected. With none, student becomes null and the
            // block returns before studentInfoList, year and term are set.
            val stu = stuList.firstOrNull { it.isMain }
            if (stu == null) {
                student.value = null
                return@launch
            }
            student.value = stu
            val tempStuInfoMap = HashMap<Student, StudentInfo?>()
            // Each student's info is fetched on its own, so one that throws is logged and left out
            // of the map while later students still load.
            stuList.forEach {
                try {
                    val stuInfo = studentRepository.queryStudentInfo(it, true)
                    tempStuInfoMap[it] = stuInfo
                } catch (e: Exception) {
                    Log.e("QueryClassScoreViewMode", "init: ", e)
                }
            }
            studentInfoList.value = tempStuInfoMap
            val yearList = CalendarUtil.getYearList(null)
            year.value = yearList.first()

            // Calendar.MONTH is zero-based: March to August selects term "2"
            val month = Calendar.getInstance().get(Calendar.MONTH)
            // Example: month 8 is September, giving ["1", "2"] and term "1". Month 1, February,
            // also gives "1".
            val termList = if (month >= 8 || month < 2) {
                listOf("1", "2")
            } else {
                listOf("2", "1")
            }
            term.value = termList.first()
        }
    }

    fun query(student: Student, year: String, term: String) {
        // loading is posted before launch, so observers see a loading state while the repository
        // call runs.
        scoreList.loading()
        launch(scoreList) {
            val temp = scoreRepository.queryClassScoreList(student, year, term)
            // A null result and an empty list both become the empty state.
            if (temp.isNullOrEmpty())
                scoreList.empty()
            else
                scoreList.content(temp)
        }
    }
}
