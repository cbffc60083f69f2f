package unnamed

/**
 * The result of a runtime permission request, as Activity.onRequestPermissionsResult gives it.
 */
class PermissionResultEvent(val requestCode: Int, val grantResults: IntArray)
