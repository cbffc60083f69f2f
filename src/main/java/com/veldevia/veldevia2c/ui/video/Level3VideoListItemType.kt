/*
 * Gson type token for parsing a bare HttpListResult of VideoInfo items.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.VideoInfo
import com.google.gson.reflect.TypeToken

class Level3VideoListItemType : TypeToken<HttpListResult<VideoInfo>>()
