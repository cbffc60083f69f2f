/*
 * Gson type token for untyped Any, used to parse result data again.
 */
package com.veldevia.veldevia2c.ui.main

import com.google.gson.reflect.TypeToken

class ObjectType : TypeToken<Any>()
