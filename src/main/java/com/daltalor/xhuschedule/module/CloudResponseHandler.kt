package com.daltalor.xhuschedule.module

import com.daltalor.xhuschedule.model.Student
import com.daltalor.xhuschedule.model.response.ApiResponse
import com.daltalor.xhuschedule.repository.StudentRepository
import org.koin.core.KoinComponent

/** The code with which the server answers a call whose session has expired. */
const val SESSION_EXPIRED = 405

/**
 * Returns [response] when it succeeded. When the student's session has expired, logs the student
 * in again and returns the answer of [repeat] if that succeeded; otherwise throws with the
 * server's message.
 */
suspend fun <T> KoinComponent.handleCloudResponse(
    response: ApiResponse<T>,
    student: Student,
    repeat: suspend () -> ApiResponse<T>
): ApiResponse<T> {
    var result = response
    // Retries only once. A second expired answer falls through to the check below and throws.
    if (result.code == SESSION_EXPIRED) {
        // Logs in again before repeat, so the repeated call runs in a fresh session.
        getKoin().get<StudentRepository>().doLoginOnly(student)
        result = repeat()
    }
    if (!result.isSuccessful)
        // A null message gives an Exception with no message.
        throw Exception(result.message)
    return result
}
