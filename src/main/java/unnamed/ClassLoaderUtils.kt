/*
 * Looks a class up by name without running its initializer, giving null when the loader cannot
 * find it.
 */
package unnamed

fun ClassLoader.tryLoadClass(fqName: String): Class<*>? {
    return try {
        Class.forName(fqName, false, this)
    } catch (e: ClassNotFoundException) {
        null
    }
}
