/*
 * Shows two permission rows, one for drawing over other apps and one for usage access, each with a
 * switch that opens the matching system settings page when turned on. refreshPermissionStatus
 * reads the real grant state whenever the screen resumes or restarts, and 200 ms after each switch
 * action. It hides a row once its permission is granted and otherwise turns that row's switch back
 * off. createBinding builds the view binding that the listeners and the refresh code cast and use.
 * The activity also sets shared flags on LockService, and ensureLockServiceRunning picks a module
 * by SDK level before it starts that service.
 */
package com.DalbeNia.lock.password.applocker.activity

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import android.widget.TextView

import api23.Api23Module
import api28.Api28Module
import base.BaseActivity
import com.DalbeNia.lock.password.applocker.R
import com.DalbeNia.lock.password.applocker.service.LockService
import common.ModuleRegistry
import databinding.ActivityRequestPermissionBinding
import legacy.LegacyModule
import utils.ServiceUtils

class ActivityRequestPermission : BaseActivity() {

    /**
     * Expected package name, kept Base64-encoded and decoded as UTF-8 once per instance; onCreate
     * compares it with the package the app is actually running under.
     */
    @JvmField
    var appPackageName: String = String(
        Base64.decode(
            "Y29tLlNtYXJ0X1N0dWRpb19TbWQubG9jay5wYXNzd29yZC5hcHBsb2NrZXI=",
            Base64.DEFAULT
        ),
        Charsets.UTF_8
    )

