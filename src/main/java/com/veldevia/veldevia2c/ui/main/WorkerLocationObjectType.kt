/*
 * Gson TypeToken for Any, so JSON objects come back as maps.
 */
package com.veldevia.veldevia2c.ui.main

import com.google.gson.reflect.TypeToken

class WorkerLocationObjectType : TypeToken<Any>()
