/*
 * Gson type token that captures UserInfo as its target type.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.UserInfo
import com.google.gson.reflect.TypeToken

private class UserInfoType : TypeToken<UserInfo>()
