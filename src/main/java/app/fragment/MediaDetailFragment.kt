/*
 * Shows one MediaItem's details and lets the user copy the file out. The name, formatted size and
 * path fill one text view. The image view loads the file through Glide only when showsImage is
 * set. Restore copies the file and then tells the listener where it went.
 */
package app.fragment

import android.os.Bundle
import android.os.Environment
import android.text.format.Formatter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.DalbeNia.lock.password.applocker.R
import com.bumptech.glide.Glide
import listener.DetailListener
import model.AudioItem
import model.ImageItem
import model.MediaItem
import model.VideoItem
import java.io.File

/** One found file's name, size and path, with a Restore button that copies it into the restore folder. */
open class MediaDetailFragment(private val item: MediaItem, private val showsImage: Boolean) :
    Fragment(R.layout.fragment_restore_detail) {

    var listener: DetailListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val size = Formatter.formatFileSize(requireContext(), item.size)
        view.findViewById<TextView>(R.id.txt_detail).text = getString(R.string.detail, item.name, size, item.path)
        val image = view.findViewById<ImageView>(R.id.img_detail)
        if (showsImage) Glide.with(this).load(File(item.path)).into(image) else image.visibility = View.GONE
        view.findViewById<View>(R.id.btn_restore).setOnClickListener {
            // The copy goes to a Restore folder at the external storage root under the file's own
            // name; copyTo creates missing parent folders, and overwrite true makes a second file
            // with that name replace the first.
            val target = File(Environment.getExternalStorageDirectory(), "Restore/" + item.name)
            File(item.path).copyTo(target, true)
            listener?.onRestored(target)
        }
    }
}

/**
 * Only the image detail loads a preview; the video and audio details hide the image view.
 */
class ImageDetailFragment(item: ImageItem) : MediaDetailFragment(item, true)

class VideoDetailFragment(item: VideoItem) : MediaDetailFragment(item, false)

class AudioDetailFragment(item: AudioItem) : MediaDetailFragment(item, false)
