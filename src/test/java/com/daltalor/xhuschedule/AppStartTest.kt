/*
 * Checks that Robolectric starts the Application from the manifest and that each looked-up type
 * yields a value. It builds a list of suppliers: Inject objects given this test and two nulls, and
 * lambdas around the inject functions. It then calls each supplier and requires a non-null result.
 * The three AboutSettingFragment providers are given the Application instead and are checked
 * against the concrete type they return.
 */
package com.daltalor.xhuschedule

import android.content.ClipboardManager
import android.content.pm.ShortcutManager
import com.daltalor.xhuschedule.repository.AppRepository
import com.daltalor.xhuschedule.ui.fragment.settings.AboutSettingFragmentAppRepositoryProvider
import com.daltalor.xhuschedule.ui.fragment.settings.AboutSettingFragmentClipboardManagerProvider
import com.daltalor.xhuschedule.ui.fragment.settings.AboutSettingFragmentShortcutManagerProvider
import com.daltalor.xhuschedule.viewmodel.InjectBottomNavigationRepository
import com.daltalor.xhuschedule.viewmodel.InjectCourseRepository
import com.daltalor.xhuschedule.viewmodel.InjectCustomThingRepository
import com.daltalor.xhuschedule.viewmodel.InjectFeedBackRepository
import com.daltalor.xhuschedule.viewmodel.InjectInitRepository
import com.daltalor.xhuschedule.viewmodel.InjectNoticeRepository
import com.daltalor.xhuschedule.viewmodel.InjectStudentRepository
import com.daltalor.xhuschedule.viewmodel.InjectViewModelDependency
import com.daltalor.xhuschedule.viewmodel.injectCourseRepository
import com.daltalor.xhuschedule.viewmodel.injectCustomThingRepository
import com.daltalor.xhuschedule.viewmodel.injectInitRepository
import com.daltalor.xhuschedule.viewmodel.injectSchoolCalendarRepository
import com.daltalor.xhuschedule.viewmodel.injectStudentRepository
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class AppStartTest : AppTest() {
    @Test
    fun startsTheApplicationAndResolvesEachLookedUpType() {
        val app = RuntimeEnvironment.getApplication()
        // Fails if the manifest names any Application class other than XhuScheduleApplication.
        assertTrue(app is XhuScheduleApplication)
        // Both kinds of entry are called the same way, as functions with no arguments, and each
        // must return non-null.
        listOf(
            InjectBottomNavigationRepository(this, null, null), InjectCourseRepository(this, null, null),
            InjectCustomThingRepository(this, null, null), InjectFeedBackRepository(this, null, null),
            InjectInitRepository(this, null, null), InjectNoticeRepository(this, null, null),
            InjectStudentRepository(this, null, null), InjectViewModelDependency(this, null, null),
            { injectCourseRepository() }, { injectCustomThingRepository() }, { injectInitRepository() },
            { injectSchoolCalendarRepository() }, { injectStudentRepository() }
        ).forEach { assertNotNull(it()) }
        // These three providers take the Application rather than the test, and their results must
        // be an AppRepository, a ClipboardManager and a ShortcutManager.
        assertTrue(AboutSettingFragmentAppRepositoryProvider(app, null, null)() is AppRepository)
        assertTrue(AboutSettingFragmentClipboardManagerProvider(app, null, null)() is ClipboardManager)
        assertTrue(AboutSettingFragmentShortcutManagerProvider(app, null, null)() is ShortcutManager)
    }
}
