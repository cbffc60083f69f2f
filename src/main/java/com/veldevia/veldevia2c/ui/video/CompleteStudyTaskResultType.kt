/*
 * Gson token for the completeStudyTask envelope, with data left as Any.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.google.gson.reflect.TypeToken

class CompleteStudyTaskResultType : TypeToken<HttpBaseResult<Any?>>()
