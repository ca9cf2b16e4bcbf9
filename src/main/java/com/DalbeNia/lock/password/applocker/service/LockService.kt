package com.DalbeNia.lock.password.applocker.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** The app's background service; its companion holds the flags that the permission screen sets. */
class LockService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        var permissionScreenOpened = false
        var overlaySettingsOpened = false
    }
}
