/*
 * The app's status-bar helper.
 */
package utils;

import android.content.Context;

public final class ScreenUtils {

    /** The status bar's height in pixels, or 0 when the system gives none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
