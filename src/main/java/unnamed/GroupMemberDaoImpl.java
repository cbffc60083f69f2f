/*
 * Stores group member records in the group_member table and rebuilds GroupMember objects from its
 * rows. Every write goes through one INSERT OR REPLACE adapter that binds ten columns in a fixed
 * order: the two id lists become text through the shared converter, and isSelf is stored as 1 or
 * 0. Every read reverses those mappings column by column. The blocking methods run their SQL on
 * the calling thread, and each write runs in its own transaction that commits only if no exception
 * escapes. The LiveData query runs again whenever the table is invalidated.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldevia.veldevia2c.entity.GroupMember;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class GroupMemberDaoImpl extends GroupMemberDao {
  /**
   * Shared by the binding and reading code. In this class parseStringSet turns a member's id list
   * into one column string, and serializeStringSet turns that string back into the list, so go by
   * these call sites for the direction of each.
   */
  public final Converters __converters = new Converters();

  /**
   * One database handle serves every query, transaction and shared statement in this class.
   */
  public final RoomDatabase __db;

  /**
   * Built once and reused for every insert, whether of a single member or a whole list.
   */
  public final EntityInsertionAdapter<GroupMember> __insertionAdapterOfGroupMember;

  /**
   * Compiled once; clear acquires it and must release it after each use.
   */
  public final SharedSQLiteStatement __preparedStmtOfClear;

  public GroupMemberDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a conflict on any uniqueness constraint of the table replaces the
    // existing row instead of failing.
    this.__insertionAdapterOfGroupMember = new EntityInsertionAdapter<GroupMember>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `group_member` (`workerId`,`workerName`,`workerCode`,`imageUrl`,`mobileNumber`,`verbStatus`,`idCard`,`joinedAttendanceGroupIdList`,`joinedGroupIdList`,`isSelf`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final GroupMember entity) {
        // The placeholder numbers must follow the column order in createQuery. Each nullable
        // string is checked so that null is bound as SQL NULL rather than passed to bindString.
        if (entity.getWorkerId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getWorkerId());
        }
        if (entity.getWorkerName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getWorkerName());
        }
        if (entity.getWorkerCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getWorkerCode());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getImageUrl());
        }
        if (entity.getMobileNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMobileNumber());
        }
        if (entity.getVerbStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getVerbStatus());
        }
        if (entity.getIdCard() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getIdCard());
        }
        // The converter's output is null-checked like the other strings, so a null from it is
        // stored as NULL in columns 8 and 9.
        final String _tmp = __converters.parseStringSet(entity.getJoinedAttendanceGroupIdList());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        final String _tmp_1 = __converters.parseStringSet(entity.getJoinedGroupIdList());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0. getSelfMember's
        // isSelf = 1 filter depends on this encoding.
        final int _tmp_2 = entity.isSelf() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM group_member";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    // Guards against running this blocking delete while a suspending transaction is active on the
    // database.
    __db.assertNotSuspendingTransaction();
    // The acquire/release pair shares one compiled statement; the finally block returns it even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    // setTransactionSuccessful is reached only if the delete finishes. Otherwise endTransaction
    // rolls the transaction back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public GroupMember getGroupMember(final String workerId) {
    final String _sql = "SELECT * FROM group_member WHERE `workerId` =?";
    // The 1 is the number of placeholders, here the single workerId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null workerId is bound as NULL. In SQL, workerId = NULL is never true, so the query finds
    // no row and the method returns null.
    if (workerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workerId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once per query, not once per row. getColumnIndexOrThrow
      // fails fast if the table lacks any of the ten columns.
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfWorkerName = CursorUtil.getColumnIndexOrThrow(_cursor, "workerName");
      final int _cursorIndexOfWorkerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "workerCode");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileNumber");
      final int _cursorIndexOfVerbStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "verbStatus");
      final int _cursorIndexOfIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "idCard");
      final int _cursorIndexOfJoinedAttendanceGroupIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedAttendanceGroupIdList");
      final int _cursorIndexOfJoinedGroupIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedGroupIdList");
      final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelf");
      final GroupMember _result;
      // Only the first row is read. The query has no ORDER BY, so if several rows matched, which
      // one comes first is up to SQLite.
      if (_cursor.moveToFirst()) {
        final String _tmpWorkerId;
        _tmpWorkerId = _cursor.getString(_cursorIndexOfWorkerId);
        final String _tmpWorkerName;
        _tmpWorkerName = _cursor.getString(_cursorIndexOfWorkerName);
        final String _tmpWorkerCode;
        _tmpWorkerCode = _cursor.getString(_cursorIndexOfWorkerCode);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final String _tmpMobileNumber;
        _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
        final String _tmpVerbStatus;
        _tmpVerbStatus = _cursor.getString(_cursorIndexOfVerbStatus);
        final String _tmpIdCard;
        _tmpIdCard = _cursor.getString(_cursorIndexOfIdCard);
        // The constructor takes only the seven plain string columns; the id lists and isSelf are
        // applied afterwards through setters.
        _result = new GroupMember(_tmpWorkerId,_tmpWorkerName,_tmpWorkerCode,_tmpImageUrl,_tmpMobileNumber,_tmpVerbStatus,_tmpIdCard);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfJoinedAttendanceGroupIdList);
        // Reverses the binding step: stored text back into the member's attendance group id list.
        _result.setJoinedAttendanceGroupIdList(__converters.serializeStringSet(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfJoinedGroupIdList);
        _result.setJoinedGroupIdList(__converters.serializeStringSet(_tmp_1));
        final boolean _tmpIsSelf;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelf);
        // Any nonzero integer counts as true, so a stored 1 becomes isSelf true.
        _tmpIsSelf = _tmp_2 != 0;
        _result.setSelf(_tmpIsSelf);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GroupMember> getGroupMemberList() {
    final String _sql = "SELECT * FROM group_member";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfWorkerName = CursorUtil.getColumnIndexOrThrow(_cursor, "workerName");
      final int _cursorIndexOfWorkerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "workerCode");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileNumber");
      final int _cursorIndexOfVerbStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "verbStatus");
      final int _cursorIndexOfIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "idCard");
      final int _cursorIndexOfJoinedAttendanceGroupIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedAttendanceGroupIdList");
      final int _cursorIndexOfJoinedGroupIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedGroupIdList");
      final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelf");
      // The list is sized to the cursor's row count so that adding rows never makes it grow.
      final List<GroupMember> _result = new ArrayList<GroupMember>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GroupMember _item;
        final String _tmpWorkerId;
        _tmpWorkerId = _cursor.getString(_cursorIndexOfWorkerId);
        final String _tmpWorkerName;
        _tmpWorkerName = _cursor.getString(_cursorIndexOfWorkerName);
        final String _tmpWorkerCode;
        _tmpWorkerCode = _cursor.getString(_cursorIndexOfWorkerCode);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final String _tmpMobileNumber;
        _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
        final String _tmpVerbStatus;
        _tmpVerbStatus = _cursor.getString(_cursorIndexOfVerbStatus);
        final String _tmpIdCard;
        _tmpIdCard = _cursor.getString(_cursorIndexOfIdCard);
        _item = new GroupMember(_tmpWorkerId,_tmpWorkerName,_tmpWorkerCode,_tmpImageUrl,_tmpMobileNumber,_tmpVerbStatus,_tmpIdCard);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfJoinedAttendanceGroupIdList);
        _item.setJoinedAttendanceGroupIdList(__converters.serializeStringSet(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfJoinedGroupIdList);
        _item.setJoinedGroupIdList(__converters.serializeStringSet(_tmp_1));
        final boolean _tmpIsSelf;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelf);
        _tmpIsSelf = _tmp_2 != 0;
        _item.setSelf(_tmpIsSelf);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a LiveData that reloads all members when observed and again each time the invalidation
   * tracker reports a change to group_member.
   */
  @Override
  public LiveData<List<GroupMember>> getGroupMemberListLiveData(
      ) {
    final String _sql = "SELECT * FROM group_member";
    // This query is built once and kept for the whole life of the LiveData, so it is not released
    // after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means each rerun of the callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"group_member"}, false, new Callable<List<GroupMember>>() {
      @Override
      public List<GroupMember> call() throws Exception {
        // Runs on every refresh. Only the cursor is closed here, because the bound query is reused
        // by later refreshes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
          final int _cursorIndexOfWorkerName = CursorUtil.getColumnIndexOrThrow(_cursor, "workerName");
          final int _cursorIndexOfWorkerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "workerCode");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileNumber");
          final int _cursorIndexOfVerbStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "verbStatus");
          final int _cursorIndexOfIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "idCard");
          final int _cursorIndexOfJoinedAttendanceGroupIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedAttendanceGroupIdList");
          final int _cursorIndexOfJoinedGroupIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedGroupIdList");
          final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelf");
          final List<GroupMember> _result = new ArrayList<GroupMember>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GroupMember _item;
            final String _tmpWorkerId;
            _tmpWorkerId = _cursor.getString(_cursorIndexOfWorkerId);
            final String _tmpWorkerName;
            _tmpWorkerName = _cursor.getString(_cursorIndexOfWorkerName);
            final String _tmpWorkerCode;
            _tmpWorkerCode = _cursor.getString(_cursorIndexOfWorkerCode);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpMobileNumber;
            _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
            final String _tmpVerbStatus;
            _tmpVerbStatus = _cursor.getString(_cursorIndexOfVerbStatus);
            final String _tmpIdCard;
            _tmpIdCard = _cursor.getString(_cursorIndexOfIdCard);
            _item = new GroupMember(_tmpWorkerId,_tmpWorkerName,_tmpWorkerCode,_tmpImageUrl,_tmpMobileNumber,_tmpVerbStatus,_tmpIdCard);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfJoinedAttendanceGroupIdList);
            _item.setJoinedAttendanceGroupIdList(__converters.serializeStringSet(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfJoinedGroupIdList);
            _item.setJoinedGroupIdList(__converters.serializeStringSet(_tmp_1));
            final boolean _tmpIsSelf;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelf);
            _tmpIsSelf = _tmp_2 != 0;
            _item.setSelf(_tmpIsSelf);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public GroupMember getSelfMember() {
    final String _sql = "SELECT * FROM group_member WHERE `isSelf` = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfWorkerName = CursorUtil.getColumnIndexOrThrow(_cursor, "workerName");
      final int _cursorIndexOfWorkerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "workerCode");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileNumber");
      final int _cursorIndexOfVerbStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "verbStatus");
      final int _cursorIndexOfIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "idCard");
      final int _cursorIndexOfJoinedAttendanceGroupIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedAttendanceGroupIdList");
      final int _cursorIndexOfJoinedGroupIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedGroupIdList");
      final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelf");
      final GroupMember _result;
      if (_cursor.moveToFirst()) {
        final String _tmpWorkerId;
        _tmpWorkerId = _cursor.getString(_cursorIndexOfWorkerId);
        final String _tmpWorkerName;
        _tmpWorkerName = _cursor.getString(_cursorIndexOfWorkerName);
        final String _tmpWorkerCode;
        _tmpWorkerCode = _cursor.getString(_cursorIndexOfWorkerCode);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final String _tmpMobileNumber;
        _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
        final String _tmpVerbStatus;
        _tmpVerbStatus = _cursor.getString(_cursorIndexOfVerbStatus);
        final String _tmpIdCard;
        _tmpIdCard = _cursor.getString(_cursorIndexOfIdCard);
        _result = new GroupMember(_tmpWorkerId,_tmpWorkerName,_tmpWorkerCode,_tmpImageUrl,_tmpMobileNumber,_tmpVerbStatus,_tmpIdCard);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfJoinedAttendanceGroupIdList);
        _result.setJoinedAttendanceGroupIdList(__converters.serializeStringSet(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfJoinedGroupIdList);
        _result.setJoinedGroupIdList(__converters.serializeStringSet(_tmp_1));
        final boolean _tmpIsSelf;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelf);
        _tmpIsSelf = _tmp_2 != 0;
        _result.setSelf(_tmpIsSelf);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertCacheList(final List<GroupMember> list) {
    __db.beginTransaction();
    try {
      super.insertCacheList(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertGroupMember(final GroupMember groupMember) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupMember.insert(groupMember);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertGroupMemberList(final List<GroupMember> groupMemberList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupMember.insert(groupMemberList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public GroupMember getGroupMember(final String groupId,
      final String workerId) {
    // Concatenating '%' on both sides turns groupId into a substring test on the stored text of
    // joinedGroupIdList. Whole list elements are not compared. SQLite's LIKE ignores ASCII letter
    // case by default.
    final String _sql = "SELECT * FROM group_member WHERE `joinedGroupIdList` LIKE '%' || ? || '%' AND `workerId` =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // If groupId is null, '%' || NULL || '%' evaluates to NULL. LIKE NULL matches nothing, so the
    // method returns null whatever workerId is.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // The second placeholder is the workerId equality. Both conditions must hold for a row to
    // match.
    _argIndex = 2;
    if (workerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfWorkerName = CursorUtil.getColumnIndexOrThrow(_cursor, "workerName");
      final int _cursorIndexOfWorkerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "workerCode");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileNumber");
      final int _cursorIndexOfVerbStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "verbStatus");
      final int _cursorIndexOfIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "idCard");
      final int _cursorIndexOfJoinedAttendanceGroupIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedAttendanceGroupIdList");
      final int _cursorIndexOfJoinedGroupIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedGroupIdList");
      final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelf");
      final GroupMember _result;
      if (_cursor.moveToFirst()) {
        final String _tmpWorkerId;
        _tmpWorkerId = _cursor.getString(_cursorIndexOfWorkerId);
        final String _tmpWorkerName;
        _tmpWorkerName = _cursor.getString(_cursorIndexOfWorkerName);
        final String _tmpWorkerCode;
        _tmpWorkerCode = _cursor.getString(_cursorIndexOfWorkerCode);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final String _tmpMobileNumber;
        _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
        final String _tmpVerbStatus;
        _tmpVerbStatus = _cursor.getString(_cursorIndexOfVerbStatus);
        final String _tmpIdCard;
        _tmpIdCard = _cursor.getString(_cursorIndexOfIdCard);
        _result = new GroupMember(_tmpWorkerId,_tmpWorkerName,_tmpWorkerCode,_tmpImageUrl,_tmpMobileNumber,_tmpVerbStatus,_tmpIdCard);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfJoinedAttendanceGroupIdList);
        _result.setJoinedAttendanceGroupIdList(__converters.serializeStringSet(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfJoinedGroupIdList);
        _result.setJoinedGroupIdList(__converters.serializeStringSet(_tmp_1));
        final boolean _tmpIsSelf;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelf);
        _tmpIsSelf = _tmp_2 != 0;
        _result.setSelf(_tmpIsSelf);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GroupMember> getGroupMemberList(final String groupId) {
    final String _sql = "SELECT * FROM group_member WHERE `joinedGroupIdList` LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfWorkerName = CursorUtil.getColumnIndexOrThrow(_cursor, "workerName");
      final int _cursorIndexOfWorkerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "workerCode");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileNumber");
      final int _cursorIndexOfVerbStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "verbStatus");
      final int _cursorIndexOfIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "idCard");
      final int _cursorIndexOfJoinedAttendanceGroupIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedAttendanceGroupIdList");
      final int _cursorIndexOfJoinedGroupIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedGroupIdList");
      final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelf");
      final List<GroupMember> _result = new ArrayList<GroupMember>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GroupMember _item;
        final String _tmpWorkerId;
        _tmpWorkerId = _cursor.getString(_cursorIndexOfWorkerId);
        final String _tmpWorkerName;
        _tmpWorkerName = _cursor.getString(_cursorIndexOfWorkerName);
        final String _tmpWorkerCode;
        _tmpWorkerCode = _cursor.getString(_cursorIndexOfWorkerCode);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final String _tmpMobileNumber;
        _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
        final String _tmpVerbStatus;
        _tmpVerbStatus = _cursor.getString(_cursorIndexOfVerbStatus);
        final String _tmpIdCard;
        _tmpIdCard = _cursor.getString(_cursorIndexOfIdCard);
        _item = new GroupMember(_tmpWorkerId,_tmpWorkerName,_tmpWorkerCode,_tmpImageUrl,_tmpMobileNumber,_tmpVerbStatus,_tmpIdCard);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfJoinedAttendanceGroupIdList);
        _item.setJoinedAttendanceGroupIdList(__converters.serializeStringSet(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfJoinedGroupIdList);
        _item.setJoinedGroupIdList(__converters.serializeStringSet(_tmp_1));
        final boolean _tmpIsSelf;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelf);
        _tmpIsSelf = _tmp_2 != 0;
        _item.setSelf(_tmpIsSelf);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
