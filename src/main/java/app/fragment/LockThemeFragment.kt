/*
 * Shows lock themes from the view model in a grid and opens a preview dialog for the tapped one.
 * The items list is created once and handed to LockThemeAdapter; observeViewModel refills that
 * list from themesLiveData and redraws the whole grid. Because adapterLockTheme is lateinit,
 * setupRecyclerView must run before setupItemClick and before any theme list arrives, or the
 * access throws.
 */
package app.fragment

import adapter.LockThemeAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import databinding.FragmentLockThemeBinding
import dialog.LockThemeDialog
import model.LockThemeItem
import org.koin.android.ext.android.inject
import viewmodel.LockThemeViewModel

class LockThemeFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val items = ArrayList<LockThemeItem>()
    private lateinit var adapterLockTheme: LockThemeAdapter
    private var lockDialog: LockThemeDialog? = null
    private val viewModel: LockThemeViewModel by inject()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentLockThemeBinding.inflate(inflater, container, false)
    }

    override fun observeViewModel() {
        viewModel.themesLiveData.observe(this) { themes ->
            items.clear()
            items.addAll(themes)
            // Redraws every row, since the list was replaced wholesale rather than diffed.
            adapterLockTheme.notifyDataSetChanged()
        }
    }

    override fun setupItemClick() {
        // Each tap builds a new dialog from the theme's background and preview and overwrites
        // lockDialog; the listener gets the tapped position.
        adapterLockTheme.onItemClick = { position ->
            val theme = items[position]
            lockDialog = LockThemeDialog(requireContext(), theme.background, theme.preview)
            lockDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            lockDialog?.show()

            lockDialog?.listener = LockThemeDialogListener(this, position)
        }
    }

    override fun setupRecyclerView() {
        adapterLockTheme = LockThemeAdapter(requireContext(), items)
        (binding as FragmentLockThemeBinding).rclLockTheme.adapter = adapterLockTheme
        // The item at position 3 takes three spans, every other item one.
        ((binding as FragmentLockThemeBinding).rclLockTheme.layoutManager as GridLayoutManager).spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // With a span count of 3, positions 0 to 2 fill row one, position 3 fills row two
                // alone and 4 onward continue below.
                override fun getSpanSize(position: Int): Int {
                    return if (position == 3) 3 else 1
                }
            }
        ((binding as FragmentLockThemeBinding).rclLockTheme.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }
}
