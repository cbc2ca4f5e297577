package com.daltalor.xhuschedule.model.response

import com.daltalor.xhuschedule.model.StudentInfo

/** The server's answer: code 0 on success, else an error with its message. */
open class ApiResponse<T>(val code: Int, val message: String?, val data: T) {
    /**
     * Any other code, SESSION_EXPIRED included, counts as a failure.
     */
    val isSuccessful: Boolean
        get() = code == 0
}

data class LoginData(val cookie: String?, val fbToken: String?)

typealias LoginResponse = ApiResponse<LoginData>

typealias UserInfoResponse = ApiResponse<StudentInfo>

/** The cloud's answer to an origin login, whose data is the fbToken. */
class OriginLoginResponse(code: Int, message: String?, data: String?) : ApiResponse<String?>(code, message, data) {
    /**
     * Gives an origin login the user API's answer shape: no cookie, with the fbToken as data.
     */
    fun toResponse(): LoginResponse = LoginResponse(code, message, LoginData(null, data))
}
