/*
 * Gson type token for a base result whose data field is a WorkerCacheInfo.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.WorkerCacheInfo
import com.google.gson.reflect.TypeToken

class WorkerCacheResultType : TypeToken<HttpBaseResult<WorkerCacheInfo>>()
