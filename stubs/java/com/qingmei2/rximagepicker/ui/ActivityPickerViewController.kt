// Stand-in for RxImagePicker's ActivityPickerViewController (com.qingmei2.rximagepicker, not served
// here): the channel from a picker activity back to the Observable RxImagePicker returned; results are
// delivered until endResultEmitAndReset() completes the pick (or emitError fails it).
package com.qingmei2.rximagepicker.ui

import com.qingmei2.rximagepicker.entity.Result
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ActivityPickerViewController private constructor() {

    private var publishSubject: PublishSubject<Result> = PublishSubject.create()

    /** The results of the pick that is about to open; a finished pick's channel is replaced. */
    @Synchronized
    fun pickImage(): Observable<Result> {
        if (publishSubject.hasComplete() || publishSubject.hasThrowable()) {
            publishSubject = PublishSubject.create()
        }
        return publishSubject
    }

    @Synchronized
    fun emitResult(result: Result) {
        publishSubject.onNext(result)
    }

    @Synchronized
    fun emitError(e: Throwable) {
        publishSubject.onError(e)
        publishSubject = PublishSubject.create()
    }

    @Synchronized
    fun endResultEmitAndReset() {
        publishSubject.onComplete()
        publishSubject = PublishSubject.create()
    }

    companion object {
        @JvmField
        val instance = ActivityPickerViewController()

        @JvmStatic
        fun getInstance(): ActivityPickerViewController = instance
    }
}
