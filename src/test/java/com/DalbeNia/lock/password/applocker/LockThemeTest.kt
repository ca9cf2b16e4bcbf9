/*
 * Checks with Robolectric that applying a theme from the dialog moves the in-use label, and that
 * the choice survives activity recreation.
 */
package com.DalbeNia.lock.password.applocker

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.DalbeNia.lock.password.applocker.activity.ActivityLockTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LockThemeTest : AppTest() {

    /**
     * Lists the positions whose in-use label is visible; the !! requires every theme to have a
     * laid-out holder.
     */
    private fun markedThemes(grid: RecyclerView) = (0 until grid.adapter!!.itemCount).filter {
        grid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.txt_in_use).visibility == View.VISIBLE
    }

    @Test
    fun appliedThemeIsMarkedInUse() {
        val controller = Robolectric.buildActivity(ActivityLockTheme::class.java).setup()
        // A lambda, because recreate replaces the activity and the old grid must not be read.
        val grid = { controller.get().findViewById<RecyclerView>(R.id.rcl_lock_theme) }
        settle()
        // Expects position 0 to be marked before any theme has been applied.
        assertEquals(listOf(0), markedThemes(grid()))

        grid().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_apply).performClick()
        assertFalse(dialog.isShowing)
        settle()
        assertEquals(listOf(2), markedThemes(grid()))

        // Recreation reads the index back from SharedPreferences, so position 2 must still be the
        // only marked one.
        controller.recreate()
        settle()
        assertEquals(listOf(2), markedThemes(grid()))
    }
}
