/*
 * Base for the Robolectric tests. Before each test it starts StandInServer, stores its address as
 * SERVER_URL and adds two accounts. After each test it stops Koin and shuts the server down.
 * Subclasses log in through the injected StudentRepository and switch the login path with
 * setUserAPIEnabled.
 */
package com.daltalor.xhuschedule

import android.os.Looper
import com.daltalor.xhuschedule.model.Student
import com.daltalor.xhuschedule.module.SERVER_URL
import com.daltalor.xhuschedule.repository.StudentRepository
import com.daltalor.xhuschedule.viewmodel.appSharedPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.context.stopKoin
import org.koin.core.inject
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer

/** The app as Robolectric starts it from the manifest, with its server setting on the stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest : KoinComponent {
    val server = StandInServer()
    val studentRepository: StudentRepository by inject()

    @Before
    fun startServer() {
        // commit() writes synchronously, so the address is stored before the Retrofit single is
        // first built by a later lookup.
        appSharedPreferences.edit().putString(SERVER_URL, server.start()).commit()
        server.addAccount("alice", "alice-password", "Alice")
        server.addAccount("bob", "bob-password", "Bob")
    }

    @After
    fun stop() {
        // Stopping Koin lets the next test's Application call startKoin again, which would
        // otherwise throw.
        stopKoin()
        server.shutdown()
    }

    fun setUserAPIEnabled(enabled: Boolean) = appSharedPreferences.edit().putBoolean("userAPIEnabled", enabled).commit()

    fun login(username: String, password: String) = runBlocking { studentRepository.login(Student(username, password)) }

    /** Runs the main looper until [done] holds, while network and database work goes on. */
    fun waitFor(done: () -> Boolean) {
        // Gives up after ten seconds with the IllegalStateException from check.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Idling the main looper runs the work posted to the main thread, and the short sleep
            // lets background threads progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
