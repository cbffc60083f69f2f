/*
 * Pairs a non-null category code and name; equality compares both.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

data class Category(val categoryCode: String, val categoryName: String) : Serializable {
}
