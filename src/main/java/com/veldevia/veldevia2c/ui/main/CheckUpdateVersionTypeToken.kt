/*
 * Gson type token for CheckVersion, used to parse the envelope's data a second time.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.CheckVersion
import com.google.gson.reflect.TypeToken

class CheckUpdateVersionTypeToken : TypeToken<CheckVersion>()
