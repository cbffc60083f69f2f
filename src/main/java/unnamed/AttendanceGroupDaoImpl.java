/*
 * Stores and reads attendance group rows in the attendance_group SQLite table through Room,
 * mapping each row to and from AttendanceGroupInfo. Writes go through one insertion adapter whose
 * bind method fills 33 positional parameters, and the full-table delete goes through one shared
 * DELETE statement; the constructor builds both against the RoomDatabase passed in. Each read
 * binds its arguments into a pooled query, walks a cursor and converts the five date columns
 * through the shared Converters instance. The one-shot reads close the cursor and release the
 * query in finally blocks, while the LiveData read keeps its query for reuse. Every write runs
 * between begin, success and end calls on the database, so an exception thrown inside rolls it
 * back.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldevia.veldevia2c.entity.AttendanceGroupInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Its fields are all final and set at construction. Per-call state lives in queries and statements
 * that each method acquires and hands back before it returns, except the LiveData query, which
 * lives as long as its callable.
 */
public final class AttendanceGroupDaoImpl extends AttendanceGroupDao {
  /**
   * Every statement, cursor and transaction in this class goes through this database. Transactions
   * begun on it nest, so when a caller already holds an outer transaction, that outer transaction
   * decides whether anything is finally committed.
   */
  public final RoomDatabase __db;

  /**
   * Compiles the INSERT OR REPLACE once and binds one AttendanceGroupInfo per execution. The
   * single-row insert and the list insert both use it, so a change to its SQL or binding affects
   * both write paths.
   */
  public final EntityInsertionAdapter<AttendanceGroupInfo> __insertionAdapterOfAttendanceGroupInfo;

  /**
   * One converter instance is shared by the binder and by every read path. It turns Date fields
   * into longs on write and longs back into Date on read, so serializeDate and parseDate must stay
   * inverse to each other or dates will not survive a write followed by a read.
   */
  public final Converters __dateConverter = new Converters();

