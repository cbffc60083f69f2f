/*
 * Gson type token for parsing the bare RedPacketResult data payload.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.ui.view.dialog.RedPacketResult
import com.google.gson.reflect.TypeToken

class GrabRedPacketItemType : TypeToken<RedPacketResult>()
