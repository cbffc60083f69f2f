/*
 * Gson type token for parsing an upload response, an HttpBaseResult wrapping UploadFileBean.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.UploadFileBean
import com.google.gson.reflect.TypeToken

class FaceSignUploadResultType : TypeToken<HttpBaseResult<UploadFileBean>>()
