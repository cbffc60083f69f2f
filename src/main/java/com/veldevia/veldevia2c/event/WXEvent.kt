package com.veldevia.veldevia2c.event

//微信第三方登录事件
data class WXEvent(val code: String)
