/*
 * Toggles a fragment's progress_loading view from a Boolean LiveData.
 */
package observer

import androidx.fragment.app.Fragment
import com.DalbeNia.lock.password.applocker.R
import listener.ViewObserver
import listener.showLoading

class VideoLoadingObserver(fragment: Fragment) : ViewObserver<Boolean>(fragment, R.id.progress_loading, ::showLoading)
