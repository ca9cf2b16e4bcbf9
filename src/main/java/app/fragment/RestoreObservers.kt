/*
 * Binds LiveData values to views of a restore fragment: the Boolean observers toggle
 * progress_loading, and the Int observers scroll the video or audio list to a position.
 */
package app.fragment

import androidx.fragment.app.Fragment
import com.DalbeNia.lock.password.applocker.R
import listener.ViewObserver
import listener.scrollTo
import listener.showLoading

class ImageLoadingObserver(fragment: Fragment) : ViewObserver<Boolean>(fragment, R.id.progress_loading, ::showLoading)

class AudioLoadingObserver(fragment: Fragment) : ViewObserver<Boolean>(fragment, R.id.progress_loading, ::showLoading)

class VideoPositionObserver(fragment: Fragment) : ViewObserver<Int>(fragment, R.id.rcl_restore_video, ::scrollTo)

class AudioPositionObserver(fragment: Fragment) : ViewObserver<Int>(fragment, R.id.rcl_restore_audios, ::scrollTo)
