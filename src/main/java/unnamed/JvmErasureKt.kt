package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

/**
 * Calculates the runtime representation of given type's class, i.e an instance of [KClass].
 */
val KType.jvmErasure: KClass<*>
    get() = this.classifier?.jvmErasure
        ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")

/**
 * For a type parameter, the first upper bound that is neither an interface nor an annotation class is used,
 * otherwise the first upper bound, otherwise [Any].
 */
val KClassifier.jvmErasure: KClass<*>
    get() = when (this) {
        is KClass<*> -> this
        is KTypeParameter -> this.upperBounds.firstOrNull {
            (it as KTypeImpl).type.constructor.declarationDescriptor.let { descriptor ->
                descriptor is ClassDescriptor && descriptor.kind != ClassKind.INTERFACE && descriptor.kind != ClassKind.ANNOTATION_CLASS
            }
        }?.jvmErasure ?: this.upperBounds.firstOrNull()?.jvmErasure ?: Any::class
        else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
    }
