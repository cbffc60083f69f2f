package com.veldevia.veldevia2c.service

import cn.jpush.android.service.JCommonService

/**
 * custom jpush service
 */
class JPushService : JCommonService()
