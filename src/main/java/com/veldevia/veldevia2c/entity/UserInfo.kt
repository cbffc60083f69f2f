package com.veldevia.veldevia2c.entity

import java.io.Serializable

/**
 * 用户信息
 */
data class UserInfo(
    /**
     * 系统用户ID
     */
    val id: String,

    /**
     * 头像地址
     */
    val img: String,

    /**
     * 员工姓名
     */
    val userName: String,

    /**
     * 员工工号
     */
    val workCode: String,

    /**
     * 员工手机号
     */
    val mobile: String?,

    /**
     * 工人信息
     */
    val workerDTO: WorkInfo?,

) : Serializable
