package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.drakeet.multitype.ItemViewDelegate
import com.veldevia.veldevia2c.R

/** The header row (item_upload_failed_help) of the upload-failure list; its String item is only a marker. */
class StringViewBinder : ItemViewDelegate<String, ItemViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_upload_failed_help, parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: String) {
    }
}
