/*
 * Carries an Int flag; the companion names 0 as video ready and 1 as video end, yet any Int is
 * accepted.
 */
package com.veldevia.veldevia2c.event

//视屏页面事件
class VideoPageEvent(val flag: Int) {
    companion object {
        const val FLAG_VIDEO_READY = 0
        const val FLAG_VIDEO_END = 1
    }

}
