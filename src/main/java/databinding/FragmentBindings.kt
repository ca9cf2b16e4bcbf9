/*
 * Provides view bindings for the list fragments. Each class inflates its layout in a static
 * inflate and wraps the resulting view in LayoutBinding for getRoot. Each also looks up its
 * RecyclerView once, by id, at construction, so the layout must contain that id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.DalbeNia.lock.password.applocker.R

/** Base of the fragments' bindings: the inflated layout's root. */
open class LayoutBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
}

class FragmentAlbumRestoreImageBinding(root: View) : LayoutBinding(root) {
    val rclRestoreImage: RecyclerView = root.findViewById(R.id.rcl_restore_image)

    companion object {
        // @JvmStatic lets Java call inflate on the class directly. With attachToParent true,
        // LayoutInflater returns the parent, so the parent becomes the root and the list is found
        // inside it.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentAlbumRestoreImageBinding(inflater.inflate(R.layout.fragment_album_restore_image, parent, attachToParent))
    }
}

class FragmentAlbumVideosBinding(root: View) : LayoutBinding(root) {
    val rclRestoreVideo: RecyclerView = root.findViewById(R.id.rcl_restore_video)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentAlbumVideosBinding(inflater.inflate(R.layout.fragment_album_videos, parent, attachToParent))
    }
}

class FragmentAlbumAudioBinding(root: View) : LayoutBinding(root) {
    val rclRestoreAudios: RecyclerView = root.findViewById(R.id.rcl_restore_audios)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentAlbumAudioBinding(inflater.inflate(R.layout.fragment_album_audio, parent, attachToParent))
    }
}

/**
 * LockThemeDialogListener casts a fragment's binding to this type to reach rclLockTheme and
 * refresh its adapter.
 */
class FragmentLockThemeBinding(root: View) : LayoutBinding(root) {
    val rclLockTheme: RecyclerView = root.findViewById(R.id.rcl_lock_theme)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentLockThemeBinding(inflater.inflate(R.layout.fragment_lock_theme, parent, attachToParent))
    }
}
