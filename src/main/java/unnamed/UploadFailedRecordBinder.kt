/*
 * Turns one failed attendance record into a list row for a MultiType adapter: onCreateViewHolder
 * inflates item_upload_record, and onBindViewHolder fills its four text views from the record's
 * group name, clock type, clock time and failure reason.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.drakeet.multitype.ItemViewDelegate
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.UploadFailedRecord

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A row (item_upload_record) for one attendance record that failed to upload. */
class UploadFailedRecordBinder : ItemViewDelegate<UploadFailedRecord, ItemViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_upload_record, parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: UploadFailedRecord) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_project_name)?.text = item.groupName
        // Known clock types show their Chinese labels for clock-in and clock-out, and any other
        // value is shown as it stands.
        itemView.findViewById<TextView>(R.id.tv_status)?.text = when (item.clockType) {
            "ON_DUTY_CLOCK" -> "上班打卡"
            "OFF_DUTY_CLOCK" -> "下班打卡"
            else -> item.clockType
        }
        // clockTime is read as epoch milliseconds and shown in the device's default time zone.
        itemView.findViewById<TextView>(R.id.tv_time)?.text =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(item.clockTime))
        itemView.findViewById<TextView>(R.id.tv_reason)?.text = item.failReason
    }
}
