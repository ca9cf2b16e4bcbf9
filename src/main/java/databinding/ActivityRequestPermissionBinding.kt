/*
 * Holds the permission screen's views as typed fields: a back icon and, for overlay and for usage
 * access each, a background image, a layout and a switch.
 */
package databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of activity_request_permission. */
class ActivityRequestPermissionBinding(
    private val rootView: ConstraintLayout,
    val icBack: AppCompatImageView,
    val imgBackgroundOverlay: AppCompatImageView,
    val imgBackgroundUsageAccess: AppCompatImageView,
    val layoutOverlay: ConstraintLayout,
    val layoutStateUsageAccess: ConstraintLayout,
    val switchStatusOverlay: SwitchCompat,
    val switchUsageAccess: SwitchCompat
) : ViewBinding {
    /**
     * Narrows the return type to ConstraintLayout, so Kotlin callers get the root without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
