/*
 * Gson type token for a full HttpBaseResult response whose data is an HttpListResult of VideoInfo.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.VideoInfo
import com.google.gson.reflect.TypeToken

class Level3VideoListResultType : TypeToken<HttpBaseResult<HttpListResult<VideoInfo>>>()
