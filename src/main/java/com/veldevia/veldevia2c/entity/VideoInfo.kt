/*
 * Describes one video or document item, recommended or assigned for study, as a Java-serializable
 * data class. Its var fields hold like state, study status, document study time, the midway-report
 * flag and the watch start point, and these change in place after the item is loaded. fileType,
 * extensionName, studyCategory and studyStatus hold string codes, some of which VideoInfoConst
 * names.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

/**
 * Because this is a data class, equals and hashCode include the var fields, so changing likeNum or
 * studyStatus also changes an instance's hash while it sits in a set or map key.
 */
data class VideoInfo(
    val id: String, //视频id
    var likeVideo: Boolean,
    var likeNum: Int,
    val allCategory: Boolean,//推荐对应的字段，用来判断是否全部栏目
    val categories: List<Category>?,//视频分类列表
    val description: String,
    val studyDescription: String?,//学习描述
    val publishTime: String,
    val publisher: Publisher?,
    val shelveCause: String,//文件上架原因
    val shelveStatus: String,//文件上架状态
    val videoCover: String?,
    val videoTypeList: List<VideoType>?,
    val videoUrl: String?,
    val viewCounts: Int,
    val studyId: String?,//作业文件课程Id
    val fileType: String?,//文件类型(文档：document，视频：video)
    val extensionName: String?,//文件类型(PDF文件：pdf)
    val studyCategory: String?,//学习文章类型(普通学习:"00",随机排序学习:"01",连续学习:"02")
    var studyStatus: String?,//学习状态(未完成学习：“00”，完成学习：“01”，未分配：“02”)
    var documentStudyDuration: Long,//文档学习时长(毫秒)
    var didVideoMidwayFinishReport: Boolean = false,//标记是否已经完成了(发现推荐视频的)视频半程n%时长的上报
    /**
     * @param planFinishSecond 视频计划完成点(秒)
     */
    val planFinishSecond: Long,
    var videoWatchDurationStartPoint: Long?,//视频观看停留时间(记录观看时间的启动时间)
) : Serializable
