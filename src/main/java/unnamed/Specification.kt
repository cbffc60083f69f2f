/*
 * Base for a chain of checks on a value: require adds a predicate with its message, and compute
 * produces the result. startSpecification wraps any non-null value, tag, verification mode and
 * logger in ag5, with defaults for the last two.
 */
package unnamed

import androidx.window.core.VerificationMode

abstract class Specification<T> {
    /**
     * Appends the value, so "bad width" with 5 becomes "bad width value: 5".
     */
    fun formatMessage(value: Any, message: String): String =
        "$message value: $value"

    abstract fun require(message: String, predicate: (T) -> Boolean): Specification<T>

    abstract fun compute(): T

    companion object {
        fun <T : Any> T.startSpecification(
            tag: String,
            verificationMode: VerificationMode = mt.a.verificationMode,
            logger: qr2 = y9.a
        ): Specification<T> = ag5(
            this,
            tag,
            verificationMode,
            logger
        )
    }
}
