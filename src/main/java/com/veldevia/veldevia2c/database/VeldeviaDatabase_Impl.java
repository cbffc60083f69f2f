/*
 * Room's concrete database. It builds the open helper that creates the five tables, records the
 * schema identity and hands out one DAO for each table group. CREATE_TABLES drives table creation,
 * while TABLES drives invalidation tracking, drops and clears, so the two arrays must name the
 * same tables. Each DAO getter builds its Impl once, lazily, and passes it this database.
 */
package com.veldevia.veldevia2c.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.AttendanceGroupDao;
import unnamed.AttendanceGroupDaoImpl;
import unnamed.AttendanceRecordDao;
import unnamed.AttendanceRecordDaoImpl;
import unnamed.BaseGroupInfoDao;
import unnamed.GroupInfoDaoImpl;
import unnamed.GroupMemberDao;
import unnamed.GroupMemberDaoImpl;
import unnamed.WorkInfoDaoImpl;
import unnamed.WorkerInfoDao;

/**
 * The database class Room.databaseBuilder looks up by name (VeldeviaDatabase + "_Impl"). It
 * creates the five tables the DAO Impls read and write, with the columns of their INSERT
 * statements, and hands out one DAO Impl of each kind.
 */
public final class VeldeviaDatabase_Impl extends VeldeviaDatabase {
  /**
   * Passed to RoomOpenHelper.Delegate; Room compares it with the version stored in the file to
   * decide whether to migrate.
   */
  private static final int VERSION = 1;

  /**
   * Written into room_master_table when the tables are created. RoomOpenHelper checks the stored
   * value against this one on open, and it is passed as both the current and the legacy hash.
   */
  private static final String IDENTITY_HASH = "veldevia-db-v1";

  /**
   * These names are used by the InvalidationTracker, dropAllTables and clearAllTables. A table
   * added to CREATE_TABLES but not here would be neither observed, dropped nor cleared.
   */
  private static final String[] TABLES = {
      "group_info", "attendance_group", "attendance_record", "group_member", "work_info"};

  /**
   * createAllTables executes these in order; IF NOT EXISTS leaves any existing table untouched.
   */
  private static final String[] CREATE_TABLES = {
      "CREATE TABLE IF NOT EXISTS `group_info` (`id` TEXT NOT NULL, `name` TEXT, `workerId` TEXT, `workerName` TEXT, `projectId` TEXT, `projectName` TEXT, `projectStatus` TEXT, `contractor` TEXT, `description` TEXT, `idCardIntercept` TEXT, `phoneIntercept` TEXT, `serviceStatus` TEXT, `beaconInfos` TEXT, `fenceInfos` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `attendance_group` (`id` TEXT NOT NULL, `attendanceTimesType` TEXT, `attendanceType` TEXT, `continuation` TEXT, `flexibleMinutes` INTEGER, `freeTimeHours` REAL, `latestClockTime` TEXT, `middleEndTime` TEXT, `middleRest` TEXT, `middleStartTime` TEXT, `name` TEXT, `nextClockTime` TEXT, `nextClockType` TEXT, `nextDay` TEXT, `otAlertStatus` TEXT, `currentDate` INTEGER NOT NULL, `recordDate` INTEGER NOT NULL, `workEndTime` TEXT, `workEndTime2` TEXT, `workStartTime` TEXT, `workStartTime2` TEXT, `isCurrent` TEXT, `isJoined` TEXT, `endDate` INTEGER NOT NULL, `otEndTime` TEXT, `otStartTime` TEXT, `shortestOtTime` INTEGER, `startDate` INTEGER NOT NULL, `joinedTime` INTEGER NOT NULL, `groupId` TEXT, `groupName` TEXT, `projectId` TEXT, `projectName` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `attendance_record` (`id` TEXT NOT NULL, `attendanceType` TEXT, `clockTime` TEXT, `clockType` TEXT, `flexibleMinutes` INTEGER, `groupAttendanceId` TEXT, `groupId` TEXT, `imageUrl` TEXT, `isOt` TEXT, `lateOrEarlyTimes` INTEGER, `lateOrEarlyTimesByMinute` INTEGER, `nextClockTime` TEXT, `nextClockType` TEXT, `projectId` TEXT, `recordDate` INTEGER NOT NULL, `recordDetailTime` INTEGER NOT NULL, `status` TEXT, `updateClockStatus` TEXT, `nextDay` TEXT, `groupName` TEXT, `reportLog` TEXT, `workerId` TEXT, `currentWorkerId` TEXT, `localPath` TEXT, `isUploaded` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `group_member` (`workerId` TEXT NOT NULL, `workerName` TEXT, `workerCode` TEXT, `imageUrl` TEXT, `mobileNumber` TEXT, `verbStatus` TEXT, `idCard` TEXT, `joinedAttendanceGroupIdList` TEXT, `joinedGroupIdList` TEXT, `isSelf` INTEGER NOT NULL, PRIMARY KEY(`workerId`))",
      "CREATE TABLE IF NOT EXISTS `work_info` (`id` TEXT NOT NULL, `addressDetail` TEXT, `age` INTEGER, `authAuditStatus` TEXT, `backIdCardImageUrl` TEXT, `birthday` TEXT, `city` TEXT, `county` TEXT, `frontIdCardImageUrl` TEXT, `headImg` TEXT, `idCard` TEXT, `imageUrl` TEXT, `mobileNumber` TEXT, `name` TEXT, `nationality` TEXT, `phoneStatus` TEXT, `place` TEXT, `province` TEXT, `qrCodeUrl` TEXT, `sex` TEXT, `userId` TEXT, `userName` TEXT, `verbStatus` TEXT, `workerCode` TEXT, `isUploadIdCard` TEXT, `wxUnionId` TEXT, PRIMARY KEY(`id`))"};

