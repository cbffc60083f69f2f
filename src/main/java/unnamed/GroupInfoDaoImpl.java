/*
 * Persists GroupInfo records in the SQLite table group_info through Room and reads them back as a
 * single row, a list or an observable list. Plain string fields map one-to-one to columns, while
 * serviceStatus, beaconInfos and fenceInfos pass through the shared Converters instance: its parse
 * methods turn them into strings on write, and its serialize methods turn those strings back into
 * objects on read. Each write runs inside a database transaction that commits only after
 * setTransactionSuccessful and is ended in a finally block. Reads bind their argument into a
 * pooled RoomSQLiteQuery, walk the cursor, then close the cursor and release the query.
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

import com.veldevia.veldevia2c.entity.BeaconInfo;
import com.veldevia.veldevia2c.entity.FenceInfo;
import com.veldevia.veldevia2c.entity.GroupInfo;
import com.veldevia.veldevia2c.entity.GroupServiceStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract query and insert methods of BaseGroupInfoDao against one RoomDatabase,
 * and wraps the inherited insertCache in a transaction.
 */
public final class GroupInfoDaoImpl extends BaseGroupInfoDao {
  /**
   * The database every statement and query here runs against, and whose transactions the write
   * methods begin and end.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert, so the SQL is compiled per database
   * rather than per call.
   */
  public final EntityInsertionAdapter<GroupInfo> __insertionAdapterOfGroupInfo;

  /**
   * One converter instance shared by the insert binder and all four read paths, so writes and
   * reads use the same string form for the three complex columns.
   */
  public final Converters __converters = new Converters();

