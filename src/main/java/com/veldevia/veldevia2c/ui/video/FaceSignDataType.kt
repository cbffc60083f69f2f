package com.veldevia.veldevia2c.ui.video

import com.google.gson.reflect.TypeToken

/**
 * Untyped payload token, so a JSON object comes back as LinkedTreeMap and an array as ArrayList.
 */
class FaceSignDataType : TypeToken<Any?>()
