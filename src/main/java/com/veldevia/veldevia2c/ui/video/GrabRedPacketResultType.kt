/*
 * Gson type token for a full HttpBaseResult response that wraps a RedPacketResult.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.ui.view.dialog.RedPacketResult
import com.google.gson.reflect.TypeToken

class GrabRedPacketResultType : TypeToken<HttpBaseResult<RedPacketResult>>()
