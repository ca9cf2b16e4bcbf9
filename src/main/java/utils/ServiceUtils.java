/*
 * The app's service and settings helpers.
 */
package utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public final class ServiceUtils {

    /** Tells whether the service of this class is running. */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Starts the service of this class from the first context, addressed in the second's package. */
    public static void startService(Class<?> serviceClass, Context context, Context packageContext) {
        context.startService(new Intent(packageContext, serviceClass));
    }

    /** Opens the system's usage-access settings screen. */
    public static void openUsageAccessSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }
}
