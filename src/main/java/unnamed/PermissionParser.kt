/*
 * Maps each requested permission to a pair of string resource ids for its group, then resolves
 * those ids to text through the application context. The pairs are collected in a LinkedHashSet,
 * which drops repeats while keeping the order in which groups were first seen. Permissions that
 * match no rule are skipped, so the result can be empty. In that case PermissionHandler shows no
 * card.
 */
package unnamed

import android.Manifest

import com.blankj.utilcode.util.Utils
import com.veldevia.base.R

/**
 * Turns requested permissions into the explanations shown while the system asks for them: one
 * (title, desc) pair per permission group, in the order first requested.
 */
object PermissionParser {

    @JvmStatic
    fun parsePermissions(permissions: Array<String>): List<Pair<String, String>> {
        // Example: for [READ_EXTERNAL_STORAGE, CAMERA, WRITE_EXTERNAL_STORAGE] the set gets the
        // storage pair, then the camera pair. The second storage permission adds an equal pair and
        // is ignored, so two explanations come back.
        val groups = LinkedHashSet<Pair<Int, Int>>()
        permissions.forEach { permission -> groupOf(permission)?.let { groups.add(it) } }
        val context = Utils.getApp()
        return groups.map { (title, desc) -> context.getString(title) to context.getString(desc) }
    }

    private fun groupOf(permission: String): Pair<Int, Int>? {
        // Branches are tested top to bottom and the first match wins. Prefix and suffix tests
        // cover whole families, e.g. ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION both end in
        // _LOCATION and share one explanation.
        return when {
            permission == Manifest.permission.CAMERA ->
                R.string.permission_camera_title to R.string.permission_camera_desc
            permission.endsWith("_EXTERNAL_STORAGE") || permission.startsWith("android.permission.READ_MEDIA_") ->
                R.string.permission_storage_title to R.string.permission_storage_desc
            permission.endsWith("_LOCATION") ->
                R.string.permission_location_title to R.string.permission_location_desc
            permission == Manifest.permission.READ_PHONE_STATE || permission == Manifest.permission.CALL_PHONE
                    || permission == "android.permission.READ_PHONE_NUMBERS" || permission == Manifest.permission.READ_CALL_LOG ->
                R.string.permission_phone_title to R.string.permission_phone_desc
            permission == Manifest.permission.RECORD_AUDIO ->
                R.string.permission_audio_title to R.string.permission_audio_desc
            permission.startsWith("android.permission.BLUETOOTH") ->
                R.string.permission_bluetooth_title to R.string.permission_bluetooth_desc
            permission.endsWith("_CALENDAR") ->
                R.string.permission_calendar_title to R.string.permission_calendar_desc
            permission.endsWith("_CONTACTS") || permission == Manifest.permission.GET_ACCOUNTS ->
                R.string.permission_contacts_title to R.string.permission_contacts_desc
            // Covers names such as READ_SMS, SEND_SMS, RECEIVE_MMS and RECEIVE_WAP_PUSH under the
            // one SMS explanation.
            permission.endsWith("_SMS") || permission.endsWith("_MMS") || permission.endsWith("_WAP_PUSH") ->
                R.string.permission_sms_title to R.string.permission_sms_desc
            permission == Manifest.permission.REQUEST_INSTALL_PACKAGES ->
                R.string.permission_install_title to R.string.permission_install_desc
            else -> null
        }
    }
}
