/*
 * Holds a publisher's user id, name and optional head image.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

data class Publisher(
    val headImg: String?,
    val name: String,
    val userId: String
) : Serializable
