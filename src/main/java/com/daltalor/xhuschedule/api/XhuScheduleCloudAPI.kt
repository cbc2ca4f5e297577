/*
 * Declares the cloud's Retrofit endpoints: a form login that answers an fbToken, the classroom,
 * class-score and expScore queries, and upload and download of a student's custom courses. Each
 * query names the student by username. The repositories pass each answer through
 * handleCloudResponse, which logs in again and repeats the call when the code says the session
 * expired.
 */
package com.daltalor.xhuschedule.api

import com.daltalor.xhuschedule.model.ClassScore
import com.daltalor.xhuschedule.model.Classroom
import com.daltalor.xhuschedule.model.Course
import com.daltalor.xhuschedule.model.ExpScore
import com.daltalor.xhuschedule.model.response.ApiResponse
import com.daltalor.xhuschedule.model.response.OriginLoginResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface XhuScheduleCloudAPI {
    /**
     * Sent as a form body with the fields xh and password rather than as JSON.
     */
    @FormUrlEncoded
    @POST("cloud/originLogin")
    suspend fun originLogin(@Field("xh") xh: String, @Field("password") password: String?): OriginLoginResponse

    /**
     * All five filters go as query strings, and the answer lists the matching classrooms with
     * their seats.
     */
    @GET("cloud/classroom")
    suspend fun queryClassRoom(
        @Query("username") username: String,
        @Query("location") location: String,
        @Query("week") week: String,
        @Query("day") day: String,
        @Query("time") time: String
    ): ApiResponse<List<Classroom>>

    @GET("cloud/classScore")
    suspend fun queryClassScore(
        @Query("username") username: String,
        @Query("year") year: String,
        @Query("term") term: String
    ): ApiResponse<List<ClassScore>>

    @GET("cloud/expScore")
    suspend fun queryExpScore(
        @Query("username") username: String,
        @Query("year") year: String,
        @Query("term") term: String
    ): ApiResponse<List<ExpScore>>

    /** Keeps [courseList] on the server as the student's custom courses. */
    @POST("cloud/customCourse")
    suspend fun uploadCustomCourse(
        @Query("username") username: String,
        @Body courseList: List<Course>
    ): ApiResponse<Any?>

    /**
     * The counterpart of uploadCustomCourse: CustomCourseRepository.syncForLocal writes this data
     * over the local rows.
     */
    @GET("cloud/customCourse")
    suspend fun getCustomCourse(@Query("username") username: String): ApiResponse<List<Course>>
}
