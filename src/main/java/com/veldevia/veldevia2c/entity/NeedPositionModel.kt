/*
 * Serializable model that holds only a single boolean flag value.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

data class NeedPositionModel(val flag: Boolean) : Serializable
