package com.veldevia.veldevia2c.utils.flutter

/**
 * Values run 0 to 14 and match each entry's ordinal; keep them unique so an Int maps to one route.
 */
enum class RouterType(val value: Int) {
    //我的考勤
    MY_ATTENDANCE(0),

    //我的二维码
    MY_QR_CODE(1),

    //设置
    SETTING(2),

    //添加资质证书
    ADD_QUALIFICATION_CERTIFICATE(3),

    //招聘,找活
    RECRUIT_FIND_JOB(4),

    //招聘记录
    RECRUIT_RECORD(5),

    //招聘,发布招聘
    PUBLISH_RECRUIT(6),

    //工友朋友
    MY_FRIEND(7),

    //招聘详情
    RECRUIT_DETAIL(8),

    //创建图片
    CREATE_IMAGE(9),

    //分享海报
    SHARE_POSTER(10),

    //消息中心
    MESSAGE(11),

    //记工记录
    RECORD_NOTIFICATION(12),

    //补偿管理
    COMPENSATE(13),

    //全局通知
    GLOBAL(14),
}
