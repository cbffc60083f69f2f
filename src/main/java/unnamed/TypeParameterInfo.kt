/*
 * Read-only view of a type parameter: its name, upper bounds, declared KVariance and whether it is
 * reified.
 */
package unnamed

import kotlin.reflect.KVariance

interface TypeParameterInfo : Descriptor {
    val name: String
    val upperBounds: List<ReflectType>
    val variance: KVariance
    val isReified: Boolean
}
