package com.DalbeNia.lock.password.applocker

import android.os.Looper
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/** Base of the tests: Robolectric starts the app anew for each, so Koin is stopped after each. */
abstract class AppTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Runs the main looper until done() holds, waiting a bounded time for background work. */
    fun settle(done: () -> Boolean = { true }) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }
}
