/*
 * Serializable worker record. isSelf and the two group-id sets live outside the constructor, so
 * equals, hashCode and copy ignore them.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

data class GroupMember(
    val workerId: String, //工人id
    val workerName: String?, //工人名
    val workerCode: String, //工人code
    val imageUrl: String?,
    val mobileNumber: String?, //手机号
    val verbStatus: String?,
    val idCard: String? //身份证号
) : Serializable{
    var isSelf: Boolean = false//是否是自己
    var joinedGroupIdList: LinkedHashSet<String>? = null//加入项目考勤组列表
        get() {
            // Null is replaced by an empty LinkedHashSet on read, so callers always get a
            // non-null, insertion-ordered set.
            if (field == null){
                field = LinkedHashSet()
            }
            return field
        }
    var joinedAttendanceGroupIdList: LinkedHashSet<String>? = null//加入的考勤组
        get() {
            if (field == null){
                field = LinkedHashSet()
            }
            return field
        }
}
