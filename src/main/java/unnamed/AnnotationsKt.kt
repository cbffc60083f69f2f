/*
 * Merges two annotation sets, returning either one unchanged when the other is empty.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.CompositeAnnotations

fun composeAnnotations(first: Annotations, second: Annotations): Annotations {
    if (first.isEmpty()) return second
    if (second.isEmpty()) return first
    return CompositeAnnotations(first, second)
}
