/*
 * Routes the launcher to the next screen and then finishes, so Back does not return here. It needs
 * both the overlay permission and usage access. Below API 23 the overlay permission counts as held
 * without a check. Usage access counts only when the app op reports MODE_ALLOWED, and missing
 * either opens ActivityRequestPermission.
 */
package com.DalbeNia.lock.password.applocker.activity

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity

/** The launcher: opens the permission screen while a permission is missing, else the restore screen. */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val canDrawOverlays = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)
        val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val hasUsageAccess = appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, packageName
        ) == AppOpsManager.MODE_ALLOWED
        val next = if (canDrawOverlays && hasUsageAccess) ActivitySearchRestore::class.java
        else ActivityRequestPermission::class.java
        startActivity(Intent(this, next))
        finish()
    }
}
