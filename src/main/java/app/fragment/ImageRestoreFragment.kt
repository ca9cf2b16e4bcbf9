/*
 * Lists restorable images from the external storage root and opens a detail screen when one is
 * tapped. observeViewModel clears the images list, observes the view model's image list, loading
 * state and scroll position with this fragment as lifecycle owner, and then calls loadImages. The
 * same images list object goes to ImageAdapter in setupRecyclerView and is indexed by the click
 * handler. After the detail transaction is scheduled, the handler posts a copy of the list and the
 * first visible row back to the view model.
 */
package app.fragment

import adapter.ImageAdapter
import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import com.DalbeNia.lock.password.applocker.R
import com.DalbeNia.lock.password.applocker.activity.ActivitySearchRestore
import databinding.FragmentAlbumRestoreImageBinding
import listener.ImageDetailListener
import listener.ImageListObserver
import listener.ImagePositionObserver
import model.ImageItem
import org.koin.android.ext.android.inject
import viewmodel.ImageRestoreViewModel

class ImageRestoreFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Never reassigned, only cleared, so the adapter and the click handler keep pointing at one
     * list.
     */
    private var images = ArrayList<ImageItem>()
    private var imageAdapter: ImageAdapter? = null
    private val viewModel: ImageRestoreViewModel by inject()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentAlbumRestoreImageBinding.inflate(inflater, container, false)
    }

    override fun observeViewModel() {
        images.clear()
        viewModel.imagesLiveData.observe(this, ImageListObserver(this))
        viewModel.loadingLiveData.observe(this, ImageLoadingObserver(this))
        // The value is the external storage root's absolute path, handed to loadImages.
        val imageAlbumName = Environment.getExternalStorageDirectory().absolutePath
        viewModel.loadImages(requireContext(), imageAlbumName)
        viewModel.positionLiveData.observe(this, ImagePositionObserver(1, this))
    }

    override fun setupRecyclerView() {
        imageAdapter = ImageAdapter(requireContext(), images)
        (binding as FragmentAlbumRestoreImageBinding).rclRestoreImage.adapter = imageAdapter
        ((binding as FragmentAlbumRestoreImageBinding).rclRestoreImage.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    override fun setupItemClick() {
        // No handler is set while imageAdapter is still null; an out-of-range position makes
        // images[position] throw.
        imageAdapter?.onItemClick = { position ->
            val context = activity as ActivitySearchRestore
            val image = images[position]
            val transaction = context.supportFragmentManager.beginTransaction()
            val imageDetailFragment = ImageDetailFragment(image)
            imageDetailFragment.listener = ImageDetailListener(context)
            transaction.apply {
                setCustomAnimations(
                    R.anim.fadein, R.anim.fadeout, R.anim.slide_enter, R.anim.slide_exit
                )
                // Replacing under the tag DETAIL_IMAGE lets the detail fragment be found by that
                // tag; addToBackStack(null) makes Back reverse it with the pop animations.
                replace(R.id.layout_fragment, imageDetailFragment, "DETAIL_IMAGE")
                addToBackStack(null)
                // The postValue calls that follow run right away, before the swap happens, sending
                // a snapshot of images and the top visible index, or -1 if none is visible.
                commit()
            }
            viewModel.imagesLiveData.postValue(images.toList())
            viewModel.positionLiveData.postValue(((binding as FragmentAlbumRestoreImageBinding).rclRestoreImage.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        }
    }
}
