/*
 * Declares the Retrofit user endpoints that Koin builds from the shared Retrofit instance: fetch
 * the server's public key for a username, post a login, and read a user's info.
 */
package com.daltalor.xhuschedule.api

import com.daltalor.xhuschedule.model.LoginParam
import com.daltalor.xhuschedule.model.response.ApiResponse
import com.daltalor.xhuschedule.model.response.LoginResponse
import com.daltalor.xhuschedule.model.response.UserInfoResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserAPI {
    /** The server's RSA public key, Base64 of its X.509 form. */
    @GET("user/publicKey")
    suspend fun getPublicKey(@Query("username") username: String): ApiResponse<String>

    /**
     * The Gson converter sends the body as JSON, and the answer carries the cookie and fbToken.
     */
    @POST("user/login")
    suspend fun login(@Body loginParam: LoginParam): LoginResponse

    @GET("user/info")
    suspend fun getUserInfo(@Query("username") username: String): UserInfoResponse
}
