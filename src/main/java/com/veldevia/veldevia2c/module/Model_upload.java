/*
 * Holds one RxJava Disposable field and defines no methods.
 */
package com.veldevia.veldevia2c.module;

import io.reactivex.disposables.Disposable;

/**
 * 上传 Module
 */
public class Model_upload {

    private Disposable dispose;

}
