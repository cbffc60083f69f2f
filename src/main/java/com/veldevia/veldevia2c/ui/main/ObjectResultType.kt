/*
 * Gson type token for a base result whose data is untyped Any.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.google.gson.reflect.TypeToken

class ObjectResultType : TypeToken<HttpBaseResult<Any>>()
