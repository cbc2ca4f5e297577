/*
 * Sets up the app's shared services when the process starts. It first initialises the tools
 * library with this Application, then starts Koin with the Android context and the four modules,
 * so every later lookup resolves from them.
 */
package com.daltalor.xhuschedule

import android.app.Application
import com.daltalor.xhuschedule.module.databaseModule
import com.daltalor.xhuschedule.module.networkModule
import com.daltalor.xhuschedule.module.repositoryModule
import com.daltalor.xhuschedule.module.systemServiceModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import vip.mystery0.tools.initTools

class XhuScheduleApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        initTools(this)
        startKoin {
            // androidContext() inside the modules resolves to this Application.
            androidContext(this@XhuScheduleApplication)
            modules(listOf(databaseModule, networkModule, repositoryModule, systemServiceModule))
        }
    }
}
