/*
 * Gson type token for an entire HttpBaseResult response carrying an HttpListResult of VideoInfo as
 * data.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.VideoInfo
import com.google.gson.reflect.TypeToken

class UserVideoListResultType : TypeToken<HttpBaseResult<HttpListResult<VideoInfo>>>()
