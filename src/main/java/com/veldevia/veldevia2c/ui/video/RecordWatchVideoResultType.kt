/*
 * Gson type token for the watch-record reply envelope, with untyped data.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.google.gson.reflect.TypeToken

class RecordWatchVideoResultType : TypeToken<HttpBaseResult<Any>>()
