package app.fragment

import adapter.LockThemeAdapter
import databinding.FragmentLockThemeBinding

/** Told on Apply: makes the theme at position the one in use and refreshes the grid. */
class LockThemeDialogListener(private val fragment: LockThemeFragment, private val position: Int) {
    fun onApply() {
        LockThemeAdapter.setThemeInUse(fragment.requireContext(), position)
        (fragment.binding as FragmentLockThemeBinding).rclLockTheme.adapter?.notifyDataSetChanged()
    }
}
