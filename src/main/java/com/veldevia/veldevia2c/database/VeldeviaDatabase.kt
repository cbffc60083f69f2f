/*
 * Defines the app's Room database, which exposes the DAOs for group info, attendance groups,
 * records, group members and workers. The companion builds the instance from the Application.
 */
package com.veldevia.veldevia2c.database

import android.app.Application
import androidx.room.Room
import androidx.room.RoomDatabase
import com.veldevia.veldevia2c.common.lang.ApplicationContextSingletonHolder
import unnamed.AttendanceGroupDao
import unnamed.AttendanceRecordDao
import unnamed.BaseGroupInfoDao
import unnamed.GroupMemberDao
import unnamed.WorkerInfoDao

/** Main database for the app. */
abstract class VeldeviaDatabase : RoomDatabase() {

  abstract val groupInfoDao: BaseGroupInfoDao

  abstract val attendanceGroupDao: AttendanceGroupDao
  abstract val attendanceRecordDao: AttendanceRecordDao

  abstract val groupMemberDao: GroupMemberDao

  abstract val workerDao: WorkerInfoDao
  
  /**
   * The factory lambda builds "veldevia.db". fallbackToDestructiveMigration drops and recreates
   * the tables, erasing stored data, when the schema version changes without a migration.
   */
  companion object :
    ApplicationContextSingletonHolder<VeldeviaDatabase>({ app: Application ->
      Room.databaseBuilder(app, VeldeviaDatabase::class.java, "veldevia.db")
        .fallbackToDestructiveMigration()
        .build()
    })
}

/** The Java-style DAO getters that some Kotlin callers use. */
fun VeldeviaDatabase.getAttendanceGroupDao() = attendanceGroupDao
/**
 * Each getter only returns its property, so both call styles reach the same DAO.
 */
fun VeldeviaDatabase.getAttendanceRecordDao() = attendanceRecordDao
fun VeldeviaDatabase.getGroupMemberDao() = groupMemberDao
