/*
 * Generic callback receiving either a result with its HTTP status code, or a failure.
 */
package com.veldevia.veldevia2c.entity;

public interface HttpCallback<T> {
    void onSuccess(T t, int httpCode);

    void onError(Throwable throwable);

}
