/*
 * Untyped Gson token used to re-decode the red packet payload.
 */
package com.veldevia.veldevia2c.ui.video

import com.google.gson.reflect.TypeToken

class RedPacketDataType : TypeToken<Any?>()
