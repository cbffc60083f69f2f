/*
 * Declares the properties of a class-like declaration used by Kotlin reflection: its name, the
 * name resolver, type table and protobuf message that describe it, its container, containing
 * declaration and source, its visibility and modality, and its expect, actual and external flags,
 * plus an accept method for visitors.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.Modality

interface ClassMetadata : az0, u43, ny0 {
    override val name: ob3
    val nameResolver: pb3
    val typeTable: wa5
    val proto: kotlin.reflect.jvm.internal.impl.protobuf.h
    val containerSource: zy0?
    override val containingDeclaration: ij0?
    override val source: kq4
    override val visibility: my0
    override val original: ij0
    override val isExpect: Boolean
    override val isActual: Boolean
    override val isExternal: Boolean
    override val modality: Modality
    override val annotations: cc
    override fun <R, D> accept(visitor: mj0<R, D>, data: D?): R
}
