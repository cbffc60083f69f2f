/*
 * Holds one process-wide CompositeDisposable behind a lazily created singleton; callers add
 * subscriptions with add and dispose all of them at once with clear, after which the same
 * container keeps accepting new ones.
 */
package com.veldevia.veldevia2c.utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps app-wide Rx subscriptions so they can be dropped together.
 */
public class RxManager {

    private static final class SingletonHolder {
        private static final RxManager INSTANCE = new RxManager();
    }

    public static RxManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private final CompositeDisposable disposables = new CompositeDisposable();

    private RxManager() {
    }

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void clear() {
        disposables.clear();
    }
}
