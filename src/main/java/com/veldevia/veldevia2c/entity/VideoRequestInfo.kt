/*
 * Carries the query for fetching videos: ids, paging, search text, type and a flag to send without
 * a token.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

/**
 * page and size are nullable and default to 1 and 5, but an explicit null still overrides those
 * defaults.
 */
data class VideoRequestInfo(
    val id: String?,
    val studyId:String?,//作业栏目中文件详情的文件id
    val type: Int = 0,//类型(推荐视频：0；学习视频：1；详情：2)
    val page: Int? = 1,
    val size: Int? = 5,
    val userId: String?,
    val searchText: String?,
    val videoType: String?,
    val projectId: String?,
    val workerId: String?,
    val clearToken: Boolean = false,  //不携带token
) : Serializable
