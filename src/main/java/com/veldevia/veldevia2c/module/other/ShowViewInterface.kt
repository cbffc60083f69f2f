package com.veldevia.veldevia2c.module.other

interface ShowViewInterface {

    /**
     * 标识 是否将背景颜色改为透明
     */
    var clearBackGroundColor: Boolean

    /**
     * Receives the JSON from TargetShowViewManager, with fields emitter, listener, event and
     * params.
     */
    fun emitViewEvent(json: String)

}
