package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.TodoMessageInfo
import com.google.gson.reflect.TypeToken

class TodoListResultType : TypeToken<HttpListResult<TodoMessageInfo>>()
