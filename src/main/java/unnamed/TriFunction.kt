/*
 * Three-argument invokable returning R; parameters are contravariant, the result covariant.
 */
package unnamed

interface TriFunction<in P1, in P2, in P3, out R> : Invokable<R> {
    fun invoke(
        p1: P1,
        p2: P2,
        p3: P3,
    ): R
}
