/*
 * Gson type token for ServiceOpenStatusEntity, used to parse the envelope's data a second time.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.ServiceOpenStatusEntity
import com.google.gson.reflect.TypeToken

class ServiceOpenStatusTypeToken : TypeToken<ServiceOpenStatusEntity>()
