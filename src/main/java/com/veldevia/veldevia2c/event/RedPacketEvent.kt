/*
 * Has no fields, so the class type alone carries the whole message.
 */
package com.veldevia.veldevia2c.event

class RedPacketEvent
