/*
 * A dialog over ShowImage: Yes deletes the file at imagePath through the shared AppViewModel and
 * then closes, while No only closes.
 */
package ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.DalbeNia.lock.password.applocker.R
import com.DalbeNia.lock.password.applocker.activity.ShowImage
import listener.appViewModel

/** Asks whether to delete the shown image; Yes deletes the stored file. */
class ConfirmDialog(private val showImage: ShowImage) : Dialog(showImage) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm)
        // The delete runs before dismiss, so a dismiss listener already sees whether the file is
        // gone; deleteFile's Boolean result is not checked.
        findViewById<View>(R.id.btn_yes).setOnClickListener {
            showImage.appViewModel.deleteFile(showImage.imagePath)
            dismiss()
        }
        findViewById<View>(R.id.btn_no).setOnClickListener { dismiss() }
    }
}
