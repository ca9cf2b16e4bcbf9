/*
 * Lists restorable videos found under the external storage root and opens a detail screen for the
 * tapped one. observeViewModel empties videos, observes the view model's video list, loading flag
 * and position with this fragment as lifecycle owner, and triggers loadVideos. setupRecyclerView
 * gives the same videos list object to VideoAdapter, and the click handler looks up the tapped
 * item in it by position. Once the detail transaction is scheduled, the handler posts a copy of
 * the list and the first visible row to the view model.
 */
package app.fragment

import adapter.VideoAdapter
import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import com.DalbeNia.lock.password.applocker.R
import com.DalbeNia.lock.password.applocker.activity.ActivitySearchRestore
import databinding.FragmentAlbumVideosBinding
import listener.VideoDetailListener
import listener.VideoListObserver
import model.VideoItem
import observer.VideoLoadingObserver
import org.koin.android.ext.android.inject
import viewmodel.VideoRestoreViewModel

class VideoRestoreFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Cleared in place, never replaced, so the adapter's list reference and the click handler's
     * lookups stay on one object.
     */
    private var videos = ArrayList<VideoItem>()
    private var videoAdapter: VideoAdapter? = null
    private val viewModel: VideoRestoreViewModel by inject()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentAlbumVideosBinding.inflate(inflater, container, false)
    }

    override fun observeViewModel() {
        videos.clear()
        viewModel.videosLiveData.observe(this, VideoListObserver(1, this))
        viewModel.loadingLiveData.observe(this, VideoLoadingObserver(this))
        // Contains the external storage root's absolute path, which loadVideos takes as its second
        // argument.
        val videoAlbumName = Environment.getExternalStorageDirectory().absolutePath
        viewModel.loadVideos(requireContext(), videoAlbumName)
        viewModel.positionLiveData.observe(this, VideoPositionObserver(this))
    }

    override fun setupRecyclerView() {
        videoAdapter = VideoAdapter(requireContext(), videos)
        (binding as FragmentAlbumVideosBinding).rclRestoreVideo.adapter = videoAdapter
        ((binding as FragmentAlbumVideosBinding).rclRestoreVideo.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    override fun setupItemClick() {
        // Nothing is attached while videoAdapter is null, so setupRecyclerView has to come first;
        // videos[position] throws for an index outside the list.
        videoAdapter?.onItemClick = { position ->
            val context = activity as ActivitySearchRestore
            val video = videos[position]
            val transaction = context.supportFragmentManager.beginTransaction()
            val videoDetailFragment = VideoDetailFragment(video)
            videoDetailFragment.listener = VideoDetailListener(context)
            transaction.apply {
                // Order is enter, exit, pop enter, pop exit: fade in and out on the way to the
                // detail, slide when popped.
                setCustomAnimations(
                    R.anim.fadein,
                    R.anim.fadeout,
                    R.anim.slide_enter,
                    R.anim.slide_exit
                )
                replace(R.id.layout_fragment, videoDetailFragment, "DETAIL_VIDEO")
                addToBackStack(null)
                // commit is asynchronous, so the posts below run first: a toList copy of videos
                // and the first visible index, which is -1 when no row shows.
                commit()
            }
            viewModel.videosLiveData.postValue(videos.toList())
            viewModel.positionLiveData.postValue(((binding as FragmentAlbumVideosBinding).rclRestoreVideo.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        }
    }
}
