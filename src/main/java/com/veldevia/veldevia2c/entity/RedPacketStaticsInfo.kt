/*
 * Holds a red packet total amount and how many receipts it had.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

data class RedPacketStaticsInfo(
    val amount: Double,
    val receiveCounts: Int
) : Serializable
