/*
 * The JSON body that UserAPI.login posts: username, password and a public key.
 */
package com.daltalor.xhuschedule.model

data class LoginParam(val username: String, val password: String, val publicKey: String)
