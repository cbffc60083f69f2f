/*
 * Exposes a human-readable description of a platform version.
 */
package unnamed

interface PlatformVersion {
    fun getDescription(): String
}
