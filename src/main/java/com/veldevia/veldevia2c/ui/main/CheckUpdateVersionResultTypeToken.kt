/*
 * Gson type token for the HttpBaseResult<CheckVersion> envelope parsed by checkUpdateVersionBlock.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.CheckVersion
import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.google.gson.reflect.TypeToken

class CheckUpdateVersionResultTypeToken : TypeToken<HttpBaseResult<CheckVersion>>()
