package unnamed

/**
 * Fine location permission is missing; the receiver runs [action] once it has the permission.
 */
class LocationPermissionEvent(val action: () -> Unit)
