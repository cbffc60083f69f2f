/*
 * Holds a platform name and version for display; both are lateinit, so toString throws until they
 * are set.
 */
package unnamed

abstract class PlatformTarget {

  lateinit var name: String

  lateinit var platformVersion: PlatformVersion

  open val targetPlatformVersion: PlatformVersion get() = platformVersion

  /**
   * E.g. name "Android" and description "API 33" give "Android (API 33)"; an empty description
   * gives just the name.
   */
  override fun toString(): String {
    val targetName = targetName
    if (targetName.isNotEmpty()) {
      return "$name ($targetName)"
    }
    return name
  }

  open val targetName: String
    get() {
      return targetPlatformVersion.getDescription()
    }
}
