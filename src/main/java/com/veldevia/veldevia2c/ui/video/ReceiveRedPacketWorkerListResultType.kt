/*
 * Gson type token for a full HttpBaseResult response whose data is an HttpListResult of
 * ReceiveRedPacketResult entries.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.ReceiveRedPacketResult
import com.google.gson.reflect.TypeToken

class ReceiveRedPacketWorkerListResultType : TypeToken<HttpBaseResult<HttpListResult<ReceiveRedPacketResult>>>()
