/*
 * Swaps one restore fragment at a time into layout_fragment. Each button builds a fresh fragment
 * and replaces the current one without adding a back-stack entry. The image list is shown only on
 * first creation, because after recreation the fragment manager restores whichever fragment was
 * showing.
 */
package com.DalbeNia.lock.password.applocker.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.fragment.AudioRestoreFragment
import app.fragment.ImageRestoreFragment
import app.fragment.VideoRestoreFragment
import com.DalbeNia.lock.password.applocker.R

/** Hosts the restore lists: Images, Videos and Audio buttons, the image list at start. */
class ActivitySearchRestore : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_restore)
        findViewById<View>(R.id.btn_images).setOnClickListener { show(ImageRestoreFragment()) }
        findViewById<View>(R.id.btn_videos).setOnClickListener { show(VideoRestoreFragment()) }
        findViewById<View>(R.id.btn_audio).setOnClickListener { show(AudioRestoreFragment()) }
        if (savedInstanceState == null) show(ImageRestoreFragment())
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.layout_fragment, fragment).commit()
    }
}
