/*
 * Fills one item_poi list row from a PoiEntity. The check view is shown according to item.check.
 * The title and address go into two text views. Tapping the row passes the entity to the block
 * given at construction, which defaults to doing nothing.
 */
package com.veldevia.veldevia2c.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.PoiEntity
import com.drakeet.multitype.ItemViewDelegate
import unnamed.ItemViewHolder
import unnamed.clickWithTrigger
import unnamed.setVisible

class PoiItemViewBinder(val block: (PoiEntity) -> Unit = {}) : ItemViewDelegate<PoiEntity, ItemViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.item_poi, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: PoiEntity) {
        holder.itemView.findViewById<View>(R.id.tv_check).setVisible(item.check)
        holder.itemView.findViewById<TextView>(R.id.tv_address).text = item.title
        holder.itemView.findViewById<TextView>(R.id.tv_sub_address).text = item.address
        // The listener is set again on each bind, so when a holder is reused for another row, a
        // tap reports the entity it now shows.
        holder.itemView.clickWithTrigger {
            block(item)
        }
    }

}
