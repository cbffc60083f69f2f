/*
 * Dialog outcome as two independent flags; both may be true together.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

data class DialogResult(val confirm: Boolean, val cancel: Boolean) : Serializable {
}
