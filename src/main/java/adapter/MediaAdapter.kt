/*
 * Lists found media files in a RecyclerView, one two-line row per item with the name above a
 * human-readable size, and reports row clicks by position. The adapter's list is replaced as a
 * whole by submit. The typed subclasses only fix the item type.
 */
package adapter

import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import model.AudioItem
import model.ImageItem
import model.MediaItem
import model.VideoItem

class ItemHolder(view: View) : RecyclerView.ViewHolder(view)

/** A restore list: each row shows a file's name and size. */
open class MediaAdapter<T : MediaItem>(private val context: Context, private val items: ArrayList<T>) :
    RecyclerView.Adapter<ItemHolder>() {

    var onItemClick: ((Int) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = items[position].name
        // formatFileSize turns the byte count into short locale-aware text, so 1536 bytes shows as
        // roughly 1.5 kB.
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = Formatter.formatFileSize(context, items[position].size)
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition) }
    }

    /**
     * Replaces the contents in place and rebinds every row. The cast is not checked at run time,
     * so callers must pass items of this adapter's own type.
     */
    @Suppress("UNCHECKED_CAST")
    fun submit(list: List<MediaItem>) {
        items.clear()
        items.addAll(list as List<T>)
        notifyDataSetChanged()
    }
}

class ImageAdapter(context: Context, items: ArrayList<ImageItem>) : MediaAdapter<ImageItem>(context, items)

class VideoAdapter(context: Context, items: ArrayList<VideoItem>) : MediaAdapter<VideoItem>(context, items)

class AudioAdapter(context: Context, items: ArrayList<AudioItem>) : MediaAdapter<AudioItem>(context, items)
