/*
 * Gson type token for the HttpBaseResult<ServiceOpenStatusEntity> envelope that
 * getServiceOpenStatus parses first.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.ServiceOpenStatusEntity
import com.google.gson.reflect.TypeToken

class ServiceOpenStatusResultTypeToken : TypeToken<HttpBaseResult<ServiceOpenStatusEntity>>()
