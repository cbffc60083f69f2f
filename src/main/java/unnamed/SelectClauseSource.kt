/*
 * Declares a select clause's object and its registration, result and cancellation callbacks as
 * TriFunction values.
 */
package unnamed

interface SelectClauseSource<P, Q> : hi4 {

  override val clauseObject: Any

  override val onCancellationConstructor: TriFunction<*, *, *, *>

  override val processResFunc: TriFunction<*, *, *, *>

  override val regFunc: TriFunction<*, *, *, *>
}
