/*
 * Gson type token for an HttpListResult of LocationProjectEntity, the data type without the
 * envelope.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.LocationProjectEntity
import com.google.gson.reflect.TypeToken

class PositionAuthorizationStatusListTypeToken : TypeToken<HttpListResult<LocationProjectEntity>>()
