package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevia.veldevia2c.entity.BeaconInfo
import com.veldevia.veldevia2c.entity.FenceInfo
import com.veldevia.veldevia2c.entity.GroupServiceStatus
import com.veldevia.veldevia2c.entity.ReportLog
import java.util.Date

/**
 * Column conversions of the Room DAO Impls. parseX turns a field into the value stored in its
 * column and serializeX turns the stored value back into the field. Objects and collections are
 * stored as JSON text, dates as epoch milliseconds with 0 standing for null.
 */
class Converters {
    private val gson = Gson()

    fun serializeDate(date: Date?): Long = date?.time ?: 0L

    fun parseDate(value: Long): Date? = if (value == 0L) null else Date(value)

    fun parseStringSet(set: LinkedHashSet<String>?): String? = set?.let { gson.toJson(it) }

    fun serializeStringSet(value: String?): LinkedHashSet<String>? =
        value?.let { gson.fromJson(it, object : TypeToken<LinkedHashSet<String>>() {}.type) }

    fun parseReportLog(log: ReportLog?): String? = log?.let { gson.toJson(it) }

    fun serializeReportLog(value: String?): ReportLog? =
        value?.let { gson.fromJson(it, ReportLog::class.java) }

    fun parseGroupServiceStatus(status: GroupServiceStatus?): String? =
        status?.let { gson.toJson(it) }

    fun serializeGroupServiceStatus(value: String?): GroupServiceStatus? =
        value?.let { gson.fromJson(it, GroupServiceStatus::class.java) }

    fun parseBeaconInfoList(list: List<BeaconInfo>?): String? = list?.let { gson.toJson(it) }

    fun serializeBeaconInfoList(value: String?): List<BeaconInfo>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<BeaconInfo>>() {}.type) }

    fun parseFenceInfoList(list: List<FenceInfo>?): String? = list?.let { gson.toJson(it) }

    fun serializeFenceInfoList(value: String?): List<FenceInfo>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<FenceInfo>>() {}.type) }
}
