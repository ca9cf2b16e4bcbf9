/*
 * Checks under Robolectric how the splash screen routes by permission state, and how the
 * permission screen behaves when it is created. The helper screenAfterSplash sets up
 * SplashActivity, expects it to finish, and reads the class name of the activity it started. The
 * first test calls that helper three times: with no grants, after granting the overlay permission
 * with usage access ignored, and after allowing usage access, so the order of those grants
 * matters. The other tests build ActivityRequestPermission through create() only and inspect what
 * it left behind.
 */
package com.DalbeNia.lock.password.applocker

import android.app.AppOpsManager
import com.DalbeNia.lock.password.applocker.activity.ActivityRequestPermission
import com.DalbeNia.lock.password.applocker.activity.ActivitySearchRestore
import com.DalbeNia.lock.password.applocker.activity.SplashActivity
import com.DalbeNia.lock.password.applocker.service.LockService
import databinding.ActivityRequestPermissionBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class PermissionTest : AppTest() {

    private fun screenAfterSplash(): String? {
        val splash = Robolectric.setupActivity(SplashActivity::class.java)
        assertTrue(splash.isFinishing)
        // Returns null when the started intent names no component.
        return shadowOf(splash).nextStartedActivity.component?.className
    }

    @Test
    fun splashOpensPermissionsUntilBothAreGrantedThenRestore() {
        val app = RuntimeEnvironment.getApplication()
        // Writes the app op for usage-stats access for this app's uid and package; the mode
        // argument picks ignored or allowed.
        val setUsageAccess = { mode: Int ->
            app.getSystemService(AppOpsManager::class.java)
                .setMode("android:get_usage_stats", app.applicationInfo.uid, app.packageName, mode)
        }
        // With neither permission granted yet, splash goes to the permission screen.
        assertEquals(ActivityRequestPermission::class.java.name, screenAfterSplash())
        ShadowSettings.setCanDrawOverlays(true)
        setUsageAccess(AppOpsManager.MODE_IGNORED)
        // The overlay is granted but usage access is ignored, and one missing grant still sends
        // splash to the permission screen.
        assertEquals(ActivityRequestPermission::class.java.name, screenAfterSplash())
        setUsageAccess(AppOpsManager.MODE_ALLOWED)
        // Only with both grants does splash move on to the restore search.
        assertEquals(ActivitySearchRestore::class.java.name, screenAfterSplash())
    }

    @Test
    fun permissionScreenRefusesUnderThisPackage() {
        // Only create() runs, so the assertions see the state the activity leaves after onCreate
        // alone.
        val screen = Robolectric.buildActivity(ActivityRequestPermission::class.java).create().get()
        assertTrue(screen.isFinishing)
        // A finishing screen must not have inflated its binding, flagged the lock service's
        // permission-screen state, or started any service.
        assertNull(screen.binding)
        assertFalse(LockService.permissionScreenOpened)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
    }

    @Test
    fun permissionLayoutBindsWhole() {
        val screen = Robolectric.buildActivity(ActivityRequestPermission::class.java).create().get()
        // createBinding is called directly because this screen keeps no binding of its own; the id
        // check shows the layout inflates with the usage-access switch.
        val binding = screen.createBinding() as ActivityRequestPermissionBinding
        assertEquals(R.id.switch_usage_access, binding.switchUsageAccess.id)
    }
}
