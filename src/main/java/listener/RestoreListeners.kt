/*
 * Connects restore LiveData to views and handles finished restores. On each change, ViewObserver
 * finds its view by id in the fragment's current view and passes that view with the value to a
 * function. showItems refills the list's MediaAdapter, scrollTo moves the list and showLoading
 * toggles visibility. DetailListener reports the restored path and pops the back stack.
 */
package listener

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import adapter.MediaAdapter
import com.DalbeNia.lock.password.applocker.R
import model.AudioItem
import model.ImageItem
import model.MediaItem
import model.VideoItem
import java.io.File

/** Shows each value on one view of the fragment's layout. */
open class ViewObserver<T>(
    private val fragment: Fragment,
    private val viewId: Int,
    private val show: (View, T) -> Unit
) : Observer<T> {
    /**
     * requireView throws IllegalStateException when the fragment has no view, so values must only
     * reach this observer between onCreateView and onDestroyView.
     */
    override fun onChanged(value: T) = show(fragment.requireView().findViewById(viewId), value)
}

/** Fills the list that the adapter holds and refreshes it. */
fun showItems(list: View, items: List<MediaItem>) = ((list as RecyclerView).adapter as MediaAdapter<*>).submit(items)

fun scrollTo(list: View, position: Int) = (list as RecyclerView).scrollToPosition(position)

fun showLoading(progress: View, loading: Boolean) {
    progress.visibility = if (loading) View.VISIBLE else View.GONE
}

class ImageListObserver(fragment: Fragment) :
    ViewObserver<List<ImageItem>>(fragment, R.id.rcl_restore_image, ::showItems)

class VideoListObserver(n: Int, fragment: Fragment) :
    ViewObserver<List<VideoItem>>(fragment, R.id.rcl_restore_video, ::showItems)

class AudioListObserver(n: Int, fragment: Fragment) :
    ViewObserver<List<AudioItem>>(fragment, R.id.rcl_restore_audios, ::showItems)

class ImagePositionObserver(n: Int, fragment: Fragment) :
    ViewObserver<Int>(fragment, R.id.rcl_restore_image, ::scrollTo)

/** Told when a detail has restored its file: shows where it went and returns to the list. */
open class DetailListener(private val activity: AppCompatActivity) {
    /**
     * The toast uses the activity as context; popBackStack only queues the pop back to the list
     * and does nothing when the back stack is empty.
     */
    fun onRestored(file: File) {
        Toast.makeText(activity, activity.getString(R.string.restored_to, file.path), Toast.LENGTH_LONG).show()
        activity.supportFragmentManager.popBackStack()
    }
}

class ImageDetailListener(activity: AppCompatActivity) : DetailListener(activity)

class VideoDetailListener(activity: AppCompatActivity) : DetailListener(activity)

class AudioDetailListener(activity: AppCompatActivity) : DetailListener(activity)
