/*
 * Starts Koin once per process with the application context and one module. Each view model is
 * declared with single, so every screen that injects one gets the same instance, and its LiveData
 * outlives any single screen.
 */
package com.DalbeNia.lock.password.applocker

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import viewmodel.AppViewModel
import viewmodel.AudioRestoreViewModel
import viewmodel.ImageRestoreViewModel
import viewmodel.LockThemeViewModel
import viewmodel.VideoRestoreViewModel

/** Starts Koin with the view models that the screens inject. */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            modules(module {
                single { AppViewModel() }
                single { ImageRestoreViewModel() }
                single { VideoRestoreViewModel() }
                single { AudioRestoreViewModel() }
                single { LockThemeViewModel() }
            })
        }
    }
}
