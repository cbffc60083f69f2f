/*
 * Receives a subscription's handle, then its completion or error signal.
 */
package unnamed;

public interface CompletionObserver {

    void onSubscribe(SubscriptionHandle d); //订阅时调用，传入本次订阅的句柄

    void onComplete(); //在事件执行完毕；

    void onError(Throwable e); //在事件执行过程中，抛出异常事件
}
