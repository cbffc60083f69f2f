/*
 * A consumer of a primitive long whose accept may throw any checked exception.
 */
package unnamed;

public interface ThrowingLongConsumer {

    void accept(long value) throws Exception;
}
