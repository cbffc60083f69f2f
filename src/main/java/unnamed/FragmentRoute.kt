/*
 * A function annotation holding a component class, a container view id and an open-as-fragment
 * flag, each with a default.
 */
package unnamed

import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION)
annotation class FragmentRoute (val componentClazz: KClass<*> = DefaultComponent::class,
                                val containerViewId: Int = 0,
                                val openAsFragment: Boolean = true)
