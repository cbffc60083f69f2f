package unnamed

/**
 * A handle to something that provides a result when invoked.
 *
 * @param R the type of the result.
 */
 interface ResultProducer<R> : Invokable<R> {
    /**
     * Invokes the operation.
     */
     fun invoke(): R
}
