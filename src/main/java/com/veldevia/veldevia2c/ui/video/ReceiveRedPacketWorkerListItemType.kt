/*
 * Gson type token for parsing a bare HttpListResult of ReceiveRedPacketResult entries.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.ReceiveRedPacketResult
import com.google.gson.reflect.TypeToken

class ReceiveRedPacketWorkerListItemType : TypeToken<HttpListResult<ReceiveRedPacketResult>>()
