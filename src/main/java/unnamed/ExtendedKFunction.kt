package unnamed

/**
 * isSuspend comes from a supertype, and the other four flags are declared here.
 */
public interface ExtendedKFunction<out R> : ti2<R>, Invokable<R> {
  /**
   * `true` if this function is external.
   */
  val isExternal: Boolean

  /**
   * `true` if this function is an operator.
   */
  val isOperator: Boolean

  /**
   * `true` if this function is infix.
   */
  val isInfix: Boolean

  /**
   * `true` if this function is inline.
   */
  val isInline: Boolean

  /**
   * `true` if this function is a suspend function.
   */
  override val isSuspend: Boolean
}
