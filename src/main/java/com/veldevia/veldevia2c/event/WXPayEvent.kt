package com.veldevia.veldevia2c.event

//微信支付事件
data class WXPayEvent(val code: Int)
