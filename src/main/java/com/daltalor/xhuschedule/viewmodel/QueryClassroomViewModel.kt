/*
 * Lets a screen look up classrooms through the cloud API for a student by location, week, day and
 * time. init loads the main student into student, and queryClassRoomList publishes each lookup
 * into classroomList as a loading, empty or content state for observers.
 */
package com.daltalor.xhuschedule.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.daltalor.xhuschedule.api.XhuScheduleCloudAPI
import com.daltalor.xhuschedule.model.Classroom
import com.daltalor.xhuschedule.model.Student
import com.daltalor.xhuschedule.module.handleCloudResponse
import com.daltalor.xhuschedule.repository.StudentRepository
import org.koin.core.KoinComponent
import org.koin.core.inject
import vip.mystery0.rx.PackageData
import vip.mystery0.rx.content
import vip.mystery0.rx.empty
import vip.mystery0.rx.launch
import vip.mystery0.rx.loading

class QueryClassroomViewModel : ViewModel(), KoinComponent {
    private val xhuScheduleCloudAPI by inject<XhuScheduleCloudAPI>()
    private val studentRepository by inject<StudentRepository>()

    val classroomList by lazy { MutableLiveData<PackageData<List<Classroom>>>() }
    val student by lazy { MutableLiveData<Student>() }
    val location by lazy { MutableLiveData<String>() }
    val week by lazy { MutableLiveData<String>() }
    val day by lazy { MutableLiveData<String>() }
    val time by lazy { MutableLiveData<String>() }

    fun init() {
        // The coroutine is launched against classroomList. The student is set to whatever
        // queryMainStudent returns.
        launch(classroomList) {
            student.value = studentRepository.queryMainStudent()
        }
    }

    /**
     * This returns the data of handleCloudResponse's result, which may be null.
     * handleCloudResponse receives the first query result, the student, and a block that issues
     * the same query again.
     */
    private suspend fun queryClassRoomListInCoroutine(student: Student,
                                                      location: String,
                                                      week: String,
                                                      day: String,
                                                      time: String) = handleCloudResponse(
            xhuScheduleCloudAPI.queryClassRoom(student.username, location, week, day, time), student) {
        xhuScheduleCloudAPI.queryClassRoom(student.username, location, week, day, time)
    }.data

    fun queryClassRoomList(student: Student, location: String, week: String, day: String, time: String) {
        // The loading state is set before the coroutine starts, so observers see it straight away.
        classroomList.loading()
        launch(classroomList) {
            val classroomList = queryClassRoomListInCoroutine(student, location, week, day, time)
            // A null result and an empty list both end in the empty state.
            if (classroomList == null || classroomList.isEmpty())
                // A qualified this is needed here because the local val shadows the classroomList
                // property.
                this@QueryClassroomViewModel.classroomList.empty()
            else
                this@QueryClassroomViewModel.classroomList.content(classroomList)
        }
    }

}
