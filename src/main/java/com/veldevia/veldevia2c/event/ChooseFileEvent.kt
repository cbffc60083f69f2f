/*
 * Wraps a nullable list of chosen files, so a null list and an empty list stay distinct.
 */
package com.veldevia.veldevia2c.event

data class ChooseFileEvent(val info: List<FileInfo>?)
