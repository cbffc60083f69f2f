/*
 * Holds a worker profile with identity, contact, address, ID-card image and status fields.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

/**
 * Only headImg is var and can be changed in place. Every other change needs copy(). id, name,
 * phoneStatus, qrCodeUrl, userName, verbStatus, workerCode and isUploadIdCard are non-null, and
 * the rest may be null. Status-like values, isUploadIdCard among them, are plain Strings.
 */
data class WorkInfo(
    val id: String,
    val addressDetail: String?,
    val age: Int?,
    val authAuditStatus: String?,
    val backIdCardImageUrl: String?,
    val birthday: String?,
    val city: String?,
    val county: String?,
    val frontIdCardImageUrl: String?,
    var headImg: String?,
    val idCard: String?,
    val imageUrl: String?,
    val mobileNumber: String?,
    val name: String,
    val nationality: String?,
    val phoneStatus: String,
    val place: String?,
    val province: String?,
    val qrCodeUrl: String,
    val sex: String?,
    val userId: String?,
    val userName: String,
    val verbStatus: String,
    val workerCode: String,
    val isUploadIdCard: String,
    val wxUnionId: String?
) : Serializable
