/*
 * Tests StudentRepository's login, relogin, error and account-list behaviour against the accounts
 * that AppTest adds. One test logs in through the user API and one through the cloud's origin
 * login. One checks the messages of failed logins and that they store nothing, and one checks
 * which account is main after updates and deletes.
 */
package com.daltalor.xhuschedule.repository

import android.content.Context
import android.net.ConnectivityManager
import com.daltalor.xhuschedule.AppTest
import com.daltalor.xhuschedule.R
import com.daltalor.xhuschedule.model.Student
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class StudentRepositoryTest : AppTest() {
    private val context get() = RuntimeEnvironment.getApplication()

    private fun students() = runBlocking { studentRepository.queryAllStudentList() }

    @Test
    fun userApiLoginKeepsAnEncryptedPasswordThatLogsInAgain() {
        setUserAPIEnabled(true)
        login("alice", "alice-password")
        login("bob", "bob-password")
        // The destructuring expects the list in login order, first account first.
        val (alice, bob) = students()
        // The first account added is expected to become main, and the later one not.
        assertTrue(alice.isMain)
        assertFalse(bob.isMain)
        assertEquals("Alice", alice.studentName)
        assertNotNull(alice.key)
        // With the user API on, the stored password must differ from the typed one and a key must
        // be stored.
        assertNotEquals("alice-password", alice.password)
        assertNotNull(context.getSharedPreferences("fbToken", Context.MODE_PRIVATE).getString("alice", null))
        assertEquals("Alice", runBlocking { studentRepository.queryStudentInfo(alice, true) }.name)
        // An expired session: the info query logs in again with the stored password.
        server.expire("alice")
        assertEquals("Alice", runBlocking { studentRepository.queryStudentInfo(alice) }.name)
    }

    @Test
    fun cloudLoginKeepsTheRawPassword() {
        setUserAPIEnabled(false)
        // login returns the stored Student, which is compared below with the whole account list.
        val bob = login("bob", "bob-password")
        assertEquals(listOf(bob), students())
        assertEquals("Bob", bob.studentName)
        assertNull(bob.key)
        assertEquals("bob-password", bob.password)
        // Expiring bob checks that a relogin also works with the raw password that the cloud path
        // keeps.
        server.expire("bob")
        assertEquals("Bob", runBlocking { studentRepository.queryStudentInfo(bob) }.name)
    }

    @Test
    fun loginErrors() {
        login("alice", "alice-password")
        // A second login of the same username fails with the app's own message.
        assertEquals(context.getString(R.string.error_add_exist_student),
            assertThrows(Exception::class.java) { login("alice", "alice-password") }.message)
        // The server's message reaches the caller as the exception's message.
        assertEquals("Wrong password", assertThrows(Exception::class.java) { login("bob", "wrong") }.message)
        // From here on, Robolectric's ConnectivityManager shadow reports no active network.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(context.getString(R.string.network_not_available),
            assertThrows(Exception::class.java) { login("bob", "bob-password") }.message)
        // Only the first successful login stored an account; the three failures added nothing.
        assertEquals(1, students().size)
    }

    @Test
    fun updatingAndDeletingAccountsKeepsOneMain() {
        login("alice", "alice-password")
        login("bob", "bob-password")
        // Without its id, the update finds the student by username.
        runBlocking {
            // The passwords are empty here, because the test only checks that the main flag moves
            // to bob.
            studentRepository.updateStudentList(listOf(Student("alice", "", isMain = false), Student("bob", "", isMain = true)))
        }
        val bob = runBlocking { studentRepository.queryMainStudent() }!!
        assertEquals("bob", bob.username)
        // Deleting the main account must leave the remaining one as main.
        runBlocking { studentRepository.deleteStudentList(listOf(bob)) }
        assertEquals(listOf("alice"), students().map { it.username })
        assertEquals("alice", runBlocking { studentRepository.queryMainStudent() }?.username)
    }
}
