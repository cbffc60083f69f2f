/*
 * Narrows HttpCallback to raw OkHttp ResponseBody results and adds no methods.
 */
package com.veldevia.veldevia2c.entity;

import okhttp3.ResponseBody;

public interface HttpReponseBodyCallback extends HttpCallback<ResponseBody>{
}
