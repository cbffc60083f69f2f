package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.google.gson.reflect.TypeToken

/**
 * Envelope token for face-sign (sign-in) responses; the subclass keeps the generic argument.
 */
class FaceSignResultType : TypeToken<HttpBaseResult<Any?>>()
