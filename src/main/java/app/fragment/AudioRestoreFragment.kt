/*
 * Lists restorable audio items found under the external storage root and opens a detail screen for
 * a tapped item. observeViewModel empties the local audios list, observes the view model's list,
 * loading and position LiveData with this fragment as lifecycle owner, and starts loadAudios.
 * setupRecyclerView hands that same audios list to an AudioAdapter, and the click handler indexes
 * it by adapter position. A tap swaps in AudioDetailFragment and then posts a copy of the list and
 * the first visible row back to the view model.
 */
package app.fragment

import adapter.AudioAdapter
import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import com.DalbeNia.lock.password.applocker.R
import com.DalbeNia.lock.password.applocker.activity.ActivitySearchRestore
import databinding.FragmentAlbumAudioBinding
import listener.AudioDetailListener
import listener.AudioListObserver
import model.AudioItem
import org.koin.android.ext.android.inject
import viewmodel.AudioRestoreViewModel

class AudioRestoreFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Only ever cleared in place, never reassigned, so the reference given to AudioAdapter stays
     * the list the click handler reads.
     */
    private var audios = ArrayList<AudioItem>()
    private var audioAdapter: AudioAdapter? = null
    private val viewModel: AudioRestoreViewModel by inject()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentAlbumAudioBinding.inflate(inflater, container, false)
    }

    override fun observeViewModel() {
        audios.clear()
        viewModel.audiosLiveData.observe(this, AudioListObserver(1, this))
        viewModel.loadingLiveData.observe(this, AudioLoadingObserver(this))
        // Holds the absolute path of the external storage root, which loadAudios receives together
        // with the context.
        val audioAlbumName = Environment.getExternalStorageDirectory().absolutePath
        viewModel.loadAudios(requireContext(), audioAlbumName)
        viewModel.positionLiveData.observe(this, AudioPositionObserver(this))
    }

    override fun setupRecyclerView() {
        audioAdapter = AudioAdapter(requireContext(), audios)
        (binding as FragmentAlbumAudioBinding).rclRestoreAudios.adapter = audioAdapter
        ((binding as FragmentAlbumAudioBinding).rclRestoreAudios.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

    }

    override fun setupItemClick() {
        // Stays unset if setupRecyclerView has not yet created audioAdapter; position must be a
        // valid index into audios or the lookup throws.
        audioAdapter?.onItemClick = { position ->
            val context = activity as ActivitySearchRestore
            val audio = audios[position]
            val transaction = context.supportFragmentManager.beginTransaction()
            val audioDetailFragment = AudioDetailFragment(audio)
            audioDetailFragment.listener = AudioDetailListener(context)
            transaction.apply {
                // The four animations are enter, exit, pop enter and pop exit: fades going
                // forward, slides when Back returns here.
                setCustomAnimations(
                    R.anim.fadein, R.anim.fadeout, R.anim.slide_enter, R.anim.slide_exit
                )
                replace(R.id.layout_fragment, audioDetailFragment, "DETAIL_AUDIO")
                addToBackStack(null)
                // commit only schedules the swap; the posts below send a toList copy of audios and
                // findFirstVisibleItemPosition, which is -1 when no row is visible.
                commit()
            }
            viewModel.audiosLiveData.postValue(audios.toList())
            viewModel.positionLiveData.postValue(((binding as FragmentAlbumAudioBinding).rclRestoreAudios.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        }
    }
}