  /**
   * Reusable compiled DELETE statement; callers must pair acquire with release so the next clear
   * call can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Builds the insert adapter and the clear statement up front; neither runs any SQL until a DAO
   * method is called.
   */
  public GroupInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupInfo = new EntityInsertionAdapter<GroupInfo>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a key constraint is deleted and this one is
        // written in its place, so inserting a GroupInfo twice leaves one row. The fourteen
        // placeholders are bound by position, so this column order must match the indexes used in
        // bind.
        return "INSERT OR REPLACE INTO `group_info` (`id`,`name`,`workerId`,`workerName`,`projectId`,`projectName`,`projectStatus`,`contractor`,`description`,`idCardIntercept`,`phoneIntercept`,`serviceStatus`,`beaconInfos`,`fenceInfos`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupInfo value) {
        // Each nullable field binds NULL instead of a string, since bindString cannot take null; a
        // GroupInfo with every getter returning null still inserts, with NULL in all fourteen
        // columns.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getWorkerId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWorkerId());
        }
        if (value.getWorkerName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWorkerName());
        }
        if (value.getProjectId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProjectId());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProjectName());
        }
        if (value.getProjectStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProjectStatus());
        }
        if (value.getContractor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContractor());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        if (value.getIdCardIntercept() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIdCardIntercept());
        }
        if (value.getPhoneIntercept() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhoneIntercept());
        }
        // The converter's output, not the raw object, decides between NULL and a string, so a
        // converter that returns null for some status stores NULL in column 12.
        final String _tmp = __converters.parseGroupServiceStatus(value.getServiceStatus());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        // Same pattern for the beacon list in column 13: the list is flattened to one string by
        // the converter before binding.
        final String _tmp_1 = __converters.parseBeaconInfoList(value.getBeaconInfos());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        // Same pattern for the fence list in column 14.
        final String _tmp_2 = __converters.parseFenceInfoList(value.getFenceInfos());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
      }
    };
    // Deletes every row with no WHERE clause, so clear empties the table regardless of arguments.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM group_info";
        return _query;
      }
    };
  }

  @Override
  public void insertGroupInfo(final GroupInfo info) {
    // Guards against running this blocking call inside a suspending Room transaction, where Room
    // throws instead of blocking.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupInfo.insert(info);
      // Without this mark, endTransaction rolls the insert back; if insert throws, this line is
      // skipped and nothing is written.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure so the transaction is never left open on the database.
      __db.endTransaction();
    }
  }

  @Override
  public void insertGroupInfoList(final List<GroupInfo> infos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go through one transaction, so a failure partway leaves none of the list written;
      // an empty list runs no inserts and commits nothing.
      __insertionAdapterOfGroupInfo.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Any writes the base implementation makes commit or roll back together, because nested
   * beginTransaction calls in the DAO join this outer transaction and it commits only if every
   * inner one was marked successful.
   */
  @Override
  public void insertCache(final List<GroupInfo> list) {
    // Runs the base implementation inside a single transaction.
    __db.beginTransaction();
    try {
      // If the base method throws, setTransactionSuccessful is skipped and the finally block rolls
      // back all its changes.
      super.insertCache(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released after it ends, so the compiled statement
    // is held for the whole delete and returned on both success and failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows, which this method discards.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction so the shared statement goes back to the pool only once the
      // database is done with it.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Returns the first row whose id equals the argument, or null when none matches.
   */
  @Override
  public GroupInfo getGroupInfo(final String id) {
    final String _sql = "SELECT * FROM group_info WHERE `id` =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes the condition id = NULL, which SQL never treats as true, so a null id
    // always yields a null result.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument means the query is not cancellable through a signal, and the cursor is
    // consumed and closed in this same call.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so SELECT * may return them in any order; a missing column
      // throws instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfWorkerName = CursorUtil.getColumnIndexOrThrow(_cursor, "workerName");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
      final int _cursorIndexOfProjectStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "projectStatus");
      final int _cursorIndexOfContractor = CursorUtil.getColumnIndexOrThrow(_cursor, "contractor");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIdCardIntercept = CursorUtil.getColumnIndexOrThrow(_cursor, "idCardIntercept");
      final int _cursorIndexOfPhoneIntercept = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneIntercept");
      final int _cursorIndexOfServiceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceStatus");
      final int _cursorIndexOfBeaconInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconInfos");
      final int _cursorIndexOfFenceInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "fenceInfos");
      final GroupInfo _result;
      // Only the first row is read; if several rows share the id, the rest are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpWorkerId;
        _tmpWorkerId = _cursor.getString(_cursorIndexOfWorkerId);
        final String _tmpWorkerName;
        _tmpWorkerName = _cursor.getString(_cursorIndexOfWorkerName);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        final String _tmpProjectName;
        _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        final String _tmpProjectStatus;
        _tmpProjectStatus = _cursor.getString(_cursorIndexOfProjectStatus);
        final String _tmpContractor;
        _tmpContractor = _cursor.getString(_cursorIndexOfContractor);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpIdCardIntercept;
        _tmpIdCardIntercept = _cursor.getString(_cursorIndexOfIdCardIntercept);
        final String _tmpPhoneIntercept;
        _tmpPhoneIntercept = _cursor.getString(_cursorIndexOfPhoneIntercept);
        final GroupServiceStatus _tmpServiceStatus;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfServiceStatus);
        // The stored string is turned back into a GroupServiceStatus by the same converter used on
        // insert, so a NULL column is handed to the converter as null.
        _tmpServiceStatus = __converters.serializeGroupServiceStatus(_tmp);
        final List<BeaconInfo> _tmpBeaconInfos;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfBeaconInfos);
        _tmpBeaconInfos = __converters.serializeBeaconInfoList(_tmp_1);
        final List<FenceInfo> _tmpFenceInfos;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfFenceInfos);
        _tmpFenceInfos = __converters.serializeFenceInfoList(_tmp_2);
        _result = new GroupInfo(_tmpId,_tmpName,_tmpWorkerId,_tmpWorkerName,_tmpProjectId,_tmpProjectName,_tmpProjectStatus,_tmpContractor,_tmpDescription,_tmpIdCardIntercept,_tmpPhoneIntercept,_tmpServiceStatus,_tmpBeaconInfos,_tmpFenceInfos);
      } else {
        // An empty cursor, for example when no row has that id, gives a null result rather than an
        // exception.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a column lookup or conversion
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same read as getGroupInfo but matching projectId; if several groups share a projectId, only
   * whichever row SQLite returns first comes back.
   */
  @Override
  public GroupInfo getGroupInfoByProjectId(final String id) {
    // The argument is named id but is compared against the projectId column.
    final String _sql = "SELECT * FROM group_info WHERE `projectId` =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfWorkerName = CursorUtil.getColumnIndexOrThrow(_cursor, "workerName");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
      final int _cursorIndexOfProjectStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "projectStatus");
      final int _cursorIndexOfContractor = CursorUtil.getColumnIndexOrThrow(_cursor, "contractor");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIdCardIntercept = CursorUtil.getColumnIndexOrThrow(_cursor, "idCardIntercept");
      final int _cursorIndexOfPhoneIntercept = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneIntercept");
      final int _cursorIndexOfServiceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceStatus");
      final int _cursorIndexOfBeaconInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconInfos");
      final int _cursorIndexOfFenceInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "fenceInfos");
      final GroupInfo _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpWorkerId;
        _tmpWorkerId = _cursor.getString(_cursorIndexOfWorkerId);
        final String _tmpWorkerName;
        _tmpWorkerName = _cursor.getString(_cursorIndexOfWorkerName);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        final String _tmpProjectName;
        _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        final String _tmpProjectStatus;
        _tmpProjectStatus = _cursor.getString(_cursorIndexOfProjectStatus);
        final String _tmpContractor;
        _tmpContractor = _cursor.getString(_cursorIndexOfContractor);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpIdCardIntercept;
        _tmpIdCardIntercept = _cursor.getString(_cursorIndexOfIdCardIntercept);
        final String _tmpPhoneIntercept;
        _tmpPhoneIntercept = _cursor.getString(_cursorIndexOfPhoneIntercept);
        final GroupServiceStatus _tmpServiceStatus;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfServiceStatus);
        _tmpServiceStatus = __converters.serializeGroupServiceStatus(_tmp);
        final List<BeaconInfo> _tmpBeaconInfos;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfBeaconInfos);
        _tmpBeaconInfos = __converters.serializeBeaconInfoList(_tmp_1);
        final List<FenceInfo> _tmpFenceInfos;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfFenceInfos);
        _tmpFenceInfos = __converters.serializeFenceInfoList(_tmp_2);
        _result = new GroupInfo(_tmpId,_tmpName,_tmpWorkerId,_tmpWorkerName,_tmpProjectId,_tmpProjectName,_tmpProjectStatus,_tmpContractor,_tmpDescription,_tmpIdCardIntercept,_tmpPhoneIntercept,_tmpServiceStatus,_tmpBeaconInfos,_tmpFenceInfos);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every row in the table; an empty table gives an empty list, never null.
   */
  @Override
  public List<GroupInfo> getGroupInfoList() {
    final String _sql = "SELECT * FROM group_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfWorkerName = CursorUtil.getColumnIndexOrThrow(_cursor, "workerName");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
      final int _cursorIndexOfProjectStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "projectStatus");
      final int _cursorIndexOfContractor = CursorUtil.getColumnIndexOrThrow(_cursor, "contractor");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIdCardIntercept = CursorUtil.getColumnIndexOrThrow(_cursor, "idCardIntercept");
      final int _cursorIndexOfPhoneIntercept = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneIntercept");
      final int _cursorIndexOfServiceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceStatus");
      final int _cursorIndexOfBeaconInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconInfos");
      final int _cursorIndexOfFenceInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "fenceInfos");
      // Sized from the cursor's row count so adding each row does not grow the list; with 3 rows
      // the list starts at capacity 3.
      final List<GroupInfo> _result = new ArrayList<GroupInfo>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once, and zero times
      // for an empty cursor.
      while(_cursor.moveToNext()) {
        final GroupInfo _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpWorkerId;
        _tmpWorkerId = _cursor.getString(_cursorIndexOfWorkerId);
        final String _tmpWorkerName;
        _tmpWorkerName = _cursor.getString(_cursorIndexOfWorkerName);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        final String _tmpProjectName;
        _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        final String _tmpProjectStatus;
        _tmpProjectStatus = _cursor.getString(_cursorIndexOfProjectStatus);
        final String _tmpContractor;
        _tmpContractor = _cursor.getString(_cursorIndexOfContractor);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpIdCardIntercept;
        _tmpIdCardIntercept = _cursor.getString(_cursorIndexOfIdCardIntercept);
        final String _tmpPhoneIntercept;
        _tmpPhoneIntercept = _cursor.getString(_cursorIndexOfPhoneIntercept);
        final GroupServiceStatus _tmpServiceStatus;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfServiceStatus);
        _tmpServiceStatus = __converters.serializeGroupServiceStatus(_tmp);
        final List<BeaconInfo> _tmpBeaconInfos;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfBeaconInfos);
        _tmpBeaconInfos = __converters.serializeBeaconInfoList(_tmp_1);
        final List<FenceInfo> _tmpFenceInfos;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfFenceInfos);
        _tmpFenceInfos = __converters.serializeFenceInfoList(_tmp_2);
        _item = new GroupInfo(_tmpId,_tmpName,_tmpWorkerId,_tmpWorkerName,_tmpProjectId,_tmpProjectName,_tmpProjectStatus,_tmpContractor,_tmpDescription,_tmpIdCardIntercept,_tmpPhoneIntercept,_tmpServiceStatus,_tmpBeaconInfos,_tmpFenceInfos);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a LiveData that reruns the full-table query whenever Room reports that group_info
   * changed, delivering a fresh list to observers each time.
   */
  @Override
  public LiveData<List<GroupInfo>> getGroupInfoListLiveData() {
    final String _sql = "SELECT * FROM group_info";
    // Acquired once and reused for every rerun of the callable below, so it is not released after
    // each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observing only group_info means changes to other tables never trigger a reload; the false
    // argument runs each reload outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"group_info"}, false, new Callable<List<GroupInfo>>() {
      @Override
      public List<GroupInfo> call() throws Exception {
        // Runs on Room's background executor each time the LiveData becomes active or the table is
        // invalidated, so it does not call assertNotSuspendingTransaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
          final int _cursorIndexOfWorkerName = CursorUtil.getColumnIndexOrThrow(_cursor, "workerName");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfProjectStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "projectStatus");
          final int _cursorIndexOfContractor = CursorUtil.getColumnIndexOrThrow(_cursor, "contractor");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIdCardIntercept = CursorUtil.getColumnIndexOrThrow(_cursor, "idCardIntercept");
          final int _cursorIndexOfPhoneIntercept = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneIntercept");
          final int _cursorIndexOfServiceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceStatus");
          final int _cursorIndexOfBeaconInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconInfos");
          final int _cursorIndexOfFenceInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "fenceInfos");
          // A new list is built on every run, so observers receive a fresh list each time rather
          // than a mutated earlier one.
          final List<GroupInfo> _result = new ArrayList<GroupInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupInfo _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpWorkerId;
            _tmpWorkerId = _cursor.getString(_cursorIndexOfWorkerId);
            final String _tmpWorkerName;
            _tmpWorkerName = _cursor.getString(_cursorIndexOfWorkerName);
            final String _tmpProjectId;
            _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            final String _tmpProjectName;
            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            final String _tmpProjectStatus;
            _tmpProjectStatus = _cursor.getString(_cursorIndexOfProjectStatus);
            final String _tmpContractor;
            _tmpContractor = _cursor.getString(_cursorIndexOfContractor);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpIdCardIntercept;
            _tmpIdCardIntercept = _cursor.getString(_cursorIndexOfIdCardIntercept);
            final String _tmpPhoneIntercept;
            _tmpPhoneIntercept = _cursor.getString(_cursorIndexOfPhoneIntercept);
            final GroupServiceStatus _tmpServiceStatus;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfServiceStatus);
            _tmpServiceStatus = __converters.serializeGroupServiceStatus(_tmp);
            final List<BeaconInfo> _tmpBeaconInfos;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfBeaconInfos);
            _tmpBeaconInfos = __converters.serializeBeaconInfoList(_tmp_1);
            final List<FenceInfo> _tmpFenceInfos;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfFenceInfos);
            _tmpFenceInfos = __converters.serializeFenceInfoList(_tmp_2);
            _item = new GroupInfo(_tmpId,_tmpName,_tmpWorkerId,_tmpWorkerName,_tmpProjectId,_tmpProjectName,_tmpProjectStatus,_tmpContractor,_tmpDescription,_tmpIdCardIntercept,_tmpPhoneIntercept,_tmpServiceStatus,_tmpBeaconInfos,_tmpFenceInfos);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays held because later reruns bind and
          // execute it again.
          _cursor.close();
        }
      }

      // Releases the shared query once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
