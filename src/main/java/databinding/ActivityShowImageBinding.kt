/*
 * Holds the image viewer's views for Java and Kotlin callers. @JvmField exposes each kept view as
 * a public field, so Java reads binding.image directly rather than through a getter. Only the
 * ConstraintLayout root backs getRoot. The other fields are read by the viewer's listeners; for
 * instance CircleClickListener rotates image.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import me.grantland.widget.AutofitTextView

/** Binding of activity_show_image, with the fields that ShowImage reads. */
class ActivityShowImageBinding(
    private val rootView: ConstraintLayout,
    banner: FrameLayout,
    bannerContainer: View,
    @JvmField val error: AppCompatTextView,
    @JvmField val icBackShowImage: ImageView,
    @JvmField val icCircleFill: ImageView,
    @JvmField val icDelete: ImageView,
    @JvmField val icLock: ImageView,
    @JvmField val image: ImageView,
    @JvmField val namrImage: AutofitTextView,
    @JvmField val showImage: ConstraintLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
