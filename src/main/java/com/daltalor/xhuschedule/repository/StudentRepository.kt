/*
 * Manages stored student accounts and their logins, using the DAO for local rows and one of two
 * remote APIs chosen by configuration. The login path keeps a per-student key and the password
 * encrypted with it, then saves the returned fbToken. Fetching student info goes through the same
 * login path: an expired session triggers a re-login and a retry. Most methods mutate the passed
 * Student in place (id, key, password, studentName) and write it back through the DAO.
 */
package com.daltalor.xhuschedule.repository

import com.daltalor.xhuschedule.R
import com.daltalor.xhuschedule.api.UserAPI
import com.daltalor.xhuschedule.api.XhuScheduleCloudAPI
import com.daltalor.xhuschedule.interceptor.CookieManger
import com.daltalor.xhuschedule.model.LoginParam
import com.daltalor.xhuschedule.model.Student
import com.daltalor.xhuschedule.model.StudentInfo
import com.daltalor.xhuschedule.model.response.LoginResponse
import com.daltalor.xhuschedule.model.response.UserInfoResponse
import com.daltalor.xhuschedule.module.SESSION_EXPIRED
import com.daltalor.xhuschedule.repository.local.dao.StudentDao
import com.daltalor.xhuschedule.utils.ConfigurationUtil
import com.daltalor.xhuschedule.utils.KeyGenerator
import com.daltalor.xhuschedule.utils.PasswordCipher
import com.daltalor.xhuschedule.utils.RsaEncryptor

import org.koin.core.KoinComponent
import org.koin.core.inject

import vip.mystery0.tools.ResourceException
import vip.mystery0.tools.utils.NetworkUtils

class StudentRepository : KoinComponent {
    private val studentDao: StudentDao by inject()
    private val feedBackRepository: FeedBackRepository by inject()
    private val userAPI: UserAPI by inject()
    private val xhuScheduleCloudAPI: XhuScheduleCloudAPI by inject()

    suspend fun queryAllStudentList(): List<Student> = studentDao.getAllStudents()

    suspend fun queryMainStudent(): Student? = studentDao.getMainStudent()

    suspend fun deleteStudentList(studentList: List<Student>) {
        studentList.forEach { student ->
            studentDao.deleteStudent(student)
        }
        // Re-reads after deleting so the main-flag check sees only the rows that remain; the first
        // row is whatever order the DAO returns.
        val allStudents = studentDao.getAllStudents()
        if (allStudents.isEmpty())
            return
        if (allStudents.any { it.isMain }) {//若其中包含主要用户，则直接返回
            return
        }
        //若无 将第一个设为主要用户
        val student = allStudents[0]
        student.isMain = true
        studentDao.updateStudent(student)
    }

    suspend fun updateStudentList(updateList: List<Student>) {
        updateList.forEach {
            //省略id未赋值的情况
            if (it.id == 0)
                // An id of 0 marks an unsaved id; if no row has this username it stays 0.
                it.id = studentDao.getStudentByUsername(it.username)?.id ?: 0
            studentDao.updateStudent(it)
        }
    }

    /**
     * 执行登录，获得 FbToken 并写入至数据库中
     * 执行最后的写入数据库过程
     *
     * @throws Exception 用户登录出错
     */
    suspend fun doLogin(student: Student) {
        doLoginOnly(student)
        //不存在主要用户时，将当前账户设为主要用户
        val mainStudent = studentDao.getMainStudent()
        // Exactly one account becomes main here only when none exists yet; an existing main
        // account keeps the flag.
        student.isMain = mainStudent == null
        studentDao.saveStudent(student)
    }

