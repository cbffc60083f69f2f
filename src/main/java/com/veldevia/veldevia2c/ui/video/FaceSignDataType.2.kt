package com.veldevia.veldevia2c.ui.video

import com.google.gson.reflect.TypeToken

/**
 * Untyped token, so Gson yields LinkedTreeMap for JSON objects and ArrayList for arrays.
 */
class FaceSignDataType : TypeToken<Any>()
