// Stand-in for the app's server (its user API and its cloud), on MockWebServer, for the tests and
// the start example only. It keeps the accounts and the data that the run gives it.
package stubs

import com.daltalor.xhuschedule.model.ClassScore
import com.daltalor.xhuschedule.model.Classroom
import com.daltalor.xhuschedule.model.Course
import com.daltalor.xhuschedule.model.ExpScore
import com.daltalor.xhuschedule.model.LoginParam
import com.daltalor.xhuschedule.model.StudentInfo
import com.google.gson.Gson
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.util.Base64
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import javax.crypto.Cipher
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class StandInServer {
    private class Account(val password: String, val name: String)

    private val gson = Gson()
    private val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
    private val accounts = HashMap<String, Account>()
    private val sessions = HashSet<String>()
    private val records = HashMap<List<String?>, MutableList<Any>>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(answer(request)))
        }
    }

    /** Starts the server and returns its base URL. */
    fun start(): String {
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        return server.url("/").toString()
    }

    fun shutdown() = server.shutdown()

    fun addAccount(username: String, password: String, name: String) {
        accounts[username] = Account(password, name)
    }

    /** Ends the account's session: its next call is answered with code 405. */
    fun expire(username: String) = sessions.remove(username)

    fun addClassScore(username: String, year: String, term: String, score: ClassScore) =
        add(listOf("/cloud/classScore", username, year, term), score)

    fun addExpScore(username: String, year: String, term: String, score: ExpScore) =
        add(listOf("/cloud/expScore", username, year, term), score)

    /** [classroom] is free at that location, week, day and time. */
    fun addClassroom(location: String, week: String, day: String, time: String, classroom: Classroom) =
        add(listOf("/cloud/classroom", location, week, day, time), classroom)

    private fun add(key: List<String>, record: Any) {
        records.getOrPut(key) { ArrayList() }.add(record)
    }

    private fun ok(data: Any?) = mapOf("code" to 0, "data" to data)

    private fun error(code: Int, message: String) = mapOf("code" to code, "message" to message)

    /** Checks the password; on success opens a session and answers its fbToken and cookie. */
    private fun login(username: String, password: String?, answer: (String, String) -> Any): Any {
        val account = accounts[username] ?: return error(1, "No such account")
        if (account.password != password) return error(2, "Wrong password")
        sessions.add(username)
        return ok(answer(UUID.randomUUID().toString(), "SESSION=" + UUID.randomUUID()))
    }

    private fun answer(request: RecordedRequest): Any {
        val url = request.requestUrl!!
        val path = url.encodedPath()
        val body = request.body.readUtf8()
        fun records(vararg names: String) = records[listOf(path) + names.map { url.queryParameter(it) }].orEmpty()
        when (path) {
            "/user/publicKey" -> return ok(Base64.getEncoder().encodeToString(keyPair.public.encoded))
            "/user/login" -> {
                val param = gson.fromJson(body, LoginParam::class.java)
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keyPair.private) }
                val password = String(cipher.doFinal(Base64.getDecoder().decode(param.password)))
                return login(param.username, password) { fbToken, cookie -> mapOf("fbToken" to fbToken, "cookie" to cookie) }
            }
            "/cloud/originLogin" -> {
                val form = body.split("&").associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
                return login(form["xh"].orEmpty(), form["password"]) { fbToken, _ -> fbToken }
            }
        }
        val username = url.queryParameter("username").orEmpty()
        val account = accounts[username] ?: return error(1, "No such account")
        if (username !in sessions) return error(405, "Session expired")
        return when (path) {
            "/user/info" -> ok(StudentInfo(account.name))
            "/cloud/classroom" -> ok(records("location", "week", "day", "time"))
            "/cloud/classScore", "/cloud/expScore" -> ok(records("username", "year", "term"))
            "/cloud/customCourse" -> if (request.method == "POST") {
                records[listOf(path, username)] = gson.fromJson(body, Array<Course>::class.java).toMutableList()
                ok(null)
            } else ok(records("username"))
            else -> error(404, "Not found")
        }
    }
}
