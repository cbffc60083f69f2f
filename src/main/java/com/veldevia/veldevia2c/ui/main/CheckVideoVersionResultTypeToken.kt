/*
 * Gson type token for an HttpBaseResult envelope whose data is BetaInfo.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.BetaInfo
import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.google.gson.reflect.TypeToken

class CheckVideoVersionResultTypeToken : TypeToken<HttpBaseResult<BetaInfo>>()
