/*
 * Gson type token that captures the BetaInfo type for deserialization.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.BetaInfo
import com.google.gson.reflect.TypeToken

class CheckVideoVersionTypeToken : TypeToken<BetaInfo>()
