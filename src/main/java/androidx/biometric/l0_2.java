/*
 * The app's status-bar helper, under the name its screens call it by.
 */
package androidx.biometric;

import android.content.Context;

public final class l0_2 {

    /** The status bar's height in pixels, or 0 when the system gives none. */
    public static int h(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
