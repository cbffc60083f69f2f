// Stand-in for MVVMHabit's RxUtils (me.goldze.mvvmhabit, not served here): the two transformers the app composes.
package me.goldze.mvvmhabit.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class RxUtils {

    private RxUtils() {
    }

    /** Subscribes on the IO scheduler and delivers on the main thread. */
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Network-error conversion: every error reaches onError as a ResponseThrowable carrying a code and
     * a message, with the original error as its cause.
     */
    public static <T> ObservableTransformer<T, T> exceptionTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
                    @Override
                    public ObservableSource<? extends T> apply(Throwable throwable) {
                        return Observable.error(ResponseThrowable.from(throwable));
                    }
                });
            }
        };
    }

    /** An error from a request: code is the HTTP status, or -1 for other failures. */
    public static class ResponseThrowable extends Exception {
        public final int code;

        ResponseThrowable(Throwable cause, int code, String message) {
            super(message, cause);
            this.code = code;
        }

        static ResponseThrowable from(Throwable e) {
            if (e instanceof ResponseThrowable) {
                return (ResponseThrowable) e;
            }
            if (e instanceof retrofit2.HttpException) {
                retrofit2.HttpException httpException = (retrofit2.HttpException) e;
                return new ResponseThrowable(e, httpException.code(), httpException.message());
            }
            return new ResponseThrowable(e, -1, e.getMessage());
        }
    }
}
