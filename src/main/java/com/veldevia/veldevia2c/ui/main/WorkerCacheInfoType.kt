/*
 * Gson type token for parsing a bare WorkerCacheInfo object.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.WorkerCacheInfo
import com.google.gson.reflect.TypeToken

class WorkerCacheInfoType : TypeToken<WorkerCacheInfo>()
