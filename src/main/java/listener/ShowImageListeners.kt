package listener

import android.content.DialogInterface
import android.view.View
import com.DalbeNia.lock.password.applocker.activity.ShowImage
import databinding.ActivityShowImageBinding
import viewmodel.AppViewModel
import java.io.File

/** The AppViewModel that ShowImage's delegate resolves. */
val ShowImage.appViewModel: AppViewModel
    get() = imageViewModel.value as AppViewModel

/** Closes the viewer. */
class BackClickListener(private val showImage: ShowImage, n: Int) : View.OnClickListener {
    override fun onClick(v: View) = showImage.finish()
}

/** Asks whether to delete the image. */
class DeleteClickListener(private val showImage: ShowImage, n: Int) : View.OnClickListener {
    override fun onClick(v: View) = ShowImage.showConfirmDialog(showImage)
}

/** Unhides the image into the public Pictures folder and closes the viewer. */
class LockClickListener(private val showImage: ShowImage, n: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        showImage.appViewModel.unhideImage(showImage.imageName, showImage.imagePath)
        showImage.finish()
    }
}

/** Turns the shown image a quarter turn. */
class CircleClickListener(private val showImage: ShowImage, n: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val image = (showImage.requireBinding() as ActivityShowImageBinding).image
        image.rotation = (image.rotation + 90) % 360
    }
}

/** Closes the viewer once the confirm dialog has deleted the file. */
class ShowImageDismissListener(private val showImage: ShowImage) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        if (!File(showImage.imagePath).exists()) showImage.finish()
    }
}
