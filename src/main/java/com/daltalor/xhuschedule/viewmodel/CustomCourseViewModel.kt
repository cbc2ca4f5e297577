/*
 * Backs the custom-course screen: it loads the saved students and their details, picks the main
 * student, fills in default time, year and term, and publishes the custom-course list through
 * LiveData. Every coroutine is started with customCourseList passed to launch, so loading, editing
 * and syncing all share that one state holder. Edits run a caller-supplied callback when they
 * finish, while syncs reload the list themselves.
 */
package com.daltalor.xhuschedule.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.daltalor.xhuschedule.R
import com.daltalor.xhuschedule.model.Course
import com.daltalor.xhuschedule.model.Student
import com.daltalor.xhuschedule.model.StudentInfo
import com.daltalor.xhuschedule.repository.CustomCourseRepository
import com.daltalor.xhuschedule.repository.StudentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject
import vip.mystery0.rx.PackageData
import vip.mystery0.rx.content
import vip.mystery0.rx.empty
import vip.mystery0.rx.launch
import vip.mystery0.rx.loading

class CustomCourseViewModel : ViewModel(), KoinComponent {
    private val studentRepository by inject<StudentRepository>()
    private val customCourseRepository by inject<CustomCourseRepository>()

    val studentList by lazy { MutableLiveData<List<Student>>() }
    val studentInfoList by lazy { MutableLiveData<PackageData<Map<Student, StudentInfo>>>() }
    val customCourseList by lazy { MutableLiveData<PackageData<List<Any>>>() }

    val time by lazy { MutableLiveData<Pair<Int, Int>>() }
    val weekIndex by lazy { MutableLiveData<Int>() }

    val mainStudent by lazy { MutableLiveData<Student>() }
    val year by lazy { MutableLiveData<String>() }
    val term by lazy { MutableLiveData<String>() }

    /**
     * A null or empty query result posts the empty state, so observers never receive an empty list
     * as content.
     */
    private suspend fun getAllCustomCourseInCoroutine() {
        val data = customCourseRepository.queryAllCustomCourse()
        if (data.isNullOrEmpty()) customCourseList.empty()
        else customCourseList.content(data)
    }

    /**
     * The loading state is posted before the coroutine starts.
     */
    fun init() {
        customCourseList.loading()
        launch(customCourseList) {
            var students = studentList.value
            // A student list that is already cached is reused, so the repository is only queried
            // when it is null or empty.
            if (students.isNullOrEmpty()) {
                students = studentRepository.queryAllStudentList()
                studentList.value = students
            }
            var main: Student? = null
            val infoMap = hashMapOf<Student, StudentInfo>()
            students.forEach {
                // A student whose info query throws is logged and left out of the map, so the map
                // can hold fewer entries than the list.
                try {
                    val studentInfo = studentRepository.queryStudentInfo(it, true)
                    infoMap[it] = studentInfo
                    // If several students are marked main, the last one that loads wins. main
                    // stays null if none loads.
                    if (it.isMain) {
                        main = it
                        it.studentName = studentInfo.name
                    }
                } catch (e: Exception) {
                    Log.e("CustomCourseViewModel", "init: ", e)
                }
            }
            if (infoMap.isEmpty()) studentInfoList.empty()
            else studentInfoList.content(infoMap)
            mainStudent.value = main
            withContext(Dispatchers.Main) {
                // The resource is split on "#", so "1#2" becomes Pair(1, 2). It needs at least two
                // numeric parts, and any parts after the first two are ignored.
                if (time.value == null) time.value =
                    getString(R.string.view_card_time).split("#")
                        .map { it.toInt() }.let { Pair(it[0], it[1]) }
                // Year and term are filled only when they are blank, so values the screen has
                // already set are kept on a re-init.
                if (year.value.isNullOrEmpty()) year.value = appSharedPreferences.year
                if (term.value.isNullOrEmpty()) term.value = appSharedPreferences.term
            }
        }
    }

    /**
     * The callback runs after the delete finishes; the list is not reloaded here.
     */
    fun deleteCustomCourse(course: Course, block: () -> Unit) {
        launch(customCourseList) {
            customCourseRepository.deleteCustomCourse(course)
            block()
        }
    }

    fun updateCustomCourse(course: Course, block: () -> Unit) {
        launch(customCourseList) {
            customCourseRepository.updateCustomCourse(course)
            block()
        }
    }

    fun saveCustomCourse(course: Course, block: () -> Unit) {
        launch(customCourseList) {
            customCourseRepository.saveCustomCourse(course)
            block()
        }
    }

    fun getAllCustomCourse() {
        launch(customCourseList) {
            getAllCustomCourseInCoroutine()
        }
    }

    fun syncForRemote(student: Student) {
        // The list is reloaded after the sync, so observers see the synced courses.
        launch(customCourseList) {
            customCourseRepository.syncForRemote(student)
            getAllCustomCourseInCoroutine()
        }
    }

    fun syncForLocal(student: Student) {
        launch(customCourseList) {
            customCourseRepository.syncForLocal(student)
            getAllCustomCourseInCoroutine()
        }
    }
}
