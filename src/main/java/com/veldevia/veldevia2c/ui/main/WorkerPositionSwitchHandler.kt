/*
 * Posts each received Boolean to RxBus as a WorkerPositionSwitchEvent. A null value throws
 * NullPointerException at !! before anything is posted.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.event.WorkerPositionSwitchEvent
import me.goldze.mvvmhabit.bus.RxBus

/**
 * 接收消息，发射到事件总线
 */
internal object WorkerPositionSwitchHandler : Function1<Boolean?, kotlin.Unit> {
	override fun invoke(it: Boolean?) {
        RxBus.getDefault().post(WorkerPositionSwitchEvent(it!!))
	}
}
