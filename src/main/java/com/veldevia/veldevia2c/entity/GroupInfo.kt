/*
 * Serializable attendance-group record with project details, anti-proxy punch-in flags, service
 * status, beacons and fences. The body vars start null and are set after construction. Being
 * outside the constructor, they are left out of equals, hashCode and copy.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

data class GroupInfo(
    val id: String,
    val name: String?, //考勤组名
    val workerId: String?,
    val workerName: String?,
    val projectId: String?, //项目id
    val projectName: String?,
    val projectStatus: String?, //项目状态
    val contractor: String?,//承包商名称
    val description: String?, //说明
    val idCardIntercept: String?, //防顶岗打卡：启用证件拦截
    val phoneIntercept: String?, //防顶岗打卡：启用手机拦截
    val serviceStatus: GroupServiceStatus?,
    val beaconInfos: List<BeaconInfo>?,//蓝牙
    val fenceInfos: List<FenceInfo>?//围栏
) : Serializable {
    var attendanceGroupDTO: List<AttendanceGroupInfo>? = null
    var attendanceGroupList: List<AttendanceGroupInfo>? = null
    var workerDtos: List<GroupMember>? = null
    var groupMemberList: List<GroupMember>? = null
    /**
     * Separate from the constructor's serviceStatus; nothing here links the two.
     */
    var attendanceServiceStatus: GroupServiceStatus? = null
}
