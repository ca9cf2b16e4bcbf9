/*
 * Binds each LockThemeItem's preview drawable into a grid cell and shows the in-use label only on
 * the cell whose position equals the index saved in private SharedPreferences. The companion
 * object reads and writes that index. A caller saves a new one with setThemeInUse and then
 * refreshes the adapter, so the next bind moves the label.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.fragment.LockThemeFragment
import com.DalbeNia.lock.password.applocker.R
import model.LockThemeItem

/** The grid of lock themes: each cell shows a preview, and the theme in use is marked. */
class LockThemeAdapter(private val context: Context, private val items: List<LockThemeItem>) :
    RecyclerView.Adapter<ItemHolder>() {

    /**
     * Clicks do nothing until a host sets this callback, which receives the clicked adapter
     * position.
     */
    var onItemClick: ((Int) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_lock_theme, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.itemView.findViewById<ImageView>(R.id.img_preview).setImageResource(items[position].preview)
        holder.itemView.findViewById<View>(R.id.txt_in_use).visibility =
            if (position == themeInUse(context)) View.VISIBLE else View.GONE
        // Reads the position when the click happens rather than capturing position, so a recycled
        // holder reports the row it shows now.
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition) }
    }

    companion object {
        private const val PREFS = "lock_theme"
        private const val KEY_THEME_IN_USE = "theme_in_use"

        fun themeInUse(context: Context) =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_THEME_IN_USE, LockThemeFragment.DEFAULT_VALUE)

        fun setThemeInUse(context: Context, position: Int) =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_THEME_IN_USE, position).apply()
    }
}
