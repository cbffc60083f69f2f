/*
 * Gson type token for an HttpListResult of VideoInfo items.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.VideoInfo
import com.google.gson.reflect.TypeToken

class SearchVideoItemType : TypeToken<HttpListResult<VideoInfo>>()
