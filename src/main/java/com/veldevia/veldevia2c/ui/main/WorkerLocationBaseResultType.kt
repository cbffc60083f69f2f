/*
 * Gson TypeToken for a base result whose data stays untyped.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.google.gson.reflect.TypeToken

class WorkerLocationBaseResultType : TypeToken<HttpBaseResult<Any>>()
