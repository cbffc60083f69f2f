/*
 * Gson type token that GetWatchVideoWorkerListWork uses to parse the whole response, envelope and
 * VideoUser list together.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.VideoUser
import com.google.gson.reflect.TypeToken

class WatchVideoWorkerListResultType : TypeToken<HttpBaseResult<HttpListResult<VideoUser>>>()
