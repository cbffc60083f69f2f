/*
 * Gson type token for an HttpBaseResult envelope whose data is untyped Any.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.google.gson.reflect.TypeToken

class CheckConnectSocketResultTypeToken : TypeToken<HttpBaseResult<Any>>()
