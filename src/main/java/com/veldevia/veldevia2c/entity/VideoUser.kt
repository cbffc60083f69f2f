/*
 * Carries a video user's head image value, which may be null.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

data class VideoUser(val headImg: String?) : Serializable
