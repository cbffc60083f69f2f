package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.TodoMessageInfo
import com.google.gson.reflect.TypeToken

/**
 * Subclass keeps the nested generic type so Gson can parse the response.
 */
class TodoListBaseResultType : TypeToken<HttpBaseResult<HttpListResult<TodoMessageInfo>>>()
