/*
 * Gson type token that GetWatchVideoWorkerListWork uses to parse the VideoUser list data again.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.VideoUser
import com.google.gson.reflect.TypeToken

class WatchVideoWorkerListItemType : TypeToken<HttpListResult<VideoUser>>()
