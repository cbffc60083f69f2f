/*
 * Gson type token for the untyped data of a like-video reply.
 */
package com.veldevia.veldevia2c.ui.video

import com.google.gson.reflect.TypeToken

class LikeVideoDataType : TypeToken<Any>()
