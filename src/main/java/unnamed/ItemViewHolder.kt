package unnamed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/** A plain holder for list rows that look their views up themselves. */
open class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
