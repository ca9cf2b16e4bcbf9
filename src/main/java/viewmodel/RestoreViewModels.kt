/*
 * Searches a folder tree on a background thread for files with a given set of extensions and
 * publishes them through LiveData. load posts loading true, walks the tree, posts the built items
 * and then posts loading false. The typed subclasses fix the extension set and item constructor,
 * and alias the shared LiveData.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import model.AudioItem
import model.ImageItem
import model.VideoItem
import java.io.File
import kotlin.concurrent.thread

/** Finds the files of one kind, by extension, in a folder and all folders below it. */
open class RestoreViewModel<T>(private val extensions: Set<String>, private val create: (File) -> T) {
    val itemsLiveData = MutableLiveData<List<T>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val positionLiveData = MutableLiveData<Int>()

    fun load(folder: String) {
        // postValue is used because this runs off the main thread; values are delivered on the
        // main thread, and if several are posted before it runs, only the latest is delivered.
        thread {
            loadingLiveData.postValue(true)
            // walk is top-down and includes the folder itself; lowercasing the extension makes
            // PHOTO.JPG match jpg.
            itemsLiveData.postValue(File(folder).walk()
                .filter { it.isFile && it.extension.lowercase() in extensions }
                .map(create).toList())
            loadingLiveData.postValue(false)
        }
    }
}

class ImageRestoreViewModel : RestoreViewModel<ImageItem>(setOf("jpg", "jpeg", "png", "gif", "bmp", "webp"), ::ImageItem) {
    val imagesLiveData get() = itemsLiveData

    fun loadImages(context: Context, folder: String) = load(folder)
}

class VideoRestoreViewModel : RestoreViewModel<VideoItem>(setOf("mp4", "3gp", "mkv", "webm", "avi", "mov"), ::VideoItem) {
    val videosLiveData get() = itemsLiveData

    fun loadVideos(context: Context, folder: String) = load(folder)
}

class AudioRestoreViewModel : RestoreViewModel<AudioItem>(setOf("mp3", "m4a", "aac", "wav", "ogg", "flac", "amr"), ::AudioItem) {
    val audiosLiveData get() = itemsLiveData

    fun loadAudios(context: Context, folder: String) = load(folder)
}
