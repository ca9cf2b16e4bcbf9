/*
 * Places a LockThemeFragment in the content area on first creation only; after recreation the
 * fragment manager restores the fragment, so no second copy is added.
 */
package com.DalbeNia.lock.password.applocker.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.fragment.LockThemeFragment

/** Hosts LockThemeFragment. */
class ActivityLockTheme : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, LockThemeFragment()).commit()
        }
    }
}
