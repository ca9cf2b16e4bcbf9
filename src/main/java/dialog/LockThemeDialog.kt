/*
 * Displays a theme's background and preview drawable resource ids on its layout once onCreate
 * runs. Apply and Cancel both close the dialog.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.fragment.LockThemeDialogListener
import com.DalbeNia.lock.password.applocker.R

/** Shows a theme's preview on its background, with Apply and Cancel. */
class LockThemeDialog(context: Context, private val background: Int, private val preview: Int) : Dialog(context) {

    var listener: LockThemeDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_lock_theme)
        findViewById<View>(R.id.layout_dialog_theme).setBackgroundResource(background)
        findViewById<ImageView>(R.id.img_dialog_preview).setImageResource(preview)
        // Apply calls the listener before closing, so the theme is saved and the grid refreshed by
        // the time the dialog is dismissed; with no listener set, Apply only closes.
        findViewById<View>(R.id.btn_apply).setOnClickListener {
            listener?.onApply()
            dismiss()
        }
        findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
    }
}
