/*
 * Carries one Int size, and two instances with equal sizes compare equal.
 */
package com.veldevia.veldevia2c.event

data class RecordSizeEvent(val size: Int)