  /**
   * Volatile so the double-checked getters see a fully built DAO without taking the lock.
   */
  private volatile BaseGroupInfoDao _groupInfoDao;

  private volatile AttendanceGroupDao _attendanceGroupDao;

  private volatile AttendanceRecordDao _attendanceRecordDao;

  private volatile GroupMemberDao _groupMemberDao;

  private volatile WorkerInfoDao _workerInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (String _sql : CREATE_TABLES) {
          _db.execSQL(_sql);
        }
        // Room's bookkeeping table: its single row, with id 42, holds the identity hash that
        // RoomOpenHelper reads on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room performs a destructive migration: every user table is dropped, and then
        // the registered callbacks are told.
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database and starts invalidation tracking before the user callbacks run,
        // so a callback that queries finds a working database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Reports every schema as valid without comparing any columns.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder configuration creates the helper, and the database file is
    // named by configuration.name.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Room throws here when this is called on the main thread, unless main-thread queries were
    // allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Deletes from all tables in one transaction, so observers see either all of the rows gone
      // or none.
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the checkpoint moves WAL pages into the main file. VACUUM,
      // which SQLite refuses inside a transaction, runs only when no transaction is still open,
      // and it shrinks the file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BaseGroupInfoDao getGroupInfoDao() {
    // Fast path without locking. The synchronized block below checks again so that two threads
    // never build two DAOs; the other four getters follow the same pattern.
    if (_groupInfoDao != null) {
      return _groupInfoDao;
    }
    synchronized (this) {
      if (_groupInfoDao == null) {
        _groupInfoDao = new GroupInfoDaoImpl(this);
      }
      return _groupInfoDao;
    }
  }

  @Override
  public AttendanceGroupDao getAttendanceGroupDao() {
    if (_attendanceGroupDao != null) {
      return _attendanceGroupDao;
    }
    synchronized (this) {
      if (_attendanceGroupDao == null) {
        _attendanceGroupDao = new AttendanceGroupDaoImpl(this);
      }
      return _attendanceGroupDao;
    }
  }

  @Override
  public AttendanceRecordDao getAttendanceRecordDao() {
    if (_attendanceRecordDao != null) {
      return _attendanceRecordDao;
    }
    synchronized (this) {
      if (_attendanceRecordDao == null) {
        _attendanceRecordDao = new AttendanceRecordDaoImpl(this);
      }
      return _attendanceRecordDao;
    }
  }

  @Override
  public GroupMemberDao getGroupMemberDao() {
    if (_groupMemberDao != null) {
      return _groupMemberDao;
    }
    synchronized (this) {
      if (_groupMemberDao == null) {
        _groupMemberDao = new GroupMemberDaoImpl(this);
      }
      return _groupMemberDao;
    }
  }

  @Override
  public WorkerInfoDao getWorkerDao() {
    if (_workerInfoDao != null) {
      return _workerInfoDao;
    }
    synchronized (this) {
      if (_workerInfoDao == null) {
        _workerInfoDao = new WorkInfoDaoImpl(this);
      }
      return _workerInfoDao;
    }
  }
}
