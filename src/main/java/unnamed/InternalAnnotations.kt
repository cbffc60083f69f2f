/*
 * Holds the fully qualified names of two internal annotations used during resolution.
 */
package unnamed

object InternalAnnotations {
    val internalAnnotationsForResolve: Set<FqName> =
        setOf(FqName("kotlin.internal.NoInfer"), FqName("kotlin.internal.Exact"))
}
