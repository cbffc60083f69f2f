/*
 * Exposes a type-parameter flag and derives a nullable TypeSubstitution from a given one.
 */
package unnamed

interface TypeParameterMarker {
    val isTypeParameter: Boolean
    fun substitutionResult(substitution: TypeSubstitution): TypeSubstitution?
}
