/*
 * Gson type token for an HttpBaseResult that wraps an HttpListResult of LocationProjectEntity,
 * keeping the nested generic arguments despite erasure.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.LocationProjectEntity
import com.google.gson.reflect.TypeToken

class PositionAuthorizationStatusListResultTypeToken : TypeToken<HttpBaseResult<HttpListResult<LocationProjectEntity>>>()
