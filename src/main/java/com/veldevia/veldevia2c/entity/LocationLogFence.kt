/*
 * Groups fence match-status entries together with a total held as a Double.
 */
package com.veldevia.veldevia2c.entity

data class LocationLogFence(
    val list: List<FenceAndMatchStatus>,
    val total: Double
) {
}
