/*
 * Gson type token for an HttpBaseResult envelope whose data stays untyped.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.google.gson.reflect.TypeToken

class CertificationResultType : TypeToken<HttpBaseResult<Any?>>()
