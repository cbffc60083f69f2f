/*
 * Gson type token that captures the generic type HttpBaseResult<UserInfo> for deserialization.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.UserInfo
import com.google.gson.reflect.TypeToken

private class UserInfoResultType : TypeToken<HttpBaseResult<UserInfo>>()
