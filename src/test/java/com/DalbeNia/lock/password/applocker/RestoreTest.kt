/*
 * Exercises the restore search screen for images, videos and audio through one shared routine.
 * Each run seeds external storage with two files of the wanted extension, one in a visible folder
 * and one under a dot-prefixed folder, plus one decoy of another extension. It then opens the
 * screen, taps the category button, waits for the list and checks its contents. Finally it selects
 * the first entry and restores it into a Restore folder.
 */
package com.DalbeNia.lock.password.applocker

import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.DalbeNia.lock.password.applocker.activity.ActivitySearchRestore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RestoreTest : AppTest() {

    /** Lists only the files of one kind, hidden folders included, and restores the clicked one. */
    private fun listsAndRestores(button: Int, listId: Int, kind: String, other: String) {
        val root = Environment.getExternalStorageDirectory()
        // The decoy carries another category's extension, so a list that mixed kinds would fail
        // the item count.
        for (file in listOf(File(root, "Media/a.$kind"), File(root, ".hidden/b.$kind"), File(root, "Media/c.$other"))) {
            file.parentFile!!.mkdirs()
            // Each file holds its own name as text, which is what the final readText compares
            // against.
            file.writeText(file.name)
        }
        val activity = Robolectric.setupActivity(ActivitySearchRestore::class.java)
        activity.findViewById<View>(button).performClick()
        // A lambda, because the list may appear only after the click, so it is looked up again on
        // each use.
        val list = { activity.findViewById<RecyclerView>(listId) }
        settle { list()?.findViewHolderForAdapterPosition(1) != null }
        val names = (0..1).map {
            list().findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(android.R.id.text1).text.toString()
        }
        // The list order isn't fixed, so names are compared as a set.
        assertEquals(setOf("a.$kind", "b.$kind"), names.toSet())
        assertEquals(2, list().adapter!!.itemCount)

        list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
        activity.findViewById<View>(R.id.btn_restore).performClick()
        settle { list() != null }
        // The restored copy must keep the original content, e.g. a.jpg restored to Restore/a.jpg
        // reads back "a.jpg".
        assertEquals(names[0], File(root, "Restore/" + names[0]).readText())
    }

    @Test
    fun restoresImages() = listsAndRestores(R.id.btn_images, R.id.rcl_restore_image, "jpg", "mp4")

    @Test
    fun restoresVideos() = listsAndRestores(R.id.btn_videos, R.id.rcl_restore_video, "mp4", "mp3")

    @Test
    fun restoresAudio() = listsAndRestores(R.id.btn_audio, R.id.rcl_restore_audios, "mp3", "png")
}
