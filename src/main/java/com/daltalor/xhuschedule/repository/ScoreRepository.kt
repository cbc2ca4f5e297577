/*
 * Fetches a student's class scores and expScore entries for one year and term from the cloud API.
 * Each query goes through handleCloudResponse, which logs the student in again and repeats the
 * query once if the session expired, and throws on any other failure. A returned list therefore
 * always comes from a successful answer.
 */
package com.daltalor.xhuschedule.repository

import com.daltalor.xhuschedule.api.XhuScheduleCloudAPI
import com.daltalor.xhuschedule.model.ClassScore
import com.daltalor.xhuschedule.model.ExpScore
import com.daltalor.xhuschedule.model.Student
import com.daltalor.xhuschedule.module.handleCloudResponse
import org.koin.core.KoinComponent
import org.koin.core.inject

class ScoreRepository : KoinComponent {
    private val xhuScheduleCloudAPI: XhuScheduleCloudAPI by inject()

    suspend fun queryClassScoreList(student: Student, year: String, term: String): List<ClassScore>? =
        handleCloudResponse(xhuScheduleCloudAPI.queryClassScore(student.username, year, term), student) {
            xhuScheduleCloudAPI.queryClassScore(student.username, year, term)
        }.data

    suspend fun queryExpScore(student: Student, year: String, term: String): List<ExpScore>? =
        handleCloudResponse(xhuScheduleCloudAPI.queryExpScore(student.username, year, term), student) {
            xhuScheduleCloudAPI.queryExpScore(student.username, year, term)
        }.data
}
