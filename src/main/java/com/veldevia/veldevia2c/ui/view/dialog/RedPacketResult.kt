/*
 * Serializable holder for a red packet amount, with optional display details.
 */
package com.veldevia.veldevia2c.ui.view.dialog

import java.io.Serializable

data class RedPacketResult(val amount: Double?): Serializable{

    var headImg: String? = null
    var workerName: String? = null
    var isFirst = true

}
