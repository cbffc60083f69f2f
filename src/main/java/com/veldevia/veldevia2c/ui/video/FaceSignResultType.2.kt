package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.google.gson.reflect.TypeToken

/**
 * Token for sign-in responses; the data field is left untyped.
 */
class FaceSignResultType : TypeToken<HttpBaseResult<Any>>()
