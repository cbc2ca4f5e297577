/*
 * Defines the four Koin modules that XhuScheduleApplication loads. The database module opens the
 * SQLite database once and hands it to both DAOs. The network module builds one Retrofit from the
 * stored server address and creates both API interfaces from it. The repository module holds one
 * instance of each repository, and the system-service module exposes the clipboard and shortcut
 * managers. Every definition is a single, so each lookup of a type gets the same object.
 */
package com.daltalor.xhuschedule.module

import android.content.ClipboardManager
import android.content.pm.ShortcutManager
import com.daltalor.xhuschedule.api.UserAPI
import com.daltalor.xhuschedule.api.XhuScheduleCloudAPI
import com.daltalor.xhuschedule.dependency.ViewModelDependency
import com.daltalor.xhuschedule.repository.AppRepository
import com.daltalor.xhuschedule.repository.BottomNavigationRepository
import com.daltalor.xhuschedule.repository.CourseRepository
import com.daltalor.xhuschedule.repository.CustomCourseRepository
import com.daltalor.xhuschedule.repository.CustomThingRepository
import com.daltalor.xhuschedule.repository.FeedBackRepository
import com.daltalor.xhuschedule.repository.InitRepository
import com.daltalor.xhuschedule.repository.NoticeRepository
import com.daltalor.xhuschedule.repository.SchoolCalendarRepository
import com.daltalor.xhuschedule.repository.ScoreRepository
import com.daltalor.xhuschedule.repository.StudentRepository
import com.daltalor.xhuschedule.repository.local.AppDatabase
import com.daltalor.xhuschedule.repository.local.dao.CustomCourseDao
import com.daltalor.xhuschedule.repository.local.dao.StudentDao
import com.daltalor.xhuschedule.viewmodel.appSharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The setting that holds the server's address. */
const val SERVER_URL = "serverUrl"

val databaseModule = module {
    // writableDatabase runs AppDatabase.onCreate on first open, and both DAOs below share this one
    // SQLiteDatabase.
    single { AppDatabase(androidContext()).writableDatabase }
    single { StudentDao(get()) }
    single { CustomCourseDao(get()) }
}

val networkModule = module {
    // The base URL is read only when this single is first created. Changing SERVER_URL afterwards
    // takes effect only after Koin is started again, which is why the tests store it before any
    // lookup.
    single {
        Retrofit.Builder()
            .baseUrl(appSharedPreferences.getString(SERVER_URL, null) ?: "https://mirror.cloud.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    single { get<Retrofit>().create(UserAPI::class.java) }
    single { get<Retrofit>().create(XhuScheduleCloudAPI::class.java) }
}

val repositoryModule = module {
    single { StudentRepository() }
    single { FeedBackRepository() }
    single { CustomCourseRepository() }
    single { ScoreRepository() }
    single { BottomNavigationRepository() }
    single { CourseRepository() }
    single { CustomThingRepository() }
    single { InitRepository() }
    single { NoticeRepository() }
    single { SchoolCalendarRepository() }
    single { AppRepository() }
    single { ViewModelDependency() }
}

val systemServiceModule = module {
    // Both managers are looked up through the Application context, so they outlive any activity.
    single { androidContext().getSystemService(ClipboardManager::class.java) }
    single { androidContext().getSystemService(ShortcutManager::class.java) }
}