  /**
   * A single reusable DELETE statement for clear(). Each acquire must be paired with a release so
   * the shared compiled statement is handed back for the next call.
   */
  public final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Builds the insert adapter and the delete statement around the given database. No SQL runs
   * here, because each createQuery is only asked for its text when its statement is first
   * acquired.
   */
  public AttendanceGroupDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter subclass. It supplies the SQL text and the per-entity binding that the
    // adapter's insert methods execute for each entity they are given.
    this.__insertionAdapterOfAttendanceGroupInfo = new EntityInsertionAdapter<AttendanceGroupInfo>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 33 question marks are positional: the nth column takes the value
        // bound at index n in bind below. Adding, removing or reordering a column means changing
        // both this list and every bind index. OR REPLACE makes a new row that collides with an
        // existing one on a uniqueness constraint overwrite it instead of failing the insert.
        return "INSERT OR REPLACE INTO `" + "attendance_group" + "` (`id`,`attendanceTimesType`,`attendanceType`,`continuation`,`flexibleMinutes`,`freeTimeHours`,`latestClockTime`,`middleEndTime`,`middleRest`,`middleStartTime`,`name`,`nextClockTime`,`nextClockType`,`nextDay`,`otAlertStatus`,`currentDate`,`recordDate`,`workEndTime`,`workEndTime2`,`workStartTime`,`workStartTime2`,`isCurrent`,`isJoined`,`endDate`,`otEndTime`,`otStartTime`,`shortestOtTime`,`startDate`,`joinedTime`,`groupId`,`groupName`,`projectId`,`projectName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttendanceGroupInfo value) {
        // Each nullable field needs this branch because bindString and bindLong take non-null
        // values. The null case writes NULL, which the read side turns back into a null String or,
        // after its isNull check, a null Integer or Float.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAttendanceTimesType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAttendanceTimesType());
        }
        if (value.getAttendanceType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAttendanceType());
        }
        if (value.getContinuation() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContinuation());
        }
        // flexibleMinutes is an Integer unboxed into a long for binding; for example 15 is stored
        // as the integer 15 and read back with getInt as 15.
        if (value.getFlexibleMinutes() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getFlexibleMinutes());
        }
        // freeTimeHours is widened to double for binding. The read paths use getFloat, so a stored
        // 7.5 comes back as 7.5f.
        if (value.getFreeTimeHours() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getFreeTimeHours());
        }
        if (value.getLatestClockTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLatestClockTime());
        }
        if (value.getMiddleEndTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMiddleEndTime());
        }
        if (value.getMiddleRest() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMiddleRest());
        }
        if (value.getMiddleStartTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMiddleStartTime());
        }
        if (value.getName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getName());
        }
        if (value.getNextClockTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNextClockTime());
        }
        if (value.getNextClockType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNextClockType());
        }
        if (value.getNextDay() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNextDay());
        }
        if (value.getOtAlertStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOtAlertStatus());
        }
        // The date fields skip the null branch: the converter's serialized value goes straight to
        // bindLong, at parameter 16 for currentDate and 17 for recordDate. Storing dates as
        // integers is what lets the ORDER BY joinedTime queries compare them numerically.
        stmt.bindLong(16, __dateConverter.serializeDate(value.getCurrentDate()));
        stmt.bindLong(17, __dateConverter.serializeDate(value.getRecordDate()));
        if (value.getWorkEndTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getWorkEndTime());
        }
        if (value.getWorkEndTime2() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getWorkEndTime2());
        }
        if (value.getWorkStartTime() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getWorkStartTime());
        }
        if (value.getWorkStartTime2() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getWorkStartTime2());
        }
        // isCurrent and isJoined are bound as text, not as booleans, so the column holds whatever
        // string the entity carries. getCurrentAttendanceGroup filters on the isCurrent column.
        if (value.isCurrent() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.isCurrent());
        }
        if (value.isJoined() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.isJoined());
        }
        // endDate takes parameter 24 and goes through the same converter as the other dates, with
        // no null branch.
        stmt.bindLong(24, __dateConverter.serializeDate(value.getEndDate()));
        if (value.getOtEndTime() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getOtEndTime());
        }
        if (value.getOtStartTime() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getOtStartTime());
        }
        // shortestOtTime is an Integer like flexibleMinutes and takes parameter 27; the reads
        // restore NULL as null through their isNull check.
        if (value.getShortestOtTime() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getShortestOtTime());
        }
        // startDate and joinedTime fill parameters 28 and 29. joinedTime is the sort key for
        // getAttendanceGroupList() and getLastJoinedAttendanceGroup, so its serialized value
        // decides which row counts as most recent.
        stmt.bindLong(28, __dateConverter.serializeDate(value.getStartDate()));
        stmt.bindLong(29, __dateConverter.serializeDate(value.getJoinedTime()));
        // groupId, groupName, projectId and projectName fill parameters 30 to 33. They are not
        // constructor arguments on the read side, so each query method restores them with setters
        // after building the entity.
        if (value.getGroupId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getGroupId());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getGroupName());
        }
        if (value.getProjectId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getProjectId());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getProjectName());
        }
      }
    };
    // Shared statement for clear(). Like the insert adapter, its SQL is compiled lazily and the
    // compiled statement is reused across calls.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM attendance_group";
        return _query;
      }
    };
  }

  /**
   * Deletes every row in one transaction, reusing the shared compiled DELETE. On an empty table it
   * deletes nothing and still commits.
   */
  @Override
  public void clear() {
    // Room's guard against running this blocking work while a coroutine-based transaction is
    // active; in that case it throws IllegalStateException before anything is acquired.
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins, so the finally block below releases
    // it whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which is ignored here; for
      // example, clearing four rows returns 4 and the method still returns nothing.
      _stmt.executeUpdateDelete();
      // Marks success only after the delete has run; if it threw, this is skipped and
      // endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits or rolls back first, then release hands the statement back, even
      // when the delete threw.
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Looks up one row by id and returns it, or null when none matches.
   */
  @Override
  public AttendanceGroupInfo getAttendanceGroup(String id) {
    // The ? keeps id out of the SQL text, so the value is bound as a parameter rather than
    // concatenated into the query.
    final String _sql = "SELECT * FROM attendance_group WHERE `id` =?";
    // Borrows a pooled query with one argument slot. The finally block releases it back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL is never true in SQL, so that call returns null instead
    // of a row whose id is null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the current thread. The false and null arguments ask for no cursor copy
    // and no cancellation signal, so the cursor stays live until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once per call, so they do not depend on the table's
      // physical column order. A missing column throws IllegalArgumentException before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAttendanceTimesType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceTimesType");
      final int _cursorIndexOfAttendanceType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceType");
      final int _cursorIndexOfContinuation = CursorUtil.getColumnIndexOrThrow(_cursor, "continuation");
      final int _cursorIndexOfFlexibleMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "flexibleMinutes");
      final int _cursorIndexOfFreeTimeHours = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTimeHours");
      final int _cursorIndexOfLatestClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "latestClockTime");
      final int _cursorIndexOfMiddleEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "middleEndTime");
      final int _cursorIndexOfMiddleRest = CursorUtil.getColumnIndexOrThrow(_cursor, "middleRest");
      final int _cursorIndexOfMiddleStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "middleStartTime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNextClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockTime");
      final int _cursorIndexOfNextClockType = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockType");
      final int _cursorIndexOfNextDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDay");
      final int _cursorIndexOfOtAlertStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "otAlertStatus");
      final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDate");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
      final int _cursorIndexOfWorkEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workEndTime");
      final int _cursorIndexOfWorkEndTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "workEndTime2");
      final int _cursorIndexOfWorkStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workStartTime");
      final int _cursorIndexOfWorkStartTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "workStartTime2");
      final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
      final int _cursorIndexOfIsJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "isJoined");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfOtEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "otEndTime");
      final int _cursorIndexOfOtStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "otStartTime");
      final int _cursorIndexOfShortestOtTime = CursorUtil.getColumnIndexOrThrow(_cursor, "shortestOtTime");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfJoinedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedTime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
      final AttendanceGroupInfo _result;
      // Only the first row is read. Because id is matched with =, a second row could only appear
      // if id were not unique, and it would be ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpAttendanceTimesType;
        _tmpAttendanceTimesType = _cursor.getString(_cursorIndexOfAttendanceTimesType);
        final String _tmpAttendanceType;
        _tmpAttendanceType = _cursor.getString(_cursorIndexOfAttendanceType);
        final String _tmpContinuation;
        _tmpContinuation = _cursor.getString(_cursorIndexOfContinuation);
        // Integer columns are checked with isNull first because getInt would turn NULL into 0.
        // This keeps an absent flexibleMinutes null rather than zero.
        final Integer _tmpFlexibleMinutes;
        if (_cursor.isNull(_cursorIndexOfFlexibleMinutes)) {
          _tmpFlexibleMinutes = null;
        } else {
          _tmpFlexibleMinutes = _cursor.getInt(_cursorIndexOfFlexibleMinutes);
        }
        // freeTimeHours gets the same treatment as a Float: a stored 1.5 becomes 1.5f, and NULL
        // stays null.
        final Float _tmpFreeTimeHours;
        if (_cursor.isNull(_cursorIndexOfFreeTimeHours)) {
          _tmpFreeTimeHours = null;
        } else {
          _tmpFreeTimeHours = _cursor.getFloat(_cursorIndexOfFreeTimeHours);
        }
        // String columns need no isNull check, because getString returns null for a NULL column
        // directly.
        final String _tmpLatestClockTime;
        _tmpLatestClockTime = _cursor.getString(_cursorIndexOfLatestClockTime);
        final String _tmpMiddleEndTime;
        _tmpMiddleEndTime = _cursor.getString(_cursorIndexOfMiddleEndTime);
        final String _tmpMiddleRest;
        _tmpMiddleRest = _cursor.getString(_cursorIndexOfMiddleRest);
        final String _tmpMiddleStartTime;
        _tmpMiddleStartTime = _cursor.getString(_cursorIndexOfMiddleStartTime);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpNextClockTime;
        _tmpNextClockTime = _cursor.getString(_cursorIndexOfNextClockTime);
        final String _tmpNextClockType;
        _tmpNextClockType = _cursor.getString(_cursorIndexOfNextClockType);
        final String _tmpNextDay;
        _tmpNextDay = _cursor.getString(_cursorIndexOfNextDay);
        final String _tmpOtAlertStatus;
        _tmpOtAlertStatus = _cursor.getString(_cursorIndexOfOtAlertStatus);
        // Dates come back as longs and go through parseDate, the inverse of serializeDate used in
        // bind. These columns go straight through getLong without an isNull check.
        final Date _tmpCurrentDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCurrentDate);
        _tmpCurrentDate = __dateConverter.parseDate(_tmp);
        final Date _tmpRecordDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfRecordDate);
        _tmpRecordDate = __dateConverter.parseDate(_tmp_1);
        final String _tmpWorkEndTime;
        _tmpWorkEndTime = _cursor.getString(_cursorIndexOfWorkEndTime);
        final String _tmpWorkEndTime2;
        _tmpWorkEndTime2 = _cursor.getString(_cursorIndexOfWorkEndTime2);
        final String _tmpWorkStartTime;
        _tmpWorkStartTime = _cursor.getString(_cursorIndexOfWorkStartTime);
        final String _tmpWorkStartTime2;
        _tmpWorkStartTime2 = _cursor.getString(_cursorIndexOfWorkStartTime2);
        final String _tmpIsCurrent;
        // isCurrent and isJoined are read back as plain strings, matching how bind wrote them.
        _tmpIsCurrent = _cursor.getString(_cursorIndexOfIsCurrent);
        final String _tmpIsJoined;
        _tmpIsJoined = _cursor.getString(_cursorIndexOfIsJoined);
        final Date _tmpEndDate;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfEndDate);
        _tmpEndDate = __dateConverter.parseDate(_tmp_2);
        final String _tmpOtEndTime;
        _tmpOtEndTime = _cursor.getString(_cursorIndexOfOtEndTime);
        final String _tmpOtStartTime;
        _tmpOtStartTime = _cursor.getString(_cursorIndexOfOtStartTime);
        final Integer _tmpShortestOtTime;
        if (_cursor.isNull(_cursorIndexOfShortestOtTime)) {
          _tmpShortestOtTime = null;
        } else {
          _tmpShortestOtTime = _cursor.getInt(_cursorIndexOfShortestOtTime);
        }
        final Date _tmpStartDate;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfStartDate);
        _tmpStartDate = __dateConverter.parseDate(_tmp_3);
        final Date _tmpJoinedTime;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfJoinedTime);
        _tmpJoinedTime = __dateConverter.parseDate(_tmp_4);
        // The constructor takes 29 values, id through joinedTime, in this exact order. Many of
        // them are Strings, so a swapped pair would still compile; the order must match the
        // AttendanceGroupInfo constructor.
        _result = new AttendanceGroupInfo(_tmpId,_tmpAttendanceTimesType,_tmpAttendanceType,_tmpContinuation,_tmpFlexibleMinutes,_tmpFreeTimeHours,_tmpLatestClockTime,_tmpMiddleEndTime,_tmpMiddleRest,_tmpMiddleStartTime,_tmpName,_tmpNextClockTime,_tmpNextClockType,_tmpNextDay,_tmpOtAlertStatus,_tmpCurrentDate,_tmpRecordDate,_tmpWorkEndTime,_tmpWorkEndTime2,_tmpWorkStartTime,_tmpWorkStartTime2,_tmpIsCurrent,_tmpIsJoined,_tmpEndDate,_tmpOtEndTime,_tmpOtStartTime,_tmpShortestOtTime,_tmpStartDate,_tmpJoinedTime);
        // The four group and project columns are applied after construction because the
        // constructor does not take them.
        _result.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _result.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        _result.setProjectId(_cursor.getString(_cursorIndexOfProjectId));
        _result.setProjectName(_cursor.getString(_cursorIndexOfProjectName));
      } else {
        // No matching row yields null, which callers must handle.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on normal return and on
      // exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row, newest joinedTime first. An empty table gives an empty list, never null.
   */
  @Override
  public List<AttendanceGroupInfo> getAttendanceGroupList() {
    // Sorting happens in SQL on the stored long for joinedTime, so larger serialized values come
    // first; rows holding 300 and 100 come back as 300, then 100. Rows with equal joinedTime have
    // no defined order between them.
    final String _sql = "SELECT * FROM attendance_group ORDER BY `joinedTime` DESC";
    // Zero argument slots, since the query has nothing to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAttendanceTimesType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceTimesType");
      final int _cursorIndexOfAttendanceType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceType");
      final int _cursorIndexOfContinuation = CursorUtil.getColumnIndexOrThrow(_cursor, "continuation");
      final int _cursorIndexOfFlexibleMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "flexibleMinutes");
      final int _cursorIndexOfFreeTimeHours = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTimeHours");
      final int _cursorIndexOfLatestClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "latestClockTime");
      final int _cursorIndexOfMiddleEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "middleEndTime");
      final int _cursorIndexOfMiddleRest = CursorUtil.getColumnIndexOrThrow(_cursor, "middleRest");
      final int _cursorIndexOfMiddleStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "middleStartTime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNextClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockTime");
      final int _cursorIndexOfNextClockType = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockType");
      final int _cursorIndexOfNextDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDay");
      final int _cursorIndexOfOtAlertStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "otAlertStatus");
      final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDate");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
      final int _cursorIndexOfWorkEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workEndTime");
      final int _cursorIndexOfWorkEndTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "workEndTime2");
      final int _cursorIndexOfWorkStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workStartTime");
      final int _cursorIndexOfWorkStartTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "workStartTime2");
      final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
      final int _cursorIndexOfIsJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "isJoined");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfOtEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "otEndTime");
      final int _cursorIndexOfOtStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "otStartTime");
      final int _cursorIndexOfShortestOtTime = CursorUtil.getColumnIndexOrThrow(_cursor, "shortestOtTime");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfJoinedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedTime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
      // getCount sizes the list up front; for 5 rows the ArrayList starts with capacity 5 and
      // never grows during the loop.
      final List<AttendanceGroupInfo> _result = new ArrayList<AttendanceGroupInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and the
      // loop body is skipped entirely on an empty result.
      while (_cursor.moveToNext()) {
        final AttendanceGroupInfo _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpAttendanceTimesType;
        _tmpAttendanceTimesType = _cursor.getString(_cursorIndexOfAttendanceTimesType);
        final String _tmpAttendanceType;
        _tmpAttendanceType = _cursor.getString(_cursorIndexOfAttendanceType);
        final String _tmpContinuation;
        _tmpContinuation = _cursor.getString(_cursorIndexOfContinuation);
        final Integer _tmpFlexibleMinutes;
        if (_cursor.isNull(_cursorIndexOfFlexibleMinutes)) {
          _tmpFlexibleMinutes = null;
        } else {
          _tmpFlexibleMinutes = _cursor.getInt(_cursorIndexOfFlexibleMinutes);
        }
        final Float _tmpFreeTimeHours;
        if (_cursor.isNull(_cursorIndexOfFreeTimeHours)) {
          _tmpFreeTimeHours = null;
        } else {
          _tmpFreeTimeHours = _cursor.getFloat(_cursorIndexOfFreeTimeHours);
        }
        final String _tmpLatestClockTime;
        _tmpLatestClockTime = _cursor.getString(_cursorIndexOfLatestClockTime);
        final String _tmpMiddleEndTime;
        _tmpMiddleEndTime = _cursor.getString(_cursorIndexOfMiddleEndTime);
        final String _tmpMiddleRest;
        _tmpMiddleRest = _cursor.getString(_cursorIndexOfMiddleRest);
        final String _tmpMiddleStartTime;
        _tmpMiddleStartTime = _cursor.getString(_cursorIndexOfMiddleStartTime);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpNextClockTime;
        _tmpNextClockTime = _cursor.getString(_cursorIndexOfNextClockTime);
        final String _tmpNextClockType;
        _tmpNextClockType = _cursor.getString(_cursorIndexOfNextClockType);
        final String _tmpNextDay;
        _tmpNextDay = _cursor.getString(_cursorIndexOfNextDay);
        final String _tmpOtAlertStatus;
        _tmpOtAlertStatus = _cursor.getString(_cursorIndexOfOtAlertStatus);
        final Date _tmpCurrentDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCurrentDate);
        _tmpCurrentDate = __dateConverter.parseDate(_tmp);
        final Date _tmpRecordDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfRecordDate);
        _tmpRecordDate = __dateConverter.parseDate(_tmp_1);
        final String _tmpWorkEndTime;
        _tmpWorkEndTime = _cursor.getString(_cursorIndexOfWorkEndTime);
        final String _tmpWorkEndTime2;
        _tmpWorkEndTime2 = _cursor.getString(_cursorIndexOfWorkEndTime2);
        final String _tmpWorkStartTime;
        _tmpWorkStartTime = _cursor.getString(_cursorIndexOfWorkStartTime);
        final String _tmpWorkStartTime2;
        _tmpWorkStartTime2 = _cursor.getString(_cursorIndexOfWorkStartTime2);
        final String _tmpIsCurrent;
        _tmpIsCurrent = _cursor.getString(_cursorIndexOfIsCurrent);
        final String _tmpIsJoined;
        _tmpIsJoined = _cursor.getString(_cursorIndexOfIsJoined);
        final Date _tmpEndDate;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfEndDate);
        _tmpEndDate = __dateConverter.parseDate(_tmp_2);
        final String _tmpOtEndTime;
        _tmpOtEndTime = _cursor.getString(_cursorIndexOfOtEndTime);
        final String _tmpOtStartTime;
        _tmpOtStartTime = _cursor.getString(_cursorIndexOfOtStartTime);
        final Integer _tmpShortestOtTime;
        if (_cursor.isNull(_cursorIndexOfShortestOtTime)) {
          _tmpShortestOtTime = null;
        } else {
          _tmpShortestOtTime = _cursor.getInt(_cursorIndexOfShortestOtTime);
        }
        final Date _tmpStartDate;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfStartDate);
        _tmpStartDate = __dateConverter.parseDate(_tmp_3);
        final Date _tmpJoinedTime;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfJoinedTime);
        _tmpJoinedTime = __dateConverter.parseDate(_tmp_4);
        // Same mapping as getAttendanceGroup: the constructor takes the first 29 columns and
        // setters fill the last four.
        _item = new AttendanceGroupInfo(_tmpId,_tmpAttendanceTimesType,_tmpAttendanceType,_tmpContinuation,_tmpFlexibleMinutes,_tmpFreeTimeHours,_tmpLatestClockTime,_tmpMiddleEndTime,_tmpMiddleRest,_tmpMiddleStartTime,_tmpName,_tmpNextClockTime,_tmpNextClockType,_tmpNextDay,_tmpOtAlertStatus,_tmpCurrentDate,_tmpRecordDate,_tmpWorkEndTime,_tmpWorkEndTime2,_tmpWorkStartTime,_tmpWorkStartTime2,_tmpIsCurrent,_tmpIsJoined,_tmpEndDate,_tmpOtEndTime,_tmpOtStartTime,_tmpShortestOtTime,_tmpStartDate,_tmpJoinedTime);
        _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        _item.setProjectId(_cursor.getString(_cursorIndexOfProjectId));
        _item.setProjectName(_cursor.getString(_cursorIndexOfProjectName));
        // Items are appended in cursor order, so the list keeps the joinedTime DESC order from the
        // SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes and the query returns to the pool even if a column lookup or conversion
      // throws partway through.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an observable list of every row, which Room recomputes whenever attendance_group
   * changes while the LiveData is observed.
   */
  @Override
  public LiveData<List<AttendanceGroupInfo>> getAttendanceGroupListLiveData() {
    // There is no ORDER BY here, unlike getAttendanceGroupList(), so the row order in each emitted
    // list is whatever SQLite returns.
    final String _sql = "SELECT * FROM attendance_group";
    // Acquired once here, outside the callable, so every recomputation reuses the same query and
    // its SQL instead of borrowing a new one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array is what the invalidation tracker watches: any insert, replace or delete
    // on attendance_group, clear() included, makes it run call() again. The false means each run
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"attendance_group"}, false, new Callable<List<AttendanceGroupInfo>>() {
      @Override
      public List<AttendanceGroupInfo> call() throws Exception {
        // call() runs on Room's query executor rather than the caller's thread, so this path has
        // no assertNotSuspendingTransaction check before querying.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAttendanceTimesType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceTimesType");
          final int _cursorIndexOfAttendanceType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceType");
          final int _cursorIndexOfContinuation = CursorUtil.getColumnIndexOrThrow(_cursor, "continuation");
          final int _cursorIndexOfFlexibleMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "flexibleMinutes");
          final int _cursorIndexOfFreeTimeHours = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTimeHours");
          final int _cursorIndexOfLatestClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "latestClockTime");
          final int _cursorIndexOfMiddleEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "middleEndTime");
          final int _cursorIndexOfMiddleRest = CursorUtil.getColumnIndexOrThrow(_cursor, "middleRest");
          final int _cursorIndexOfMiddleStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "middleStartTime");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNextClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockTime");
          final int _cursorIndexOfNextClockType = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockType");
          final int _cursorIndexOfNextDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDay");
          final int _cursorIndexOfOtAlertStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "otAlertStatus");
          final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDate");
          final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
          final int _cursorIndexOfWorkEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workEndTime");
          final int _cursorIndexOfWorkEndTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "workEndTime2");
          final int _cursorIndexOfWorkStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workStartTime");
          final int _cursorIndexOfWorkStartTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "workStartTime2");
          final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
          final int _cursorIndexOfIsJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "isJoined");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfOtEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "otEndTime");
          final int _cursorIndexOfOtStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "otStartTime");
          final int _cursorIndexOfShortestOtTime = CursorUtil.getColumnIndexOrThrow(_cursor, "shortestOtTime");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfJoinedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedTime");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          // A new list sized from the cursor count is built on every run, so observers receive a
          // fresh object each time rather than a mutated earlier one.
          final List<AttendanceGroupInfo> _result = new ArrayList<AttendanceGroupInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AttendanceGroupInfo _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpAttendanceTimesType;
            _tmpAttendanceTimesType = _cursor.getString(_cursorIndexOfAttendanceTimesType);
            final String _tmpAttendanceType;
            _tmpAttendanceType = _cursor.getString(_cursorIndexOfAttendanceType);
            final String _tmpContinuation;
            _tmpContinuation = _cursor.getString(_cursorIndexOfContinuation);
            final Integer _tmpFlexibleMinutes;
            // Same nullable Integer handling as the one-shot reads: NULL becomes null, not 0.
            if (_cursor.isNull(_cursorIndexOfFlexibleMinutes)) {
              _tmpFlexibleMinutes = null;
            } else {
              _tmpFlexibleMinutes = _cursor.getInt(_cursorIndexOfFlexibleMinutes);
            }
            final Float _tmpFreeTimeHours;
            if (_cursor.isNull(_cursorIndexOfFreeTimeHours)) {
              _tmpFreeTimeHours = null;
            } else {
              _tmpFreeTimeHours = _cursor.getFloat(_cursorIndexOfFreeTimeHours);
            }
            final String _tmpLatestClockTime;
            _tmpLatestClockTime = _cursor.getString(_cursorIndexOfLatestClockTime);
            final String _tmpMiddleEndTime;
            _tmpMiddleEndTime = _cursor.getString(_cursorIndexOfMiddleEndTime);
            final String _tmpMiddleRest;
            _tmpMiddleRest = _cursor.getString(_cursorIndexOfMiddleRest);
            final String _tmpMiddleStartTime;
            _tmpMiddleStartTime = _cursor.getString(_cursorIndexOfMiddleStartTime);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpNextClockTime;
            _tmpNextClockTime = _cursor.getString(_cursorIndexOfNextClockTime);
            final String _tmpNextClockType;
            _tmpNextClockType = _cursor.getString(_cursorIndexOfNextClockType);
            final String _tmpNextDay;
            _tmpNextDay = _cursor.getString(_cursorIndexOfNextDay);
            final String _tmpOtAlertStatus;
            _tmpOtAlertStatus = _cursor.getString(_cursorIndexOfOtAlertStatus);
            final Date _tmpCurrentDate;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfCurrentDate);
            _tmpCurrentDate = __dateConverter.parseDate(_tmp);
            final Date _tmpRecordDate;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfRecordDate);
            _tmpRecordDate = __dateConverter.parseDate(_tmp_1);
            final String _tmpWorkEndTime;
            _tmpWorkEndTime = _cursor.getString(_cursorIndexOfWorkEndTime);
            final String _tmpWorkEndTime2;
            _tmpWorkEndTime2 = _cursor.getString(_cursorIndexOfWorkEndTime2);
            final String _tmpWorkStartTime;
            _tmpWorkStartTime = _cursor.getString(_cursorIndexOfWorkStartTime);
            final String _tmpWorkStartTime2;
            _tmpWorkStartTime2 = _cursor.getString(_cursorIndexOfWorkStartTime2);
            final String _tmpIsCurrent;
            _tmpIsCurrent = _cursor.getString(_cursorIndexOfIsCurrent);
            final String _tmpIsJoined;
            _tmpIsJoined = _cursor.getString(_cursorIndexOfIsJoined);
            final Date _tmpEndDate;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfEndDate);
            _tmpEndDate = __dateConverter.parseDate(_tmp_2);
            final String _tmpOtEndTime;
            _tmpOtEndTime = _cursor.getString(_cursorIndexOfOtEndTime);
            final String _tmpOtStartTime;
            _tmpOtStartTime = _cursor.getString(_cursorIndexOfOtStartTime);
            final Integer _tmpShortestOtTime;
            if (_cursor.isNull(_cursorIndexOfShortestOtTime)) {
              _tmpShortestOtTime = null;
            } else {
              _tmpShortestOtTime = _cursor.getInt(_cursorIndexOfShortestOtTime);
            }
            final Date _tmpStartDate;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfStartDate);
            _tmpStartDate = __dateConverter.parseDate(_tmp_3);
            final Date _tmpJoinedTime;
            final long _tmp_4;
            _tmp_4 = _cursor.getLong(_cursorIndexOfJoinedTime);
            _tmpJoinedTime = __dateConverter.parseDate(_tmp_4);
            // Same mapping as the other reads: the constructor takes 29 columns and setters fill
            // groupId, groupName, projectId and projectName.
            _item = new AttendanceGroupInfo(_tmpId,_tmpAttendanceTimesType,_tmpAttendanceType,_tmpContinuation,_tmpFlexibleMinutes,_tmpFreeTimeHours,_tmpLatestClockTime,_tmpMiddleEndTime,_tmpMiddleRest,_tmpMiddleStartTime,_tmpName,_tmpNextClockTime,_tmpNextClockType,_tmpNextDay,_tmpOtAlertStatus,_tmpCurrentDate,_tmpRecordDate,_tmpWorkEndTime,_tmpWorkEndTime2,_tmpWorkStartTime,_tmpWorkStartTime2,_tmpIsCurrent,_tmpIsJoined,_tmpEndDate,_tmpOtEndTime,_tmpOtStartTime,_tmpShortestOtTime,_tmpStartDate,_tmpJoinedTime);
            _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
            _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
            _item.setProjectId(_cursor.getString(_cursorIndexOfProjectId));
            _item.setProjectName(_cursor.getString(_cursorIndexOfProjectName));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only this run's cursor is closed; the query stays open for the next recomputation.
          _cursor.close();
        }
      }

      // The query is reused on every invalidation, so it is only released once the callable is collected
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns one row whose isCurrent column matches the literal in the query, or null when no row
   * does.
   */
  @Override
  public AttendanceGroupInfo getCurrentAttendanceGroup() {
    // The match value is written into the SQL text rather than bound, which is why zero argument
    // slots are acquired below. There is no ORDER BY, so when several rows match, which one is
    // returned is not fixed by this query.
    final String _sql = "SELECT * FROM attendance_group WHERE `isCurrent` =01";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same cursor setup as the other one-shot reads; the finally block closes the cursor and
    // releases the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAttendanceTimesType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceTimesType");
      final int _cursorIndexOfAttendanceType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceType");
      final int _cursorIndexOfContinuation = CursorUtil.getColumnIndexOrThrow(_cursor, "continuation");
      final int _cursorIndexOfFlexibleMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "flexibleMinutes");
      final int _cursorIndexOfFreeTimeHours = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTimeHours");
      final int _cursorIndexOfLatestClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "latestClockTime");
      final int _cursorIndexOfMiddleEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "middleEndTime");
      final int _cursorIndexOfMiddleRest = CursorUtil.getColumnIndexOrThrow(_cursor, "middleRest");
      final int _cursorIndexOfMiddleStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "middleStartTime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNextClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockTime");
      final int _cursorIndexOfNextClockType = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockType");
      final int _cursorIndexOfNextDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDay");
      final int _cursorIndexOfOtAlertStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "otAlertStatus");
      final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDate");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
      final int _cursorIndexOfWorkEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workEndTime");
      final int _cursorIndexOfWorkEndTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "workEndTime2");
      final int _cursorIndexOfWorkStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workStartTime");
      final int _cursorIndexOfWorkStartTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "workStartTime2");
      final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
      final int _cursorIndexOfIsJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "isJoined");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfOtEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "otEndTime");
      final int _cursorIndexOfOtStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "otStartTime");
      final int _cursorIndexOfShortestOtTime = CursorUtil.getColumnIndexOrThrow(_cursor, "shortestOtTime");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfJoinedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedTime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
      final AttendanceGroupInfo _result;
      // moveToFirst returns false when no row matches, which leads to the null result below.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpAttendanceTimesType;
        _tmpAttendanceTimesType = _cursor.getString(_cursorIndexOfAttendanceTimesType);
        final String _tmpAttendanceType;
        _tmpAttendanceType = _cursor.getString(_cursorIndexOfAttendanceType);
        final String _tmpContinuation;
        _tmpContinuation = _cursor.getString(_cursorIndexOfContinuation);
        final Integer _tmpFlexibleMinutes;
        // flexibleMinutes keeps its isNull check here too, so a missing value reaches the entity
        // as null.
        if (_cursor.isNull(_cursorIndexOfFlexibleMinutes)) {
          _tmpFlexibleMinutes = null;
        } else {
          _tmpFlexibleMinutes = _cursor.getInt(_cursorIndexOfFlexibleMinutes);
        }
        final Float _tmpFreeTimeHours;
        if (_cursor.isNull(_cursorIndexOfFreeTimeHours)) {
          _tmpFreeTimeHours = null;
        } else {
          _tmpFreeTimeHours = _cursor.getFloat(_cursorIndexOfFreeTimeHours);
        }
        final String _tmpLatestClockTime;
        _tmpLatestClockTime = _cursor.getString(_cursorIndexOfLatestClockTime);
        final String _tmpMiddleEndTime;
        _tmpMiddleEndTime = _cursor.getString(_cursorIndexOfMiddleEndTime);
        final String _tmpMiddleRest;
        _tmpMiddleRest = _cursor.getString(_cursorIndexOfMiddleRest);
        final String _tmpMiddleStartTime;
        _tmpMiddleStartTime = _cursor.getString(_cursorIndexOfMiddleStartTime);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpNextClockTime;
        _tmpNextClockTime = _cursor.getString(_cursorIndexOfNextClockTime);
        final String _tmpNextClockType;
        _tmpNextClockType = _cursor.getString(_cursorIndexOfNextClockType);
        final String _tmpNextDay;
        _tmpNextDay = _cursor.getString(_cursorIndexOfNextDay);
        final String _tmpOtAlertStatus;
        _tmpOtAlertStatus = _cursor.getString(_cursorIndexOfOtAlertStatus);
        final Date _tmpCurrentDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCurrentDate);
        _tmpCurrentDate = __dateConverter.parseDate(_tmp);
        final Date _tmpRecordDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfRecordDate);
        _tmpRecordDate = __dateConverter.parseDate(_tmp_1);
        final String _tmpWorkEndTime;
        _tmpWorkEndTime = _cursor.getString(_cursorIndexOfWorkEndTime);
        final String _tmpWorkEndTime2;
        _tmpWorkEndTime2 = _cursor.getString(_cursorIndexOfWorkEndTime2);
        final String _tmpWorkStartTime;
        _tmpWorkStartTime = _cursor.getString(_cursorIndexOfWorkStartTime);
        final String _tmpWorkStartTime2;
        _tmpWorkStartTime2 = _cursor.getString(_cursorIndexOfWorkStartTime2);
        final String _tmpIsCurrent;
        _tmpIsCurrent = _cursor.getString(_cursorIndexOfIsCurrent);
        final String _tmpIsJoined;
        _tmpIsJoined = _cursor.getString(_cursorIndexOfIsJoined);
        final Date _tmpEndDate;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfEndDate);
        _tmpEndDate = __dateConverter.parseDate(_tmp_2);
        final String _tmpOtEndTime;
        _tmpOtEndTime = _cursor.getString(_cursorIndexOfOtEndTime);
        final String _tmpOtStartTime;
        _tmpOtStartTime = _cursor.getString(_cursorIndexOfOtStartTime);
        final Integer _tmpShortestOtTime;
        if (_cursor.isNull(_cursorIndexOfShortestOtTime)) {
          _tmpShortestOtTime = null;
        } else {
          _tmpShortestOtTime = _cursor.getInt(_cursorIndexOfShortestOtTime);
        }
        final Date _tmpStartDate;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfStartDate);
        _tmpStartDate = __dateConverter.parseDate(_tmp_3);
        final Date _tmpJoinedTime;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfJoinedTime);
        _tmpJoinedTime = __dateConverter.parseDate(_tmp_4);
        // Entity built exactly as in getAttendanceGroup, with the group and project fields set
        // afterwards.
        _result = new AttendanceGroupInfo(_tmpId,_tmpAttendanceTimesType,_tmpAttendanceType,_tmpContinuation,_tmpFlexibleMinutes,_tmpFreeTimeHours,_tmpLatestClockTime,_tmpMiddleEndTime,_tmpMiddleRest,_tmpMiddleStartTime,_tmpName,_tmpNextClockTime,_tmpNextClockType,_tmpNextDay,_tmpOtAlertStatus,_tmpCurrentDate,_tmpRecordDate,_tmpWorkEndTime,_tmpWorkEndTime2,_tmpWorkStartTime,_tmpWorkStartTime2,_tmpIsCurrent,_tmpIsJoined,_tmpEndDate,_tmpOtEndTime,_tmpOtStartTime,_tmpShortestOtTime,_tmpStartDate,_tmpJoinedTime);
        _result.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _result.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        _result.setProjectId(_cursor.getString(_cursorIndexOfProjectId));
        _result.setProjectName(_cursor.getString(_cursorIndexOfProjectName));
      } else {
        // No row had the matching isCurrent value.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, matching the other one-shot reads.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the largest stored joinedTime, or null when the table is empty.
   */
  @Override
  public AttendanceGroupInfo getLastJoinedAttendanceGroup() {
    // LIMIT 1 keeps only the top row of the DESC sort; for stored joinedTime values 500, 400 and
    // 100 it returns the 500 row. When several rows tie for the top value, which one wins is
    // undefined.
    final String _sql = "SELECT * FROM attendance_group ORDER BY `joinedTime` DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAttendanceTimesType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceTimesType");
      final int _cursorIndexOfAttendanceType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceType");
      final int _cursorIndexOfContinuation = CursorUtil.getColumnIndexOrThrow(_cursor, "continuation");
      final int _cursorIndexOfFlexibleMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "flexibleMinutes");
      final int _cursorIndexOfFreeTimeHours = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTimeHours");
      final int _cursorIndexOfLatestClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "latestClockTime");
      final int _cursorIndexOfMiddleEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "middleEndTime");
      final int _cursorIndexOfMiddleRest = CursorUtil.getColumnIndexOrThrow(_cursor, "middleRest");
      final int _cursorIndexOfMiddleStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "middleStartTime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNextClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockTime");
      final int _cursorIndexOfNextClockType = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockType");
      final int _cursorIndexOfNextDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDay");
      final int _cursorIndexOfOtAlertStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "otAlertStatus");
      final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDate");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
      final int _cursorIndexOfWorkEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workEndTime");
      final int _cursorIndexOfWorkEndTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "workEndTime2");
      final int _cursorIndexOfWorkStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workStartTime");
      final int _cursorIndexOfWorkStartTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "workStartTime2");
      final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
      final int _cursorIndexOfIsJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "isJoined");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfOtEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "otEndTime");
      final int _cursorIndexOfOtStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "otStartTime");
      final int _cursorIndexOfShortestOtTime = CursorUtil.getColumnIndexOrThrow(_cursor, "shortestOtTime");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfJoinedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedTime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
      final AttendanceGroupInfo _result;
      // With LIMIT 1 the cursor holds at most one row, so moveToFirst alone decides between an
      // entity and null.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpAttendanceTimesType;
        _tmpAttendanceTimesType = _cursor.getString(_cursorIndexOfAttendanceTimesType);
        final String _tmpAttendanceType;
        _tmpAttendanceType = _cursor.getString(_cursorIndexOfAttendanceType);
        final String _tmpContinuation;
        _tmpContinuation = _cursor.getString(_cursorIndexOfContinuation);
        final Integer _tmpFlexibleMinutes;
        if (_cursor.isNull(_cursorIndexOfFlexibleMinutes)) {
          _tmpFlexibleMinutes = null;
        } else {
          _tmpFlexibleMinutes = _cursor.getInt(_cursorIndexOfFlexibleMinutes);
        }
        final Float _tmpFreeTimeHours;
        if (_cursor.isNull(_cursorIndexOfFreeTimeHours)) {
          _tmpFreeTimeHours = null;
        } else {
          _tmpFreeTimeHours = _cursor.getFloat(_cursorIndexOfFreeTimeHours);
        }
        final String _tmpLatestClockTime;
        _tmpLatestClockTime = _cursor.getString(_cursorIndexOfLatestClockTime);
        final String _tmpMiddleEndTime;
        _tmpMiddleEndTime = _cursor.getString(_cursorIndexOfMiddleEndTime);
        final String _tmpMiddleRest;
        _tmpMiddleRest = _cursor.getString(_cursorIndexOfMiddleRest);
        final String _tmpMiddleStartTime;
        _tmpMiddleStartTime = _cursor.getString(_cursorIndexOfMiddleStartTime);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpNextClockTime;
        _tmpNextClockTime = _cursor.getString(_cursorIndexOfNextClockTime);
        final String _tmpNextClockType;
        _tmpNextClockType = _cursor.getString(_cursorIndexOfNextClockType);
        final String _tmpNextDay;
        _tmpNextDay = _cursor.getString(_cursorIndexOfNextDay);
        final String _tmpOtAlertStatus;
        _tmpOtAlertStatus = _cursor.getString(_cursorIndexOfOtAlertStatus);
        final Date _tmpCurrentDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCurrentDate);
        _tmpCurrentDate = __dateConverter.parseDate(_tmp);
        final Date _tmpRecordDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfRecordDate);
        _tmpRecordDate = __dateConverter.parseDate(_tmp_1);
        final String _tmpWorkEndTime;
        _tmpWorkEndTime = _cursor.getString(_cursorIndexOfWorkEndTime);
        final String _tmpWorkEndTime2;
        _tmpWorkEndTime2 = _cursor.getString(_cursorIndexOfWorkEndTime2);
        final String _tmpWorkStartTime;
        _tmpWorkStartTime = _cursor.getString(_cursorIndexOfWorkStartTime);
        final String _tmpWorkStartTime2;
        _tmpWorkStartTime2 = _cursor.getString(_cursorIndexOfWorkStartTime2);
        final String _tmpIsCurrent;
        _tmpIsCurrent = _cursor.getString(_cursorIndexOfIsCurrent);
        final String _tmpIsJoined;
        _tmpIsJoined = _cursor.getString(_cursorIndexOfIsJoined);
        final Date _tmpEndDate;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfEndDate);
        _tmpEndDate = __dateConverter.parseDate(_tmp_2);
        final String _tmpOtEndTime;
        _tmpOtEndTime = _cursor.getString(_cursorIndexOfOtEndTime);
        final String _tmpOtStartTime;
        _tmpOtStartTime = _cursor.getString(_cursorIndexOfOtStartTime);
        final Integer _tmpShortestOtTime;
        if (_cursor.isNull(_cursorIndexOfShortestOtTime)) {
          _tmpShortestOtTime = null;
        } else {
          _tmpShortestOtTime = _cursor.getInt(_cursorIndexOfShortestOtTime);
        }
        final Date _tmpStartDate;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfStartDate);
        _tmpStartDate = __dateConverter.parseDate(_tmp_3);
        final Date _tmpJoinedTime;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfJoinedTime);
        _tmpJoinedTime = __dateConverter.parseDate(_tmp_4);
        // Same constructor-then-setters mapping as the other single-row reads.
        _result = new AttendanceGroupInfo(_tmpId,_tmpAttendanceTimesType,_tmpAttendanceType,_tmpContinuation,_tmpFlexibleMinutes,_tmpFreeTimeHours,_tmpLatestClockTime,_tmpMiddleEndTime,_tmpMiddleRest,_tmpMiddleStartTime,_tmpName,_tmpNextClockTime,_tmpNextClockType,_tmpNextDay,_tmpOtAlertStatus,_tmpCurrentDate,_tmpRecordDate,_tmpWorkEndTime,_tmpWorkEndTime2,_tmpWorkStartTime,_tmpWorkStartTime2,_tmpIsCurrent,_tmpIsJoined,_tmpEndDate,_tmpOtEndTime,_tmpOtStartTime,_tmpShortestOtTime,_tmpStartDate,_tmpJoinedTime);
        _result.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _result.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        _result.setProjectId(_cursor.getString(_cursorIndexOfProjectId));
        _result.setProjectName(_cursor.getString(_cursorIndexOfProjectName));
      } else {
        // Reached only when the table has no rows at all.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes one entity with insert-or-replace semantics in its own transaction.
   */
  @Override
  public void insertAttendanceGroup(AttendanceGroupInfo attendanceGroupInfo) {
    // Same blocking-call guard as clear(), run before the transaction is opened.
    __db.assertNotSuspendingTransaction();
    // When the caller already holds a transaction, this one nests inside it, and the row is only
    // committed when the outermost transaction ends successfully.
    __db.beginTransaction();
    try {
      // The adapter acquires the shared insert statement, binds this entity's 33 values, executes
      // it and releases the statement.
      __insertionAdapterOfAttendanceGroupInfo.insert(attendanceGroupInfo);
      // Skipped if the insert throws, so endTransaction then rolls back instead of committing.
      __db.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether success was marked above.
      __db.endTransaction();
    }
  }

  /**
   * Writes every entity in the list in one transaction, so either all rows land or, on an
   * exception, none do.
   */
  @Override
  public void insertAttendanceGroupList(List<AttendanceGroupInfo> groupList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes once per element in list order. If two elements collide on
      // a uniqueness constraint, OR REPLACE leaves the later one stored. An empty list inserts
      // nothing and commits an empty transaction.
      __insertionAdapterOfAttendanceGroupInfo.insert(groupList);
      // Reached only after every element has been inserted.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the base class's cache logic inside a single transaction
  @Override
  public void insertCache(List<AttendanceGroupInfo> groups) {
    // Any DAO writes made by the base logic on this database nest into this transaction, so their
    // own begin and end calls do not commit on their own.
    __db.beginTransaction();
    try {
      super.insertCache(groups);
      // Reached only if super.insertCache returned normally; an exception skips it, and
      // endTransaction rolls back everything the base logic wrote.
      __db.setTransactionSuccessful();
    } finally {
      // Closes the transaction whether the base logic finished or threw.
      __db.endTransaction();
    }
  }

  /**
   * Returns every row whose groupId equals the argument, in no defined order; no match gives an
   * empty list.
   */
  @Override
  public List<AttendanceGroupInfo> getAttendanceGroupList(String groupId) {
    // groupId is a bound parameter, so any string value is compared as data rather than parsed as
    // SQL.
    final String _sql = "SELECT * FROM attendance_group WHERE `groupId` =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null groupId binds NULL, and groupId = NULL matches nothing, so the result is empty rather
    // than the rows that have no group.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAttendanceTimesType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceTimesType");
      final int _cursorIndexOfAttendanceType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceType");
      final int _cursorIndexOfContinuation = CursorUtil.getColumnIndexOrThrow(_cursor, "continuation");
      final int _cursorIndexOfFlexibleMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "flexibleMinutes");
      final int _cursorIndexOfFreeTimeHours = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTimeHours");
      final int _cursorIndexOfLatestClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "latestClockTime");
      final int _cursorIndexOfMiddleEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "middleEndTime");
      final int _cursorIndexOfMiddleRest = CursorUtil.getColumnIndexOrThrow(_cursor, "middleRest");
      final int _cursorIndexOfMiddleStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "middleStartTime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNextClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockTime");
      final int _cursorIndexOfNextClockType = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockType");
      final int _cursorIndexOfNextDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDay");
      final int _cursorIndexOfOtAlertStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "otAlertStatus");
      final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDate");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
      final int _cursorIndexOfWorkEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workEndTime");
      final int _cursorIndexOfWorkEndTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "workEndTime2");
      final int _cursorIndexOfWorkStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workStartTime");
      final int _cursorIndexOfWorkStartTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "workStartTime2");
      final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
      final int _cursorIndexOfIsJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "isJoined");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfOtEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "otEndTime");
      final int _cursorIndexOfOtStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "otStartTime");
      final int _cursorIndexOfShortestOtTime = CursorUtil.getColumnIndexOrThrow(_cursor, "shortestOtTime");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfJoinedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedTime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
      // The list capacity is the matched row count; for a group with 3 rows it starts at 3.
      final List<AttendanceGroupInfo> _result = new ArrayList<AttendanceGroupInfo>(_cursor.getCount());
      // Each matching row becomes one entity; the loop body is skipped when no row matches.
      while (_cursor.moveToNext()) {
        final AttendanceGroupInfo _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpAttendanceTimesType;
        _tmpAttendanceTimesType = _cursor.getString(_cursorIndexOfAttendanceTimesType);
        final String _tmpAttendanceType;
        _tmpAttendanceType = _cursor.getString(_cursorIndexOfAttendanceType);
        final String _tmpContinuation;
        _tmpContinuation = _cursor.getString(_cursorIndexOfContinuation);
        final Integer _tmpFlexibleMinutes;
        if (_cursor.isNull(_cursorIndexOfFlexibleMinutes)) {
          _tmpFlexibleMinutes = null;
        } else {
          _tmpFlexibleMinutes = _cursor.getInt(_cursorIndexOfFlexibleMinutes);
        }
        final Float _tmpFreeTimeHours;
        if (_cursor.isNull(_cursorIndexOfFreeTimeHours)) {
          _tmpFreeTimeHours = null;
        } else {
          _tmpFreeTimeHours = _cursor.getFloat(_cursorIndexOfFreeTimeHours);
        }
        final String _tmpLatestClockTime;
        _tmpLatestClockTime = _cursor.getString(_cursorIndexOfLatestClockTime);
        final String _tmpMiddleEndTime;
        _tmpMiddleEndTime = _cursor.getString(_cursorIndexOfMiddleEndTime);
        final String _tmpMiddleRest;
        _tmpMiddleRest = _cursor.getString(_cursorIndexOfMiddleRest);
        final String _tmpMiddleStartTime;
        _tmpMiddleStartTime = _cursor.getString(_cursorIndexOfMiddleStartTime);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpNextClockTime;
        _tmpNextClockTime = _cursor.getString(_cursorIndexOfNextClockTime);
        final String _tmpNextClockType;
        _tmpNextClockType = _cursor.getString(_cursorIndexOfNextClockType);
        final String _tmpNextDay;
        _tmpNextDay = _cursor.getString(_cursorIndexOfNextDay);
        final String _tmpOtAlertStatus;
        _tmpOtAlertStatus = _cursor.getString(_cursorIndexOfOtAlertStatus);
        final Date _tmpCurrentDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCurrentDate);
        _tmpCurrentDate = __dateConverter.parseDate(_tmp);
        final Date _tmpRecordDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfRecordDate);
        _tmpRecordDate = __dateConverter.parseDate(_tmp_1);
        final String _tmpWorkEndTime;
        _tmpWorkEndTime = _cursor.getString(_cursorIndexOfWorkEndTime);
        final String _tmpWorkEndTime2;
        _tmpWorkEndTime2 = _cursor.getString(_cursorIndexOfWorkEndTime2);
        final String _tmpWorkStartTime;
        _tmpWorkStartTime = _cursor.getString(_cursorIndexOfWorkStartTime);
        final String _tmpWorkStartTime2;
        _tmpWorkStartTime2 = _cursor.getString(_cursorIndexOfWorkStartTime2);
        final String _tmpIsCurrent;
        _tmpIsCurrent = _cursor.getString(_cursorIndexOfIsCurrent);
        final String _tmpIsJoined;
        _tmpIsJoined = _cursor.getString(_cursorIndexOfIsJoined);
        final Date _tmpEndDate;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfEndDate);
        _tmpEndDate = __dateConverter.parseDate(_tmp_2);
        final String _tmpOtEndTime;
        _tmpOtEndTime = _cursor.getString(_cursorIndexOfOtEndTime);
        final String _tmpOtStartTime;
        _tmpOtStartTime = _cursor.getString(_cursorIndexOfOtStartTime);
        final Integer _tmpShortestOtTime;
        if (_cursor.isNull(_cursorIndexOfShortestOtTime)) {
          _tmpShortestOtTime = null;
        } else {
          _tmpShortestOtTime = _cursor.getInt(_cursorIndexOfShortestOtTime);
        }
        final Date _tmpStartDate;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfStartDate);
        _tmpStartDate = __dateConverter.parseDate(_tmp_3);
        final Date _tmpJoinedTime;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfJoinedTime);
        _tmpJoinedTime = __dateConverter.parseDate(_tmp_4);
        // Same 29-argument constructor and four setters as the other read paths.
        _item = new AttendanceGroupInfo(_tmpId,_tmpAttendanceTimesType,_tmpAttendanceType,_tmpContinuation,_tmpFlexibleMinutes,_tmpFreeTimeHours,_tmpLatestClockTime,_tmpMiddleEndTime,_tmpMiddleRest,_tmpMiddleStartTime,_tmpName,_tmpNextClockTime,_tmpNextClockType,_tmpNextDay,_tmpOtAlertStatus,_tmpCurrentDate,_tmpRecordDate,_tmpWorkEndTime,_tmpWorkEndTime2,_tmpWorkStartTime,_tmpWorkStartTime2,_tmpIsCurrent,_tmpIsJoined,_tmpEndDate,_tmpOtEndTime,_tmpOtStartTime,_tmpShortestOtTime,_tmpStartDate,_tmpJoinedTime);
        _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        _item.setProjectId(_cursor.getString(_cursorIndexOfProjectId));
        _item.setProjectName(_cursor.getString(_cursorIndexOfProjectName));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup in the same order as the other reads: cursor first, then the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches the rows whose id is in the given set. The SQL is built on every call because the
   * number of placeholders depends on the set's size.
   */
  @Override
  public List<AttendanceGroupInfo> getAttendanceGroupList(
      LinkedHashSet<String> attendanceGroupIdList) {
    // A fresh builder per call, since the SQL text varies with the input size and cannot be a
    // constant.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM attendance_group WHERE `id` IN (");
    // size() on a null set throws NullPointerException before any SQL is built.
    final int _inputSize = attendanceGroupIdList.size();
    // A set of three ids produces IN (?,?,?). An empty set produces IN (), which SQLite accepts
    // and which matches no rows, so the method returns an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The number of argument slots equals the set size, so each placeholder gets exactly one
    // binding below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Iteration follows the set's insertion order, binding ids to indexes 1, 2, 3 and onward. The
    // result rows still come back in whatever order SQLite produces, not in this order.
    for (String _item : attendanceGroupIdList) {
      // A null element binds NULL, which IN never matches, so it contributes no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAttendanceTimesType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceTimesType");
      final int _cursorIndexOfAttendanceType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceType");
      final int _cursorIndexOfContinuation = CursorUtil.getColumnIndexOrThrow(_cursor, "continuation");
      final int _cursorIndexOfFlexibleMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "flexibleMinutes");
      final int _cursorIndexOfFreeTimeHours = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTimeHours");
      final int _cursorIndexOfLatestClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "latestClockTime");
      final int _cursorIndexOfMiddleEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "middleEndTime");
      final int _cursorIndexOfMiddleRest = CursorUtil.getColumnIndexOrThrow(_cursor, "middleRest");
      final int _cursorIndexOfMiddleStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "middleStartTime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNextClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockTime");
      final int _cursorIndexOfNextClockType = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockType");
      final int _cursorIndexOfNextDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDay");
      final int _cursorIndexOfOtAlertStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "otAlertStatus");
      final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDate");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
      final int _cursorIndexOfWorkEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workEndTime");
      final int _cursorIndexOfWorkEndTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "workEndTime2");
      final int _cursorIndexOfWorkStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workStartTime");
      final int _cursorIndexOfWorkStartTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "workStartTime2");
      final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
      final int _cursorIndexOfIsJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "isJoined");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfOtEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "otEndTime");
      final int _cursorIndexOfOtStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "otStartTime");
      final int _cursorIndexOfShortestOtTime = CursorUtil.getColumnIndexOrThrow(_cursor, "shortestOtTime");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfJoinedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedTime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
      // Capacity comes from the matched row count, which can be smaller than the number of ids
      // asked for when some ids have no row.
      final List<AttendanceGroupInfo> _result = new ArrayList<AttendanceGroupInfo>(_cursor.getCount());
      // One entity per matched row; ids with no stored row simply produce nothing.
      while (_cursor.moveToNext()) {
        final AttendanceGroupInfo _item_1;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpAttendanceTimesType;
        _tmpAttendanceTimesType = _cursor.getString(_cursorIndexOfAttendanceTimesType);
        final String _tmpAttendanceType;
        _tmpAttendanceType = _cursor.getString(_cursorIndexOfAttendanceType);
        final String _tmpContinuation;
        _tmpContinuation = _cursor.getString(_cursorIndexOfContinuation);
        final Integer _tmpFlexibleMinutes;
        if (_cursor.isNull(_cursorIndexOfFlexibleMinutes)) {
          _tmpFlexibleMinutes = null;
        } else {
          _tmpFlexibleMinutes = _cursor.getInt(_cursorIndexOfFlexibleMinutes);
        }
        final Float _tmpFreeTimeHours;
        if (_cursor.isNull(_cursorIndexOfFreeTimeHours)) {
          _tmpFreeTimeHours = null;
        } else {
          _tmpFreeTimeHours = _cursor.getFloat(_cursorIndexOfFreeTimeHours);
        }
        final String _tmpLatestClockTime;
        _tmpLatestClockTime = _cursor.getString(_cursorIndexOfLatestClockTime);
        final String _tmpMiddleEndTime;
        _tmpMiddleEndTime = _cursor.getString(_cursorIndexOfMiddleEndTime);
        final String _tmpMiddleRest;
        _tmpMiddleRest = _cursor.getString(_cursorIndexOfMiddleRest);
        final String _tmpMiddleStartTime;
        _tmpMiddleStartTime = _cursor.getString(_cursorIndexOfMiddleStartTime);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpNextClockTime;
        _tmpNextClockTime = _cursor.getString(_cursorIndexOfNextClockTime);
        final String _tmpNextClockType;
        _tmpNextClockType = _cursor.getString(_cursorIndexOfNextClockType);
        final String _tmpNextDay;
        _tmpNextDay = _cursor.getString(_cursorIndexOfNextDay);
        final String _tmpOtAlertStatus;
        _tmpOtAlertStatus = _cursor.getString(_cursorIndexOfOtAlertStatus);
        final Date _tmpCurrentDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCurrentDate);
        _tmpCurrentDate = __dateConverter.parseDate(_tmp);
        final Date _tmpRecordDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfRecordDate);
        _tmpRecordDate = __dateConverter.parseDate(_tmp_1);
        final String _tmpWorkEndTime;
        _tmpWorkEndTime = _cursor.getString(_cursorIndexOfWorkEndTime);
        final String _tmpWorkEndTime2;
        _tmpWorkEndTime2 = _cursor.getString(_cursorIndexOfWorkEndTime2);
        final String _tmpWorkStartTime;
        _tmpWorkStartTime = _cursor.getString(_cursorIndexOfWorkStartTime);
        final String _tmpWorkStartTime2;
        _tmpWorkStartTime2 = _cursor.getString(_cursorIndexOfWorkStartTime2);
        final String _tmpIsCurrent;
        _tmpIsCurrent = _cursor.getString(_cursorIndexOfIsCurrent);
        final String _tmpIsJoined;
        _tmpIsJoined = _cursor.getString(_cursorIndexOfIsJoined);
        final Date _tmpEndDate;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfEndDate);
        _tmpEndDate = __dateConverter.parseDate(_tmp_2);
        final String _tmpOtEndTime;
        _tmpOtEndTime = _cursor.getString(_cursorIndexOfOtEndTime);
        final String _tmpOtStartTime;
        _tmpOtStartTime = _cursor.getString(_cursorIndexOfOtStartTime);
        final Integer _tmpShortestOtTime;
        if (_cursor.isNull(_cursorIndexOfShortestOtTime)) {
          _tmpShortestOtTime = null;
        } else {
          _tmpShortestOtTime = _cursor.getInt(_cursorIndexOfShortestOtTime);
        }
        final Date _tmpStartDate;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfStartDate);
        _tmpStartDate = __dateConverter.parseDate(_tmp_3);
        final Date _tmpJoinedTime;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfJoinedTime);
        _tmpJoinedTime = __dateConverter.parseDate(_tmp_4);
        // Same mapping as the other list reads, with the four group and project fields set
        // afterwards.
        _item_1 = new AttendanceGroupInfo(_tmpId,_tmpAttendanceTimesType,_tmpAttendanceType,_tmpContinuation,_tmpFlexibleMinutes,_tmpFreeTimeHours,_tmpLatestClockTime,_tmpMiddleEndTime,_tmpMiddleRest,_tmpMiddleStartTime,_tmpName,_tmpNextClockTime,_tmpNextClockType,_tmpNextDay,_tmpOtAlertStatus,_tmpCurrentDate,_tmpRecordDate,_tmpWorkEndTime,_tmpWorkEndTime2,_tmpWorkStartTime,_tmpWorkStartTime2,_tmpIsCurrent,_tmpIsJoined,_tmpEndDate,_tmpOtEndTime,_tmpOtStartTime,_tmpShortestOtTime,_tmpStartDate,_tmpJoinedTime);
        _item_1.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item_1.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        _item_1.setProjectId(_cursor.getString(_cursorIndexOfProjectId));
        _item_1.setProjectName(_cursor.getString(_cursorIndexOfProjectName));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor closes and the pooled query is released even if the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The same id-set lookup narrowed to a single groupId; a row must satisfy both conditions to be
   * returned.
   */
  @Override
  public List<AttendanceGroupInfo> getAttendanceGroupList(String groupId,
      LinkedHashSet<String> attendanceGroupIdList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM attendance_group WHERE `id` IN (");
    // size() on a null set throws NullPointerException here, before any SQL is built.
    final int _inputSize = attendanceGroupIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // The groupId placeholder goes after the IN list, so its parameter index depends on the set
    // size.
    _stringBuilder.append(" AND `groupId` =");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Three ids give 1 + 3 = 4 slots, with the ids at 1 to 3 and groupId at 4. An empty set gives
    // a single slot and an empty result, because IN () matches nothing.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the ids first, in insertion order, starting at index 1, leaving the last slot for
    // groupId.
    for (String _item : attendanceGroupIdList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The index is set explicitly rather than taken from the loop's final value; both equal 1 +
    // size, for example 4 for three ids.
    _argIndex = 1 + _inputSize;
    // A null groupId binds NULL, and groupId = NULL matches nothing, so the whole result is empty
    // whatever ids were passed.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAttendanceTimesType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceTimesType");
      final int _cursorIndexOfAttendanceType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceType");
      final int _cursorIndexOfContinuation = CursorUtil.getColumnIndexOrThrow(_cursor, "continuation");
      final int _cursorIndexOfFlexibleMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "flexibleMinutes");
      final int _cursorIndexOfFreeTimeHours = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTimeHours");
      final int _cursorIndexOfLatestClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "latestClockTime");
      final int _cursorIndexOfMiddleEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "middleEndTime");
      final int _cursorIndexOfMiddleRest = CursorUtil.getColumnIndexOrThrow(_cursor, "middleRest");
      final int _cursorIndexOfMiddleStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "middleStartTime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNextClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockTime");
      final int _cursorIndexOfNextClockType = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockType");
      final int _cursorIndexOfNextDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDay");
      final int _cursorIndexOfOtAlertStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "otAlertStatus");
      final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDate");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
      final int _cursorIndexOfWorkEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workEndTime");
      final int _cursorIndexOfWorkEndTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "workEndTime2");
      final int _cursorIndexOfWorkStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workStartTime");
      final int _cursorIndexOfWorkStartTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "workStartTime2");
      final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
      final int _cursorIndexOfIsJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "isJoined");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfOtEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "otEndTime");
      final int _cursorIndexOfOtStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "otStartTime");
      final int _cursorIndexOfShortestOtTime = CursorUtil.getColumnIndexOrThrow(_cursor, "shortestOtTime");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfJoinedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedTime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
      // Capacity equals the rows that passed both filters, at most one per distinct matching id
      // when ids are unique.
      final List<AttendanceGroupInfo> _result = new ArrayList<AttendanceGroupInfo>(_cursor.getCount());
      // Each row that matched both an id in the set and the groupId becomes one entity.
      while (_cursor.moveToNext()) {
        final AttendanceGroupInfo _item_1;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpAttendanceTimesType;
        _tmpAttendanceTimesType = _cursor.getString(_cursorIndexOfAttendanceTimesType);
        final String _tmpAttendanceType;
        _tmpAttendanceType = _cursor.getString(_cursorIndexOfAttendanceType);
        final String _tmpContinuation;
        _tmpContinuation = _cursor.getString(_cursorIndexOfContinuation);
        final Integer _tmpFlexibleMinutes;
        if (_cursor.isNull(_cursorIndexOfFlexibleMinutes)) {
          _tmpFlexibleMinutes = null;
        } else {
          _tmpFlexibleMinutes = _cursor.getInt(_cursorIndexOfFlexibleMinutes);
        }
        final Float _tmpFreeTimeHours;
        if (_cursor.isNull(_cursorIndexOfFreeTimeHours)) {
          _tmpFreeTimeHours = null;
        } else {
          _tmpFreeTimeHours = _cursor.getFloat(_cursorIndexOfFreeTimeHours);
        }
        final String _tmpLatestClockTime;
        _tmpLatestClockTime = _cursor.getString(_cursorIndexOfLatestClockTime);
        final String _tmpMiddleEndTime;
        _tmpMiddleEndTime = _cursor.getString(_cursorIndexOfMiddleEndTime);
        final String _tmpMiddleRest;
        _tmpMiddleRest = _cursor.getString(_cursorIndexOfMiddleRest);
        final String _tmpMiddleStartTime;
        _tmpMiddleStartTime = _cursor.getString(_cursorIndexOfMiddleStartTime);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpNextClockTime;
        _tmpNextClockTime = _cursor.getString(_cursorIndexOfNextClockTime);
        final String _tmpNextClockType;
        _tmpNextClockType = _cursor.getString(_cursorIndexOfNextClockType);
        final String _tmpNextDay;
        _tmpNextDay = _cursor.getString(_cursorIndexOfNextDay);
        final String _tmpOtAlertStatus;
        _tmpOtAlertStatus = _cursor.getString(_cursorIndexOfOtAlertStatus);
        final Date _tmpCurrentDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCurrentDate);
        _tmpCurrentDate = __dateConverter.parseDate(_tmp);
        final Date _tmpRecordDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfRecordDate);
        _tmpRecordDate = __dateConverter.parseDate(_tmp_1);
        final String _tmpWorkEndTime;
        _tmpWorkEndTime = _cursor.getString(_cursorIndexOfWorkEndTime);
        final String _tmpWorkEndTime2;
        _tmpWorkEndTime2 = _cursor.getString(_cursorIndexOfWorkEndTime2);
        final String _tmpWorkStartTime;
        _tmpWorkStartTime = _cursor.getString(_cursorIndexOfWorkStartTime);
        final String _tmpWorkStartTime2;
        _tmpWorkStartTime2 = _cursor.getString(_cursorIndexOfWorkStartTime2);
        final String _tmpIsCurrent;
        _tmpIsCurrent = _cursor.getString(_cursorIndexOfIsCurrent);
        final String _tmpIsJoined;
        _tmpIsJoined = _cursor.getString(_cursorIndexOfIsJoined);
        final Date _tmpEndDate;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfEndDate);
        _tmpEndDate = __dateConverter.parseDate(_tmp_2);
        final String _tmpOtEndTime;
        _tmpOtEndTime = _cursor.getString(_cursorIndexOfOtEndTime);
        final String _tmpOtStartTime;
        _tmpOtStartTime = _cursor.getString(_cursorIndexOfOtStartTime);
        final Integer _tmpShortestOtTime;
        if (_cursor.isNull(_cursorIndexOfShortestOtTime)) {
          _tmpShortestOtTime = null;
        } else {
          _tmpShortestOtTime = _cursor.getInt(_cursorIndexOfShortestOtTime);
        }
        final Date _tmpStartDate;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfStartDate);
        _tmpStartDate = __dateConverter.parseDate(_tmp_3);
        final Date _tmpJoinedTime;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfJoinedTime);
        _tmpJoinedTime = __dateConverter.parseDate(_tmp_4);
        // Same constructor and setter mapping as every other read in this class.
        _item_1 = new AttendanceGroupInfo(_tmpId,_tmpAttendanceTimesType,_tmpAttendanceType,_tmpContinuation,_tmpFlexibleMinutes,_tmpFreeTimeHours,_tmpLatestClockTime,_tmpMiddleEndTime,_tmpMiddleRest,_tmpMiddleStartTime,_tmpName,_tmpNextClockTime,_tmpNextClockType,_tmpNextDay,_tmpOtAlertStatus,_tmpCurrentDate,_tmpRecordDate,_tmpWorkEndTime,_tmpWorkEndTime2,_tmpWorkStartTime,_tmpWorkStartTime2,_tmpIsCurrent,_tmpIsJoined,_tmpEndDate,_tmpOtEndTime,_tmpOtStartTime,_tmpShortestOtTime,_tmpStartDate,_tmpJoinedTime);
        _item_1.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item_1.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        _item_1.setProjectId(_cursor.getString(_cursorIndexOfProjectId));
        _item_1.setProjectName(_cursor.getString(_cursorIndexOfProjectName));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Cursor closed and query released on every exit from the method.
      _cursor.close();
      _statement.release();
    }
  }
}
