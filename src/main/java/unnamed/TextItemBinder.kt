/*
 * Inflates the tips row for a multi-type list and shows the String item in its tv_tips text view.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.drakeet.multitype.ItemViewDelegate
import com.veldevia.veldevia2c.R

/** A tips row (item_normal_tips) showing the item's text. */
class TextItemBinder : ItemViewDelegate<String, ItemViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_normal_tips, parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: String) {
        // With ?., a layout without tv_tips binds nothing instead of throwing.
        holder.itemView.findViewById<TextView>(R.id.tv_tips)?.text = item
    }
}