    /**
     * Inflates the layout with no parent and checks each required child in turn, updating id
     * before every lookup so the exception names the first missing view. For example, if ic_back
     * is absent, id still holds R.id.ic_back when the chain falls through. The content_title,
     * layout_back and txt_name_title views are required but are not passed to the binding.
     */
    override fun createBinding(): ViewBinding {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.activity_request_permission, null, false)
        var id = R.id.content_title
        if ((ViewBindings.findChildViewById(view, R.id.content_title) as AppCompatTextView?) != null) {
            id = R.id.ic_back
            val icBack = ViewBindings.findChildViewById(view, R.id.ic_back) as AppCompatImageView?
            if (icBack != null) {
                id = R.id.img_background_overlay
                val imgBackgroundOverlay = ViewBindings.findChildViewById(view, R.id.img_background_overlay) as AppCompatImageView?
                if (imgBackgroundOverlay != null) {
                    id = R.id.img_background_usage_access
                    val imgBackgroundUsageAccess =
                        ViewBindings.findChildViewById(view, R.id.img_background_usage_access) as AppCompatImageView?
                    if (imgBackgroundUsageAccess != null) {
                        id = R.id.layout_back
                        if ((ViewBindings.findChildViewById(view, R.id.layout_back) as ConstraintLayout?) != null) {
                            id = R.id.layout_overlay
                            val layoutOverlay = ViewBindings.findChildViewById(view, R.id.layout_overlay) as ConstraintLayout?
                            if (layoutOverlay != null) {
                                id = R.id.layout_state_usage_access
                                val layoutStateUsageAccess =
                                    ViewBindings.findChildViewById(view, R.id.layout_state_usage_access) as ConstraintLayout?
                                if (layoutStateUsageAccess != null) {
                                    id = R.id.switch_status_overlay
                                    val switchStatusOverlay =
                                        ViewBindings.findChildViewById(view, R.id.switch_status_overlay) as SwitchCompat?
                                    if (switchStatusOverlay != null) {
                                        id = R.id.switch_usage_access
                                        val switchUsageAccess =
                                            ViewBindings.findChildViewById(view, R.id.switch_usage_access) as SwitchCompat?
                                        if (switchUsageAccess != null) {
                                            id = R.id.txt_name_title
                                            if ((ViewBindings.findChildViewById(view, R.id.txt_name_title) as TextView?) != null) {
                                                return ActivityRequestPermissionBinding(
                                                    view as ConstraintLayout,
                                                    icBack,
                                                    imgBackgroundOverlay,
                                                    imgBackgroundUsageAccess,
                                                    layoutOverlay,
                                                    layoutStateUsageAccess,
                                                    switchStatusOverlay,
                                                    switchUsageAccess
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; id holds that view's id, which is turned
        // into its resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Refuse to run when installed under a different package name
        if (appPackageName != packageName) {
            // On a mismatch the activity finishes and the permission-screen flag below is never
            // set.
            finish()
        } else {
            super.onCreate(savedInstanceState)
            // Static flag on LockService that records that this screen has been created.
            LockService.permissionScreenOpened = true
        }
    }

    /**
     * Runs only when LockService is not already running. The module is stored in ModuleRegistry
     * before the service is started: API 28 and up gets Api28Module, API 23 to 27 gets
     * Api23Module, and anything older gets LegacyModule. For example, a device on API 26 gets
     * Api23Module.
     */
    override fun ensureLockServiceRunning() {
        if (!ServiceUtils.isServiceRunning(this, LockService::class.java)) {
            val sdkInt = Build.VERSION.SDK_INT
            ModuleRegistry.activeModule =
                if (sdkInt >= Build.VERSION_CODES.P) Api28Module(this)
                else if (sdkInt >= Build.VERSION_CODES.M) Api23Module(this)
                else LegacyModule()
            ServiceUtils.startService(LockService::class.java, this, this)
        }
    }

    /**
     * Runs BaseActivity's shared preparation first, then re-reads both permissions so the rows
     * match the current grants.
     */
    override fun onResumeCheck() {
        BaseActivity.prepareActivity(this)
        refreshPermissionStatus()
    }

    /**
     * After the default back handling, opens SplashActivity and finishes the activities in this
     * task that share its affinity, so back leads to the splash screen rather than an earlier
     * screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, SplashActivity::class.java))
        finishAffinity()
    }

    /**
     * Also refreshes here, which covers returning from a settings page that stopped this activity.
     */
    override fun onRestart() {
        super.onRestart()
        refreshPermissionStatus()
    }

    /**
     * Both switch listeners act only when a switch turns on. The later programmatic resets to off
     * are therefore ignored and do not reopen settings.
     */
    override fun setListeners() {
        val b = binding as ActivityRequestPermissionBinding

        b.switchStatusOverlay.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                onPermissionSwitchOn(true)
            }
        }

        b.switchUsageAccess.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                onPermissionSwitchOn(false)
            }
        }

        // The back icon reuses onBackPressed, so it also ends on the splash screen.
        b.icBack.setOnClickListener { onBackPressed() }
    }

    // true requests the overlay permission, false the usage access
    fun onPermissionSwitchOn(overlay: Boolean) {
        // The overlay settings page is opened only on API 23 and up. On older versions nothing
        // opens, but the delayed refresh and the switch reset still run.
        if (overlay) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The flag is set before the settings page is launched.
                LockService.overlaySettingsOpened = true
                startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:$packageName")
                    )
                )
            }
        } else {
            ServiceUtils.openUsageAccessSettings(this)
        }

        // Re-reads the permission state 200 ms later on the current thread's looper.
        Handler().postDelayed(
            { refreshPermissionStatus() }, 200L
        )

        // The switch that was used is turned off at once; a grant shows only when refresh hides
        // that switch's row.
        val b = binding as ActivityRequestPermissionBinding
        (if (overlay) b.switchStatusOverlay else b.switchUsageAccess).isChecked = false
    }

    fun refreshPermissionStatus() {
        // Overlay permission counts as granted below API 23. Once hidden, the overlay views are
        // never made visible again here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            val b = binding as ActivityRequestPermissionBinding
            b.layoutOverlay.visibility = View.GONE
            b.imgBackgroundOverlay.visibility = View.GONE
        } else {
            (binding as ActivityRequestPermissionBinding).switchStatusOverlay.isChecked = false
        }

        // Usage access counts as granted only when the GET_USAGE_STATS app op for this app's uid
        // is MODE_ALLOWED; any other mode, or a failed package lookup, gives false.
        val hasUsageAccess = try {
            val pm = packageManager
            val packageInfo = pm.getApplicationInfo(packageName, 0)
            val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                packageInfo.uid,
                packageInfo.packageName
            ) == AppOpsManager.MODE_ALLOWED
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        // Same hide-or-reset pattern as the overlay row, applied to the usage access views.
        if (hasUsageAccess) {
            val b = binding as ActivityRequestPermissionBinding
            b.layoutStateUsageAccess.visibility = View.GONE
            b.imgBackgroundUsageAccess.visibility = View.GONE
        } else {
            (binding as ActivityRequestPermissionBinding).switchUsageAccess.isChecked = false
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
