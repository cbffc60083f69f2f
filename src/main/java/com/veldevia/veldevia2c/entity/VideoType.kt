/*
 * Holds a video type code with its display name, plus a mutable isCategory flag.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

data class VideoType(val videoType: String, val videoTypeName: String) : Serializable {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, and copy resets it
     * to false.
     */
    var isCategory: Boolean = false
}
