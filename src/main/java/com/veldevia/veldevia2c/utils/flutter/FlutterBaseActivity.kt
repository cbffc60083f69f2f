/*
 * Hosts a Flutter page in a full activity. The engine is built lazily by FlutterHelper from the
 * FLUTTER_ROUTE extra, handed to the Flutter embedding through provideFlutterEngine and released
 * in onDestroy. Each resume sends page/onShow to Flutter, emitViewEvent forwards native events as
 * page/onEmitViewEvent, and a LogoutEvent on RxBus finishes the activity.
 */
package com.veldevia.veldevia2c.utils.flutter

import android.content.Context
import android.os.Bundle
import com.veldevia.veldevia2c.module.other.ShowViewInterface
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import unnamed.LogoutEvent
import me.goldze.mvvmhabit.bus.RxBus
import io.reactivex.disposables.CompositeDisposable

class FlutterBaseActivity : FlutterFragmentActivity(), ShowViewInterface {

    private val compositeDisposable = CompositeDisposable()

    private val engine: FlutterEngine by lazy {
        // A missing extra becomes an empty route, not null.
        val route = intent.getStringExtra("FLUTTER_ROUTE") ?: ""
        FlutterHelper.initFlutterEngineForActivity(
            this,
            route
        )
    }

    override var clearBackGroundColor: Boolean = false

    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        return engine
    }

    override fun emitViewEvent(params: String) {
        FlutterHelper.native2Flutter(
            this,
            "page/onEmitViewEvent",
            params
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        compositeDisposable.add(RxBus.getDefault().toObservable(LogoutEvent::class.java)
            .subscribe {
                finish()
            })
    }

    override fun onResume() {
        super.onResume()
        FlutterHelper.native2Flutter(
            this,
            "page/onShow"
        )
    }

    override fun onDestroy() {
        // Because engine is lazy, reading it here builds one if it was never read before.
        FlutterHelper.deinitFlutterEngineForActivity(this, engine)
        // The subscription is disposed before super.onDestroy, so a later LogoutEvent cannot call
        // finish on this instance.
        compositeDisposable.clear()
        super.onDestroy()
    }

    companion object

}
