/*
 * Holds the five built-in lock themes in LiveData, each pairing a background drawable with a
 * preview drawable.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import com.DalbeNia.lock.password.applocker.R
import model.LockThemeItem

/** The built-in lock themes. */
class LockThemeViewModel {
    /**
     * Order matters: when the grid is fed this list, a saved in-use position names the theme at
     * that index, so reordering changes which theme is in use.
     */
    val themesLiveData = MutableLiveData(
        listOf(
            LockThemeItem(R.drawable.theme_background_1, R.drawable.theme_preview_1),
            LockThemeItem(R.drawable.theme_background_2, R.drawable.theme_preview_2),
            LockThemeItem(R.drawable.theme_background_3, R.drawable.theme_preview_3),
            LockThemeItem(R.drawable.theme_background_4, R.drawable.theme_preview_4),
            LockThemeItem(R.drawable.theme_background_5, R.drawable.theme_preview_5)
        )
    )
}
