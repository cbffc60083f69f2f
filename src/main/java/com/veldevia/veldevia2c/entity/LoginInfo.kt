package com.veldevia.veldevia2c.entity

import java.io.Serializable

/**
 * Result of "sys/login": the session id of the new login.
 */
data class LoginInfo(
    val sessionId: String
) : Serializable
