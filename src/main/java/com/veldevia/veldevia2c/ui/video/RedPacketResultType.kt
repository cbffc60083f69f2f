/*
 * Gson token for the red packet envelope with an untyped data field.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.google.gson.reflect.TypeToken

class RedPacketResultType : TypeToken<HttpBaseResult<Any?>>()
