/*
 * Untyped Gson token, so JSON objects decode to LinkedTreeMap and arrays to ArrayList.
 */
package com.veldevia.veldevia2c.ui.video

import com.google.gson.reflect.TypeToken

class CertificationDataType : TypeToken<Any?>()
