/*
 * Runs the app in Robolectric as a launcher rather than as a check, with native graphics so the
 * last screen renders into a real bitmap. start() builds the first intent from system properties
 * and then loops. In each pass the activity is created, brought to visible only if it did not
 * finish in onCreate, and given about a second of main-looper idling. The loop moves on to the
 * started activity as long as the current one finishes and starts another. The last activity
 * reached has its visible texts printed and its window drawn to a PNG, and Koin is stopped after
 * each run.
 */
package com.DalbeNia.lock.password.applocker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command, not a test: starts the activity named by -Dactivity (SplashActivity
 * by default) with the string extras of -Dextras (KEY=VALUE,...), after copying the folder of
 * -Dfolder into external storage, follows the screens it opens, prints the texts on screen and
 * saves target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @After
    fun tearDown() {
        // Stopping Koin clears its global context, so a later run in the same JVM can start it
        // again.
        stopKoin()
    }

    @Test
    fun start() {
        System.getProperty("folder")?.let { File(it).copyRecursively(Environment.getExternalStorageDirectory(), true) }
        val name = System.getProperty("activity") ?: "SplashActivity"
        // The intent is nullable because the loop reassigns it from nextStartedActivity, which may
        // be null.
        var intent: Intent? = Intent(RuntimeEnvironment.getApplication(), Class.forName("$PACKAGE.activity.$name"))
        System.getProperty("extras")?.split(",")?.forEach {
            // Only the first '=' splits an entry, so a value may contain '='; an entry without one
            // becomes both key and value.
            intent!!.putExtra(it.substringBefore("="), it.substringAfter("="))
        }
        var activity: Activity
        do {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent!!.component!!.className) as Class<Activity>
            val controller = Robolectric.buildActivity(type, intent).create()
            activity = controller.get()
            // An activity that finished in onCreate skips the later lifecycle steps.
            if (!activity.isFinishing) controller.start().postCreate(null).resume().visible()
            // Twenty idles with 50 ms sleeps give background work about a second to post its
            // results to the main thread.
            repeat(20) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            println("Started ${type.simpleName}" + if (activity.isFinishing) ", which finished" else "")
            intent = shadowOf(activity).nextStartedActivity
        } while (intent != null && activity.isFinishing)
        val root = activity.window.decorView
        if (!activity.isFinishing) printTexts(root)
        // Width and height are held to at least 1 because createBitmap rejects zero, e.g. for a
        // finished activity whose window was never laid out.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative, so a target folder must already exist in the working directory, or
        // opening the stream throws.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/screen.png")
    }

    /**
     * Walks the view tree depth first, skips any subtree whose root isn't visible, and prints each
     * non-empty text indented.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }

    companion object {
        /**
         * Names given by -Dactivity are resolved in the activity subpackage of this package.
         */
        const val PACKAGE = "com.DalbeNia.lock.password.applocker"
    }
}
