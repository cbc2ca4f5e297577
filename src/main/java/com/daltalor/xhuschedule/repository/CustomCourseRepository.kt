/*
 * Gives the app's custom courses a local store and a cloud copy. The four plain calls go straight
 * to CustomCourseDao. The two sync calls move one student's courses between the DAO and the cloud
 * API, each through handleCloudResponse, so an expired session leads to one new login and one
 * repeat of the same call.
 */
package com.daltalor.xhuschedule.repository

import com.daltalor.xhuschedule.api.XhuScheduleCloudAPI
import com.daltalor.xhuschedule.model.Course
import com.daltalor.xhuschedule.model.Student
import com.daltalor.xhuschedule.module.handleCloudResponse
import com.daltalor.xhuschedule.repository.local.dao.CustomCourseDao
import org.koin.core.KoinComponent
import org.koin.core.inject

class CustomCourseRepository : KoinComponent {
    private val customCourseDao: CustomCourseDao by inject()
    private val xhuScheduleCloudAPI: XhuScheduleCloudAPI by inject()

    suspend fun queryAllCustomCourse(): List<Course> = customCourseDao.getAll()

    suspend fun saveCustomCourse(course: Course) = customCourseDao.insert(course)

    suspend fun updateCustomCourse(course: Course) = customCourseDao.update(course)

    suspend fun deleteCustomCourse(course: Course) = customCourseDao.delete(course)

    /** Sends the student's local courses to the server. */
    suspend fun syncForRemote(student: Student) {
        val courseList = customCourseDao.getByStudent(student.username)
        // The answer's data is dropped, but handleCloudResponse still throws when the upload
        // fails, so a failed sync is never silent.
        handleCloudResponse(xhuScheduleCloudAPI.uploadCustomCourse(student.username, courseList), student) {
            xhuScheduleCloudAPI.uploadCustomCourse(student.username, courseList)
        }
    }

    /** Replaces the student's local courses with the server's copy. */
    suspend fun syncForLocal(student: Student) {
        val courseList = handleCloudResponse(xhuScheduleCloudAPI.getCustomCourse(student.username), student) {
            xhuScheduleCloudAPI.getCustomCourse(student.username)
        }.data
        // This runs only after a successful answer, so a failed download leaves the local courses
        // untouched.
        customCourseDao.replaceByStudent(student.username, courseList)
    }
}
