/*
 * Pairs a received red packet's money amount with a name.
 */
package com.veldevia.veldevia2c.entity

data class ReceiveRedPacketResult(
    val packetMoney: Double,
    val name: String
)
