package unnamed;

/**
 * Observer receives notifications from an observed source.
 *
 * @param <T> The type of the observed data.
 */
public interface Observer<T> {

  /**
   * Notifies the receiver with a single data item.
   *
   * @param item the data item to send to the receiver
   */
  void onNext(T item);

  /**
   * Notifies the receiver that it will not be notified with data anymore.
   */
  void onComplete();

  /**
   * Notifies the receiver that an exception has happened.
   *
   * @param throwable the exception that happened
   */
  void onError(Throwable throwable);
}
