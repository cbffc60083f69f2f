/*
 * Pairs each named result with the fixed string code it carries.
 */
package com.veldevia.veldevia2c.utils

/**
 * 结果码常量枚举
 */
enum class ResultCode(val value: String) {
    OK("103000"),
    //拉起授权页成功
    OPEN_AUTH_PAGE("200087"),
}
