/*
 * Gson token for an HttpBaseResult envelope whose data is an HttpListResult of VideoInfo.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.VideoInfo
import com.google.gson.reflect.TypeToken

class TodayTaskResultType : TypeToken<HttpBaseResult<HttpListResult<VideoInfo>>>()
