/*
 * Gson type token that captures the untyped Any type for data.
 */
package com.veldevia.veldevia2c.ui.main

import com.google.gson.reflect.TypeToken

class OpenProjectLocationTypeToken : TypeToken<Any>()