    /**
     * 执行登录，获得 FbToken 并写入至数据库中
     * 本方法不执行最后的写入数据库操作
     *
     * @throws Exception 用户登录出错
     */
    suspend fun doLoginOnly(student: Student) {
        // A blank key means the stored password is plain text, so a fresh key is generated for it;
        // otherwise the stored password is ciphertext under that key and is decrypted first.
        var generatedKey: String? = student.key
        var rawPassword: String? = student.password
        if (generatedKey.isNullOrBlank()) {
            generatedKey = KeyGenerator.generate()
        } else {
            rawPassword = PasswordCipher.decrypt(generatedKey, rawPassword)
        }

        // Both branches produce a LoginResponse, so the success check, token save and credential
        // write below are shared.
        val loginResponse: LoginResponse = if (ConfigurationUtil.isUserAPIEnabled()) {
            // 用户 API 模式：使用 RSA 加密密码
            val getPublicKeyResponse = userAPI.getPublicKey(student.username)
            // A failed key fetch stops the login before any password is sent.
            if (!getPublicKeyResponse.isSuccessful)
                throw ResourceException(R.string.error_get_public_key)
            val publicKey = getPublicKeyResponse.data
            val encryptedPassword = RsaEncryptor.encrypt(rawPassword, publicKey)
            val loginParam = LoginParam(student.username, encryptedPassword, publicKey)
            // The cookie is kept only for a successful login; a failed response still flows to the
            // shared check below, which throws its message.
            userAPI.login(loginParam).apply {
                if (isSuccessful) {
                    CookieManger.saveCookie(student.username, "mirror.cloud.example", data.cookie)
                }
            }
        } else {
            // xhuschedule-cloud 模式：直接使用原始密码登录，不保存密钥
            val originResponse = xhuScheduleCloudAPI.originLogin(
                xh = student.username,
                password = rawPassword
            ).toResponse()
            // With a null key, the password is written back unencrypted and the next call takes
            // the generate-key branch again.
            generatedKey = null
            originResponse
        }
        // Nothing on the student is changed until this check passes, so a failed login leaves its
        // key and password as they were.
        if (!loginResponse.isSuccessful)
            throw Exception(loginResponse.message)
        feedBackRepository.saveFbToken(student, loginResponse.data.fbToken)
        student.key = generatedKey
        // For example, with key K the raw password P is stored as encrypt(K, P) and K is stored
        // beside it, so the next call can decrypt it.
        student.password =
            if (generatedKey != null) PasswordCipher.encrypt(generatedKey, rawPassword) else rawPassword
        if (student.id == 0)
            student.id = studentDao.getStudentByUsername(student.username)?.id ?: 0
        //更新已存在的
        studentDao.updateStudent(student)
    }

    /**
     * 登陆账户，获取用户信息并写入数据库
     * 用户名重复时抛出异常
     *
     * @throws Exception 用户登录出错
     */
    suspend fun login(student: Student): Student {
        // The duplicate check runs before the network check, so an existing username is reported
        // even when offline.
        val allStudents = studentDao.getAllStudents()
        if (allStudents.find { it.username == student.username } != null)
            throw ResourceException(R.string.error_add_exist_student)

        if (!NetworkUtils.isNetworkAvailable())
            throw ResourceException(R.string.network_not_available)

        // doLogin saves the student row before the info fetch, which then fills studentName.
        doLogin(student)
        queryStudentInfo(student)
        return student
    }

    /**
     * 根据用户名拉取用户信息
     */
    suspend fun queryStudentInfo(student: Student, fromCache: Boolean = false): StudentInfo {
        // The cache is used only when a cached row exists; otherwise this falls through to the
        // network fetch.
        if (fromCache) {
            studentDao.getStudentInfo(student.username)?.also {
                student.studentName = it.name
                return it
            }
        }
        return queryStudentInfo(student, 0)
    }

    private suspend fun queryStudentInfo(student: Student, repeatTime: Int): StudentInfo {
        //省略id未赋值的情况
        if (student.id == 0)
            student.id = studentDao.getStudentByUsername(student.username)?.id ?: 0
        // Trace: at 0 the session expires, it re-logs in and retries at 1; if it expires again, it
        // re-logs in and calls with 2, which throws here. That gives at most two info requests and
        // two re-logins.
        if (repeatTime > 1)
            throw ResourceException(R.string.no_schedule)
        val response: UserInfoResponse = userAPI.getUserInfo(student.username)
        if (!response.isSuccessful) {//返回token失效错误，尝试更新Token
            if (response.code == SESSION_EXPIRED) {//更新 fbToken
                doLoginOnly(student)
                return queryStudentInfo(student, repeatTime + 1)
            } else {//直接抛出错误信息
                throw Exception(response.message)
            }
        }
        val studentInfo = response.data
        // Old rows for this username are removed so one StudentInfo remains per username after the
        // insert.
        studentDao.getStudentInfoList(student.username).forEach {
            //删除已存在的相同 StudentInfo
            studentDao.deleteStudentInfo(it)
        }
        // The row is keyed by username, which is the value the cache lookup and the deletion above
        // both use.
        studentInfo.studentID = student.username
        studentDao.insertStudentInfo(studentInfo)
        student.studentName = studentInfo.name
        studentDao.updateStudent(student)
        return studentInfo
    }
}
