package com.daltalor.xhuschedule

import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/**
 * The start example, run by the README's start command (the test command leaves it out): the
 * real Application from the manifest, pointed at the stand-in server, adds two accounts.
 */
class StartApp : AppTest() {
    @Test
    fun start() {
        println("Started ${RuntimeEnvironment.getApplication().javaClass.name}, server ${server.start()}")
        // Both logins take whichever path the stored setting chooses, which is the user API unless
        // the setting says otherwise.
        login("alice", "alice-password")
        login("bob", "bob-password")
        runBlocking {
            studentRepository.queryAllStudentList().forEach {
                println("Student: $it")
                println("Info: ${studentRepository.queryStudentInfo(it, true)}")
            }
        }
    }
}
