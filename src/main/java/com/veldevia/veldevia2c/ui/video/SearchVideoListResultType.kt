/*
 * Gson type token for a reply envelope wrapping an HttpListResult of VideoInfo entries.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.VideoInfo
import com.google.gson.reflect.TypeToken

class SearchVideoListResultType : TypeToken<HttpBaseResult<HttpListResult<VideoInfo>>>()
