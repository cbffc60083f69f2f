/*
 * Pairs a new-version flag with a CheckVersion model that is never null.
 */
package com.veldevia.veldevia2c.event

import com.veldevia.veldevia2c.entity.CheckVersion

data class UpdateVersionEvent(val newVersion: Boolean,
                              val model: CheckVersion)
