package base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBinding
import com.DalbeNia.lock.password.applocker.service.LockService

/**
 * Base of the app's screens. Kotlin screens override createBinding() and setListeners(), Java
 * screens getBinding(), initView(), initListener() and initData(); each overrides one of the two
 * binding factories, which is called once in onCreate.
 */
abstract class BaseActivity : AppCompatActivity() {

    @JvmField
    var binding: ViewBinding? = null

    open fun createBinding(): ViewBinding = getBinding()

    open fun getBinding(): ViewBinding = createBinding()

    fun requireBinding(): ViewBinding = binding!!

    open fun initView() {}

    open fun initListener() {}

    open fun setListeners() {}

    open fun initData() {}

    open fun ensureLockServiceRunning() {}

    open fun onResumeCheck() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(requireBinding().root)
        initView()
        initListener()
        setListeners()
        initData()
        ensureLockServiceRunning()
    }

    override fun onResume() {
        super.onResume()
        onResumeCheck()
    }

    companion object {
        /** Clears the flag that the permission screen raises before it leaves for the overlay settings. */
        @JvmStatic
        fun prepareActivity(activity: Activity) {
            LockService.overlaySettingsOpened = false
        }

        /** Lets the screen draw under a transparent status bar. */
        @JvmStatic
        fun setFullScreen(activity: Activity) {
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            activity.window.statusBarColor = Color.TRANSPARENT
        }
    }
}
