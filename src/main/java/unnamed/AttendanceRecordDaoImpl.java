/*
 * Persists attendance records in the SQLite table attendance_record and reads them back through
 * the Room database handed to the constructor. Writes share one insert-or-replace statement that
 * binds 25 columns in a fixed order. Two reusable deletes remove either the rows flagged uploaded
 * or all rows, and every write method here opens a transaction. Reads bind any filter values, walk
 * a cursor and map each row the same way: 19 constructor values, then six setters. One Converters
 * instance handles dates and the report log in both directions, and the 1-or-0 isUploaded flag
 * links inserts to deleteUploadedList and getAttendanceUnUploadRecordList.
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

import com.veldevia.veldevia2c.entity.AttendanceRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Overrides the storage methods of AttendanceRecordDao with direct SQL over one table. Every
 * reader finds its columns by name, while every insert binds them by position. So the 25 column
 * names in the insert, the bind indices and the name lookups in each reader must all agree. A
 * renamed or missing column makes getColumnIndexOrThrow throw at read time, while a misordered
 * bind writes values into the wrong columns without any error.
 */
public final class AttendanceRecordDaoImpl extends AttendanceRecordDao {
    /**
     * The database behind every call: writes use it to begin, mark and end transactions, reads
     * pass it to DBUtil.query, and the live list reaches its invalidation tracker through it to
     * learn when attendance_record changes.
     */
    public final RoomDatabase database;

    /**
     * Holds the compiled insert-or-replace statement together with the bind callback defined in
     * the constructor; insert takes one record or a list, and for a list it binds and executes the
     * same statement once per element.
     */
    public final EntityInsertionAdapter<AttendanceRecord> insertionAdapter;

    /**
     * Shared by the write and read paths of every method: serializeDate and parseReportLog produce
     * column values when binding, while parseDate and serializeReportLog turn column values back
     * into record fields. Each pair has to undo the other, or a record read back will differ from
     * the one that was stored.
     */
    public final Converters converters = new Converters();

    /**
     * Reusable DELETE for rows whose isUploaded column is 1; each acquire must be matched by a
     * release so the compiled statement can be handed out again.
     */
    public final SharedSQLiteStatement deleteUploadedStatement;

    /**
     * Reusable DELETE with no condition, used only by clear.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only builds the three statement holders; no SQL runs while constructing. Each anonymous
     * subclass supplies its SQL through createQuery, and the holder compiles that text when a
     * statement is first acquired, so an error in the SQL surfaces on first use rather than here.
     */
    public AttendanceRecordDaoImpl(RoomDatabase database) {
        this.database = database;
        // The anonymous adapter reads the converters field from its bind callback; that field is
        // initialised at its declaration, which runs before this constructor body, so it is
        // already set when the adapter is created.
        this.insertionAdapter = new EntityInsertionAdapter<AttendanceRecord>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a conflict on any unique or primary key constraint deletes the
                // existing row before the new one is written. Saving the same record twice
                // therefore leaves one row carrying the later values instead of failing. The 25
                // column names and the 25 placeholders must stay in the order the bind indices
                // below assume.
                return "INSERT OR REPLACE INTO `attendance_record` (`id`,`attendanceType`,`clockTime`,`clockType`,`flexibleMinutes`,`groupAttendanceId`,`groupId`,`imageUrl`,`isOt`,`lateOrEarlyTimes`,`lateOrEarlyTimesByMinute`,`nextClockTime`,`nextClockType`,`projectId`,`recordDate`,`recordDetailTime`,`status`,`updateClockStatus`,`nextDay`,`groupName`,`reportLog`,`workerId`,`currentWorkerId`,`localPath`,`isUploaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Copies one record into the statement by position: placeholder 1 is id and
            // placeholder 25 is isUploaded, following the column list in createQuery. Adding a
            // field means extending the SQL, this method, and every reader's lookups and mapping
            // together; otherwise values shift into neighbouring columns.
            @Override
            public void bind(SupportSQLiteStatement statement, AttendanceRecord value) {
                // Every nullable text field follows this shape: an absent value is bound as SQL
                // NULL explicitly instead of being passed to bindString, so the stored row keeps
                // the distinction between missing and empty text.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }

                if (value.getAttendanceType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getAttendanceType());
                }
                if (value.getClockTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getClockTime());
                }
                if (value.getClockType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getClockType());
                }
                // flexibleMinutes is a boxed number. When present it is widened to long for
                // bindLong, and when absent it is stored as SQL NULL, which the readers detect
                // with isNull so it comes back as null rather than 0.
                if (value.getFlexibleMinutes() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getFlexibleMinutes());
                }
                if (value.getGroupAttendanceId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getGroupAttendanceId());
                }
                if (value.getGroupId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getGroupId());
                }
                if (value.getImageUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getImageUrl());
                }
                // isOt is a text value bound with bindString, unlike isUploaded, which is turned
                // into 1 or 0; whatever string the record holds is stored unchanged and read back
                // with getString.
                if (value.isOt() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.isOt());
                }
                // lateOrEarlyTimes and lateOrEarlyTimesByMinute follow the same rule as
                // flexibleMinutes: the number as a long when present, SQL NULL when absent.
                if (value.getLateOrEarlyTimes() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, value.getLateOrEarlyTimes());
                }
                if (value.getLateOrEarlyTimesByMinute() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, value.getLateOrEarlyTimesByMinute());
                }
                if (value.getNextClockTime() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getNextClockTime());
                }
                if (value.getNextClockType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getNextClockType());
                }
                if (value.getProjectId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getProjectId());
                }
                // Both dates pass through serializeDate and go straight into bindLong with no null
                // branch, so these columns hold whatever number the converter returns; readers
                // reverse it with parseDate on the value read by getLong.
                statement.bindLong(15, converters.serializeDate(value.getRecordDate()));
                statement.bindLong(16, converters.serializeDate(value.getRecordDetailTime()));
                if (value.getStatus() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getStatus());
                }
                if (value.getUpdateClockStatus() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getUpdateClockStatus());
                }

                if (value.getNextDay() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getNextDay());
                }
                if (value.getGroupName() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getGroupName());
                }
                // The report log is converted to text before the null test, so the test applies to
                // the converter's output: anything the converter maps to null is stored as SQL
                // NULL, and any string it returns is stored as is.
                final String _tmpReportLog = converters.parseReportLog(value.getReportLog());
                if (_tmpReportLog == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmpReportLog);
                }
                if (value.getWorkerId() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getWorkerId());
                }
                if (value.getCurrentWorkerId() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getCurrentWorkerId());
                }
                if (value.getLocalPath() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getLocalPath());
                }
                // SQLite has no boolean type, so the flag becomes 1 for true and 0 for false. The
                // uploaded delete and getAttendanceUnUploadRecordList compare against exactly
                // these two numbers, so every row written here falls into one of their two sets.
                statement.bindLong(25, value.isUploaded() ? 1 : 0);
            }
        };
        // Matches only the 1 that bind writes for uploaded records; rows stored with 0 survive
        // this delete.
        this.deleteUploadedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM attendance_record WHERE `isUploaded` = 1";
            }
        };
        // No WHERE clause, so executing it removes every row regardless of upload state or group.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM attendance_record";
            }
        };
    }

    // Runs the base implementation inside a single transaction.
    @Override
    public void insertCacheRecord(List<AttendanceRecord> records) {
        // If super.insertCacheRecord throws, setTransactionSuccessful is skipped and
        // endTransaction in the finally block rolls back the writes made inside this transaction,
        // so a half-finished batch is not left in the table. When this call is itself nested in an
        // outer transaction, the outer one decides what is finally committed.
        database.beginTransaction();
        try {
            super.insertCacheRecord(records);
            // setTransactionSuccessful is the last step inside try, so it is reached only when the
            // base method returned normally.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Saves one record, replacing any row it conflicts with. If insert throws,
     * setTransactionSuccessful is never reached, so endTransaction in the finally block rolls the
     * write back and the table stays as it was.
     */
    @Override
    public void insertRecord(AttendanceRecord record) {
        // Asks Room to confirm that the call is not made from within a suspending, coroutine-based
        // transaction; in that case it throws before any write begins.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Saves a list of records as one unit: either all of them are written or, if any insert
     * throws, none are, because the whole loop runs inside a single transaction.
     */
    @Override
    public void insertRecordList(List<AttendanceRecord> records) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each element reuses the one compiled statement. An empty list commits an empty
            // transaction and changes nothing. Two elements that conflict on a key end as one row
            // holding the values of the later element, since REPLACE applies in list order.
            insertionAdapter.insert(records);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Empties the table. The statement is acquired before the transaction begins and released in
     * finally after it ends, so the holder gets it back even when the delete throws.
     */
    @Override
    public void clear() {
        database.assertNotSuspendingTransaction();
        // acquire returns the holder's compiled statement when it is not in use and a freshly
        // compiled one otherwise, so two threads clearing at once do not share a statement.
        final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, but the count is dropped, so
            // a caller cannot tell an already empty table from a full one.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    /**
     * Deletes only rows stored with isUploaded 1, in one transaction; rows stored with 0 are kept.
     * When every row came through this insert, which writes only 1 or 0, the rows left afterwards
     * are exactly those that getAttendanceUnUploadRecordList returns.
     */
    @Override
    public void deleteUploadedList() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteUploadedStatement.acquire();
        database.beginTransaction();
        try {
            // As in clear, a throw here skips setTransactionSuccessful, so either all flagged rows
            // are deleted or none are; the removed-row count is again ignored.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteUploadedStatement.release(stmt);
        }
    }

    /**
     * Returns every row whose groupAttendanceId equals the argument. The query has no ORDER BY, so
     * the list comes in whatever order SQLite yields, and a group with no rows gives an empty
     * list, not null.
     */
    @Override
    public List<AttendanceRecord> getAttendanceGroupRecordList(String groupAttendanceId) {
        // SELECT * returns the table's full column set. Since the readers look columns up by name,
        // the physical column order of the table does not matter, only that all 25 names exist.
        final String _sql = "SELECT * FROM attendance_record WHERE `groupAttendanceId` = ?";
        // Borrows a pooled query object sized for one argument; release in the finally block
        // returns it to the pool, and the object must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument is bound as SQL NULL, and in SQL a comparison with NULL is never true.
        // Passing null therefore yields an empty list rather than the rows whose groupAttendanceId
        // is NULL.
        if (groupAttendanceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupAttendanceId);
        }
        // Like the writes, the read refuses to run inside a suspending transaction; the check
        // comes after binding and before the query, so nothing has been read when it throws.
        database.assertNotSuspendingTransaction();
        // Runs synchronously on the calling thread. False asks for the cursor as is rather than a
        // copy held in memory, and null passes no cancellation signal, so the query cannot be
        // cancelled once started.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are looked up once here and reused for every row. If a name is
            // missing, getColumnIndexOrThrow throws before any record is built, and the finally
            // block still closes the cursor and releases the query.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAttendanceType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceType");
            final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
            final int _cursorIndexOfClockType = CursorUtil.getColumnIndexOrThrow(_cursor, "clockType");
            final int _cursorIndexOfFlexibleMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "flexibleMinutes");
            final int _cursorIndexOfGroupAttendanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAttendanceId");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfIsOt = CursorUtil.getColumnIndexOrThrow(_cursor, "isOt");
            final int _cursorIndexOfLateOrEarlyTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "lateOrEarlyTimes");
            final int _cursorIndexOfLateOrEarlyTimesByMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "lateOrEarlyTimesByMinute");
            final int _cursorIndexOfNextClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockTime");
            final int _cursorIndexOfNextClockType = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockType");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
            final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
            final int _cursorIndexOfRecordDetailTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDetailTime");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfUpdateClockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "updateClockStatus");
            final int _cursorIndexOfNextDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDay");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfReportLog = CursorUtil.getColumnIndexOrThrow(_cursor, "reportLog");
            final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
            final int _cursorIndexOfCurrentWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentWorkerId");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
            // Presizing the list with getCount avoids regrowth while adding; with zero rows the
            // loop body never runs and the empty list is returned.
            final List<AttendanceRecord> _result = new ArrayList<AttendanceRecord>(_cursor.getCount());
            // The cursor starts before the first row, so each moveToNext advances one row and
            // returns false after the last, ending the loop.
            while (_cursor.moveToNext()) {
                final AttendanceRecord _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpAttendanceType;
                _tmpAttendanceType = _cursor.getString(_cursorIndexOfAttendanceType);
                final String _tmpClockTime;
                _tmpClockTime = _cursor.getString(_cursorIndexOfClockTime);
                final String _tmpClockType;
                _tmpClockType = _cursor.getString(_cursorIndexOfClockType);
                final Integer _tmpFlexibleMinutes;
                // getInt returns a primitive and cannot express a missing value, so isNull is
                // tested first; a stored NULL becomes a null Integer and a stored 0 stays 0.
                if (_cursor.isNull(_cursorIndexOfFlexibleMinutes)) {
                    _tmpFlexibleMinutes = null;
                } else {
                    _tmpFlexibleMinutes = _cursor.getInt(_cursorIndexOfFlexibleMinutes);
                }
                final String _tmpGroupAttendanceId;
                _tmpGroupAttendanceId = _cursor.getString(_cursorIndexOfGroupAttendanceId);
                final String _tmpGroupId;
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                final String _tmpIsOt;
                _tmpIsOt = _cursor.getString(_cursorIndexOfIsOt);
                final Integer _tmpLateOrEarlyTimes;
                if (_cursor.isNull(_cursorIndexOfLateOrEarlyTimes)) {
                    _tmpLateOrEarlyTimes = null;
                } else {
                    _tmpLateOrEarlyTimes = _cursor.getInt(_cursorIndexOfLateOrEarlyTimes);
                }
                final Integer _tmpLateOrEarlyTimesByMinute;
                if (_cursor.isNull(_cursorIndexOfLateOrEarlyTimesByMinute)) {
                    _tmpLateOrEarlyTimesByMinute = null;
                } else {
                    _tmpLateOrEarlyTimesByMinute = _cursor.getInt(_cursorIndexOfLateOrEarlyTimesByMinute);
                }
                final String _tmpNextClockTime;
                _tmpNextClockTime = _cursor.getString(_cursorIndexOfNextClockTime);
                final String _tmpNextClockType;
                _tmpNextClockType = _cursor.getString(_cursorIndexOfNextClockType);
                final String _tmpProjectId;
                _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
                // The stored number is read with getLong and passed to parseDate, the reverse of
                // serializeDate in bind. Unlike the three Integer columns there is no isNull test
                // here, so what a NULL column becomes is left to getLong and the converter.
                final Date _tmpRecordDate;
                final long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfRecordDate);
                _tmpRecordDate = converters.parseDate(_tmp);
                final Date _tmpRecordDetailTime;
                final long _tmp_1;
                _tmp_1 = _cursor.getLong(_cursorIndexOfRecordDetailTime);
                _tmpRecordDetailTime = converters.parseDate(_tmp_1);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                final String _tmpUpdateClockStatus;
                _tmpUpdateClockStatus = _cursor.getString(_cursorIndexOfUpdateClockStatus);
                final String _tmpNextDay;
                _tmpNextDay = _cursor.getString(_cursorIndexOfNextDay);
                // The constructor takes the first 19 columns in table order, id through nextDay;
                // the last six fields are not constructor parameters and are filled by setters
                // below. Most arguments are Strings, so swapping two of them still compiles but
                // stores each value in the wrong field.
                _item = new AttendanceRecord(_tmpId, _tmpAttendanceType, _tmpClockTime, _tmpClockType, _tmpFlexibleMinutes, _tmpGroupAttendanceId, _tmpGroupId, _tmpImageUrl, _tmpIsOt, _tmpLateOrEarlyTimes, _tmpLateOrEarlyTimesByMinute, _tmpNextClockTime, _tmpNextClockType, _tmpProjectId, _tmpRecordDate, _tmpRecordDetailTime, _tmpStatus, _tmpUpdateClockStatus, _tmpNextDay);
                _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
                // serializeReportLog turns the stored text back into the record's report log,
                // undoing parseReportLog from bind.
                _item.setReportLog(converters.serializeReportLog(_cursor.getString(_cursorIndexOfReportLog)));
                _item.setWorkerId(_cursor.getString(_cursorIndexOfWorkerId));
                _item.setCurrentWorkerId(_cursor.getString(_cursorIndexOfCurrentWorkerId));
                _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                final boolean _isUploaded;
                // Any non-zero value reads as true: 1 gives true, 0 gives false, and a stray 2
                // would also give true.
                _isUploaded = _cursor.getInt(_cursorIndexOfIsUploaded) != 0;
                _item.setUploaded(_isUploaded);
                _result.add(_item);
            }
            // The finally block closes the cursor and releases the pooled query whether this
            // return runs or the mapping throws partway through a row.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Narrows the group lookup to a single record date. Both conditions must hold, so a row of the
     * right group stored under a different date is left out, and no match gives an empty list.
     */
    @Override
    public List<AttendanceRecord> getAttendanceGroupRecordList(String groupAttendanceId,
                                                               Date recordDate) {
        final String _sql = "SELECT * FROM attendance_record WHERE `groupAttendanceId` = ? AND `recordDate` = ?";
        // Two placeholders: index 1 takes groupAttendanceId and index 2 takes the converted date,
        // matching the order of the question marks in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (groupAttendanceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupAttendanceId);
        }
        _argIndex = 2;
        // The date goes through the same serializeDate used on insert and is compared for exact
        // equality. A row matches only when the argument converts to the very number stored for
        // it; a Date that converts to a different number, however close in time, finds nothing.
        _statement.bindLong(_argIndex, converters.serializeDate(recordDate));
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // The column lookups and the row mapping from here on repeat those of the other
            // readers step for step, so a change to the mapping has to be made in all six readers,
            // including getAttendanceRecord and the live list.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAttendanceType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceType");
            final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
            final int _cursorIndexOfClockType = CursorUtil.getColumnIndexOrThrow(_cursor, "clockType");
            final int _cursorIndexOfFlexibleMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "flexibleMinutes");
            final int _cursorIndexOfGroupAttendanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAttendanceId");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfIsOt = CursorUtil.getColumnIndexOrThrow(_cursor, "isOt");
            final int _cursorIndexOfLateOrEarlyTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "lateOrEarlyTimes");
            final int _cursorIndexOfLateOrEarlyTimesByMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "lateOrEarlyTimesByMinute");
            final int _cursorIndexOfNextClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockTime");
            final int _cursorIndexOfNextClockType = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockType");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
            final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
            final int _cursorIndexOfRecordDetailTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDetailTime");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfUpdateClockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "updateClockStatus");
            final int _cursorIndexOfNextDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDay");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfReportLog = CursorUtil.getColumnIndexOrThrow(_cursor, "reportLog");
            final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
            final int _cursorIndexOfCurrentWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentWorkerId");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
            final List<AttendanceRecord> _result = new ArrayList<AttendanceRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AttendanceRecord _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpAttendanceType;
                _tmpAttendanceType = _cursor.getString(_cursorIndexOfAttendanceType);
                final String _tmpClockTime;
                _tmpClockTime = _cursor.getString(_cursorIndexOfClockTime);
                final String _tmpClockType;
                _tmpClockType = _cursor.getString(_cursorIndexOfClockType);
                // As in every reader, flexibleMinutes and both late/early counts take the isNull
                // test, so an SQL NULL written by bind comes back as null.
                final Integer _tmpFlexibleMinutes;
                if (_cursor.isNull(_cursorIndexOfFlexibleMinutes)) {
                    _tmpFlexibleMinutes = null;
                } else {
                    _tmpFlexibleMinutes = _cursor.getInt(_cursorIndexOfFlexibleMinutes);
                }
                final String _tmpGroupAttendanceId;
                _tmpGroupAttendanceId = _cursor.getString(_cursorIndexOfGroupAttendanceId);
                final String _tmpGroupId;
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                final String _tmpIsOt;
                _tmpIsOt = _cursor.getString(_cursorIndexOfIsOt);
                final Integer _tmpLateOrEarlyTimes;
                if (_cursor.isNull(_cursorIndexOfLateOrEarlyTimes)) {
                    _tmpLateOrEarlyTimes = null;
                } else {
                    _tmpLateOrEarlyTimes = _cursor.getInt(_cursorIndexOfLateOrEarlyTimes);
                }
                final Integer _tmpLateOrEarlyTimesByMinute;
                if (_cursor.isNull(_cursorIndexOfLateOrEarlyTimesByMinute)) {
                    _tmpLateOrEarlyTimesByMinute = null;
                } else {
                    _tmpLateOrEarlyTimesByMinute = _cursor.getInt(_cursorIndexOfLateOrEarlyTimesByMinute);
                }
                final String _tmpNextClockTime;
                _tmpNextClockTime = _cursor.getString(_cursorIndexOfNextClockTime);
                final String _tmpNextClockType;
                _tmpNextClockType = _cursor.getString(_cursorIndexOfNextClockType);
                final String _tmpProjectId;
                _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
                // recordDate is decoded with parseDate from the same number the WHERE clause
                // compared against, so each returned record's recordDate is parseDate applied to
                // serializeDate of the argument.
                final Date _tmpRecordDate;
                final long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfRecordDate);
                _tmpRecordDate = converters.parseDate(_tmp);
                final Date _tmpRecordDetailTime;
                final long _tmp_1;
                _tmp_1 = _cursor.getLong(_cursorIndexOfRecordDetailTime);
                _tmpRecordDetailTime = converters.parseDate(_tmp_1);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                final String _tmpUpdateClockStatus;
                _tmpUpdateClockStatus = _cursor.getString(_cursorIndexOfUpdateClockStatus);
                final String _tmpNextDay;
                _tmpNextDay = _cursor.getString(_cursorIndexOfNextDay);
                _item = new AttendanceRecord(_tmpId, _tmpAttendanceType, _tmpClockTime, _tmpClockType, _tmpFlexibleMinutes, _tmpGroupAttendanceId, _tmpGroupId, _tmpImageUrl, _tmpIsOt, _tmpLateOrEarlyTimes, _tmpLateOrEarlyTimesByMinute, _tmpNextClockTime, _tmpNextClockType, _tmpProjectId, _tmpRecordDate, _tmpRecordDetailTime, _tmpStatus, _tmpUpdateClockStatus, _tmpNextDay);
                _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
                _item.setReportLog(converters.serializeReportLog(_cursor.getString(_cursorIndexOfReportLog)));
                _item.setWorkerId(_cursor.getString(_cursorIndexOfWorkerId));
                _item.setCurrentWorkerId(_cursor.getString(_cursorIndexOfCurrentWorkerId));
                _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                final boolean _isUploaded;
                // Non-zero reads as true here too. The date filter says nothing about upload
                // state, so the list can mix rows flagged 0 and 1.
                _isUploaded = _cursor.getInt(_cursorIndexOfIsUploaded) != 0;
                _item.setUploaded(_isUploaded);
                _result.add(_item);
            }
            // Both the cursor and the two-argument query are released in finally after this
            // return.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads the whole table as one list, with no filter and no ORDER BY. All records are held in
     * memory at once, and the call blocks the calling thread until every row has been mapped.
     */
    @Override
    public List<AttendanceRecord> getAttendanceRecordList() {
        final String _sql = "SELECT * FROM attendance_record";
        // Zero arguments, so nothing is bound, but the pooled query is still borrowed and must be
        // released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAttendanceType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceType");
            final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
            final int _cursorIndexOfClockType = CursorUtil.getColumnIndexOrThrow(_cursor, "clockType");
            final int _cursorIndexOfFlexibleMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "flexibleMinutes");
            final int _cursorIndexOfGroupAttendanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAttendanceId");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfIsOt = CursorUtil.getColumnIndexOrThrow(_cursor, "isOt");
            final int _cursorIndexOfLateOrEarlyTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "lateOrEarlyTimes");
            final int _cursorIndexOfLateOrEarlyTimesByMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "lateOrEarlyTimesByMinute");
            final int _cursorIndexOfNextClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockTime");
            final int _cursorIndexOfNextClockType = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockType");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
            final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
            final int _cursorIndexOfRecordDetailTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDetailTime");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfUpdateClockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "updateClockStatus");
            final int _cursorIndexOfNextDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDay");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfReportLog = CursorUtil.getColumnIndexOrThrow(_cursor, "reportLog");
            final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
            final int _cursorIndexOfCurrentWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentWorkerId");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
            // With an empty table getCount is 0, the loop never runs and an empty list is
            // returned.
            final List<AttendanceRecord> _result = new ArrayList<AttendanceRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AttendanceRecord _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpAttendanceType;
                _tmpAttendanceType = _cursor.getString(_cursorIndexOfAttendanceType);
                final String _tmpClockTime;
                _tmpClockTime = _cursor.getString(_cursorIndexOfClockTime);
                final String _tmpClockType;
                _tmpClockType = _cursor.getString(_cursorIndexOfClockType);
                final Integer _tmpFlexibleMinutes;
                if (_cursor.isNull(_cursorIndexOfFlexibleMinutes)) {
                    _tmpFlexibleMinutes = null;
                } else {
                    _tmpFlexibleMinutes = _cursor.getInt(_cursorIndexOfFlexibleMinutes);
                }
                final String _tmpGroupAttendanceId;
                _tmpGroupAttendanceId = _cursor.getString(_cursorIndexOfGroupAttendanceId);
                final String _tmpGroupId;
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                final String _tmpIsOt;
                _tmpIsOt = _cursor.getString(_cursorIndexOfIsOt);
                final Integer _tmpLateOrEarlyTimes;
                if (_cursor.isNull(_cursorIndexOfLateOrEarlyTimes)) {
                    _tmpLateOrEarlyTimes = null;
                } else {
                    _tmpLateOrEarlyTimes = _cursor.getInt(_cursorIndexOfLateOrEarlyTimes);
                }
                final Integer _tmpLateOrEarlyTimesByMinute;
                if (_cursor.isNull(_cursorIndexOfLateOrEarlyTimesByMinute)) {
                    _tmpLateOrEarlyTimesByMinute = null;
                } else {
                    _tmpLateOrEarlyTimesByMinute = _cursor.getInt(_cursorIndexOfLateOrEarlyTimesByMinute);
                }
                final String _tmpNextClockTime;
                _tmpNextClockTime = _cursor.getString(_cursorIndexOfNextClockTime);
                final String _tmpNextClockType;
                _tmpNextClockType = _cursor.getString(_cursorIndexOfNextClockType);
                final String _tmpProjectId;
                _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
                final Date _tmpRecordDate;
                final long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfRecordDate);
                _tmpRecordDate = converters.parseDate(_tmp);
                final Date _tmpRecordDetailTime;
                final long _tmp_1;
                _tmp_1 = _cursor.getLong(_cursorIndexOfRecordDetailTime);
                _tmpRecordDetailTime = converters.parseDate(_tmp_1);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                final String _tmpUpdateClockStatus;
                _tmpUpdateClockStatus = _cursor.getString(_cursorIndexOfUpdateClockStatus);
                final String _tmpNextDay;
                _tmpNextDay = _cursor.getString(_cursorIndexOfNextDay);
                // Same 19-argument constructor followed by the same six setters as in the other
                // readers.
                _item = new AttendanceRecord(_tmpId, _tmpAttendanceType, _tmpClockTime, _tmpClockType, _tmpFlexibleMinutes, _tmpGroupAttendanceId, _tmpGroupId, _tmpImageUrl, _tmpIsOt, _tmpLateOrEarlyTimes, _tmpLateOrEarlyTimesByMinute, _tmpNextClockTime, _tmpNextClockType, _tmpProjectId, _tmpRecordDate, _tmpRecordDetailTime, _tmpStatus, _tmpUpdateClockStatus, _tmpNextDay);
                _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
                _item.setReportLog(converters.serializeReportLog(_cursor.getString(_cursorIndexOfReportLog)));
                _item.setWorkerId(_cursor.getString(_cursorIndexOfWorkerId));
                _item.setCurrentWorkerId(_cursor.getString(_cursorIndexOfCurrentWorkerId));
                _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                final boolean _isUploaded;
                _isUploaded = _cursor.getInt(_cursorIndexOfIsUploaded) != 0;
                _item.setUploaded(_isUploaded);
                _result.add(_item);
            }
            // The list is built fresh for each call and not kept, so later writes do not change a
            // list already returned.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds one record by id and returns it, or null when no row has that id; a null id binds SQL
     * NULL, which matches no row, so it also yields null.
     */
    @Override
    public AttendanceRecord getAttendanceRecord(String recordId) {
        final String _sql = "SELECT * FROM attendance_record WHERE `id` = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (recordId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, recordId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAttendanceType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceType");
            final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
            final int _cursorIndexOfClockType = CursorUtil.getColumnIndexOrThrow(_cursor, "clockType");
            final int _cursorIndexOfFlexibleMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "flexibleMinutes");
            final int _cursorIndexOfGroupAttendanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAttendanceId");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfIsOt = CursorUtil.getColumnIndexOrThrow(_cursor, "isOt");
            final int _cursorIndexOfLateOrEarlyTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "lateOrEarlyTimes");
            final int _cursorIndexOfLateOrEarlyTimesByMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "lateOrEarlyTimesByMinute");
            final int _cursorIndexOfNextClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockTime");
            final int _cursorIndexOfNextClockType = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockType");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
            final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
            final int _cursorIndexOfRecordDetailTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDetailTime");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfUpdateClockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "updateClockStatus");
            final int _cursorIndexOfNextDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDay");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfReportLog = CursorUtil.getColumnIndexOrThrow(_cursor, "reportLog");
            final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
            final int _cursorIndexOfCurrentWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentWorkerId");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
            final AttendanceRecord _result;
            // moveToFirst reads only the first row. If several rows shared the id, the others
            // would be ignored, and with no row at all the else branch sets the result to null.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpAttendanceType;
                _tmpAttendanceType = _cursor.getString(_cursorIndexOfAttendanceType);
                final String _tmpClockTime;
                _tmpClockTime = _cursor.getString(_cursorIndexOfClockTime);
                final String _tmpClockType;
                _tmpClockType = _cursor.getString(_cursorIndexOfClockType);
                final Integer _tmpFlexibleMinutes;
                if (_cursor.isNull(_cursorIndexOfFlexibleMinutes)) {
                    _tmpFlexibleMinutes = null;
                } else {
                    _tmpFlexibleMinutes = _cursor.getInt(_cursorIndexOfFlexibleMinutes);
                }
                final String _tmpGroupAttendanceId;
                _tmpGroupAttendanceId = _cursor.getString(_cursorIndexOfGroupAttendanceId);
                final String _tmpGroupId;
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                final String _tmpIsOt;
                _tmpIsOt = _cursor.getString(_cursorIndexOfIsOt);
                final Integer _tmpLateOrEarlyTimes;
                if (_cursor.isNull(_cursorIndexOfLateOrEarlyTimes)) {
                    _tmpLateOrEarlyTimes = null;
                } else {
                    _tmpLateOrEarlyTimes = _cursor.getInt(_cursorIndexOfLateOrEarlyTimes);
                }
                final Integer _tmpLateOrEarlyTimesByMinute;
                if (_cursor.isNull(_cursorIndexOfLateOrEarlyTimesByMinute)) {
                    _tmpLateOrEarlyTimesByMinute = null;
                } else {
                    _tmpLateOrEarlyTimesByMinute = _cursor.getInt(_cursorIndexOfLateOrEarlyTimesByMinute);
                }
                final String _tmpNextClockTime;
                _tmpNextClockTime = _cursor.getString(_cursorIndexOfNextClockTime);
                final String _tmpNextClockType;
                _tmpNextClockType = _cursor.getString(_cursorIndexOfNextClockType);
                final String _tmpProjectId;
                _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
                final Date _tmpRecordDate;
                final long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfRecordDate);
                _tmpRecordDate = converters.parseDate(_tmp);
                final Date _tmpRecordDetailTime;
                final long _tmp_1;
                _tmp_1 = _cursor.getLong(_cursorIndexOfRecordDetailTime);
                _tmpRecordDetailTime = converters.parseDate(_tmp_1);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                final String _tmpUpdateClockStatus;
                _tmpUpdateClockStatus = _cursor.getString(_cursorIndexOfUpdateClockStatus);
                final String _tmpNextDay;
                _tmpNextDay = _cursor.getString(_cursorIndexOfNextDay);
                // The mapping matches the list readers but writes into _result directly, since at
                // most one record is built.
                _result = new AttendanceRecord(_tmpId, _tmpAttendanceType, _tmpClockTime, _tmpClockType, _tmpFlexibleMinutes, _tmpGroupAttendanceId, _tmpGroupId, _tmpImageUrl, _tmpIsOt, _tmpLateOrEarlyTimes, _tmpLateOrEarlyTimesByMinute, _tmpNextClockTime, _tmpNextClockType, _tmpProjectId, _tmpRecordDate, _tmpRecordDetailTime, _tmpStatus, _tmpUpdateClockStatus, _tmpNextDay);
                _result.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
                _result.setReportLog(converters.serializeReportLog(_cursor.getString(_cursorIndexOfReportLog)));
                _result.setWorkerId(_cursor.getString(_cursorIndexOfWorkerId));
                _result.setCurrentWorkerId(_cursor.getString(_cursorIndexOfCurrentWorkerId));
                _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                final boolean _tmpIsUploaded;
                _tmpIsUploaded = _cursor.getInt(_cursorIndexOfIsUploaded) != 0;
                _result.setUploaded(_tmpIsUploaded);
            } else {
                _result = null;
            }
            // Returns either the mapped record or null; the cursor and query are released in
            // finally in both cases.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an observable list rather than a snapshot. The callable runs when the LiveData
     * becomes active and again after the invalidation tracker sees attendance_record change, such
     * as after an insert, clear or deleteUploadedList through this database. Observers therefore
     * receive a fresh full list after each change.
     */
    @Override
    public LiveData<List<AttendanceRecord>> getAttendanceRecordLiveList() {
        final String _sql = "SELECT * FROM attendance_record";
        // This query object outlives a single run: it stays with the callable for every re-query
        // and is released only in finalize, not after a read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array names what to watch, so writes to other tables trigger no re-run; false
        // means the callable is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"attendance_record"}, false, new Callable<List<AttendanceRecord>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<AttendanceRecord> call() throws Exception {
                // Each run opens a fresh cursor on the same bound query and closes it in finally,
                // while the query itself stays alive for the next run.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAttendanceType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceType");
                    final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
                    final int _cursorIndexOfClockType = CursorUtil.getColumnIndexOrThrow(_cursor, "clockType");
                    final int _cursorIndexOfFlexibleMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "flexibleMinutes");
                    final int _cursorIndexOfGroupAttendanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAttendanceId");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfIsOt = CursorUtil.getColumnIndexOrThrow(_cursor, "isOt");
                    final int _cursorIndexOfLateOrEarlyTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "lateOrEarlyTimes");
                    final int _cursorIndexOfLateOrEarlyTimesByMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "lateOrEarlyTimesByMinute");
                    final int _cursorIndexOfNextClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockTime");
                    final int _cursorIndexOfNextClockType = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockType");
                    final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
                    final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
                    final int _cursorIndexOfRecordDetailTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDetailTime");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfUpdateClockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "updateClockStatus");
                    final int _cursorIndexOfNextDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDay");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
                    final int _cursorIndexOfReportLog = CursorUtil.getColumnIndexOrThrow(_cursor, "reportLog");
                    final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
                    final int _cursorIndexOfCurrentWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentWorkerId");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
                    // Every run builds a new list, so a list already delivered to an observer is
                    // never modified by a later run.
                    final List<AttendanceRecord> _result = new ArrayList<AttendanceRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AttendanceRecord _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpAttendanceType;
                        _tmpAttendanceType = _cursor.getString(_cursorIndexOfAttendanceType);
                        final String _tmpClockTime;
                        _tmpClockTime = _cursor.getString(_cursorIndexOfClockTime);
                        final String _tmpClockType;
                        _tmpClockType = _cursor.getString(_cursorIndexOfClockType);
                        final Integer _tmpFlexibleMinutes;
                        if (_cursor.isNull(_cursorIndexOfFlexibleMinutes)) {
                            _tmpFlexibleMinutes = null;
                        } else {
                            _tmpFlexibleMinutes = _cursor.getInt(_cursorIndexOfFlexibleMinutes);
                        }
                        final String _tmpGroupAttendanceId;
                        _tmpGroupAttendanceId = _cursor.getString(_cursorIndexOfGroupAttendanceId);
                        final String _tmpGroupId;
                        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                        final String _tmpImageUrl;
                        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        final String _tmpIsOt;
                        _tmpIsOt = _cursor.getString(_cursorIndexOfIsOt);
                        final Integer _tmpLateOrEarlyTimes;
                        if (_cursor.isNull(_cursorIndexOfLateOrEarlyTimes)) {
                            _tmpLateOrEarlyTimes = null;
                        } else {
                            _tmpLateOrEarlyTimes = _cursor.getInt(_cursorIndexOfLateOrEarlyTimes);
                        }
                        final Integer _tmpLateOrEarlyTimesByMinute;
                        if (_cursor.isNull(_cursorIndexOfLateOrEarlyTimesByMinute)) {
                            _tmpLateOrEarlyTimesByMinute = null;
                        } else {
                            _tmpLateOrEarlyTimesByMinute = _cursor.getInt(_cursorIndexOfLateOrEarlyTimesByMinute);
                        }
                        final String _tmpNextClockTime;
                        _tmpNextClockTime = _cursor.getString(_cursorIndexOfNextClockTime);
                        final String _tmpNextClockType;
                        _tmpNextClockType = _cursor.getString(_cursorIndexOfNextClockType);
                        final String _tmpProjectId;
                        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
                        final Date _tmpRecordDate;
                        final long _tmp;
                        _tmp = _cursor.getLong(_cursorIndexOfRecordDate);
                        _tmpRecordDate = converters.parseDate(_tmp);
                        final Date _tmpRecordDetailTime;
                        final long _tmp_1;
                        _tmp_1 = _cursor.getLong(_cursorIndexOfRecordDetailTime);
                        _tmpRecordDetailTime = converters.parseDate(_tmp_1);
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        final String _tmpUpdateClockStatus;
                        _tmpUpdateClockStatus = _cursor.getString(_cursorIndexOfUpdateClockStatus);
                        final String _tmpNextDay;
                        _tmpNextDay = _cursor.getString(_cursorIndexOfNextDay);
                        _item = new AttendanceRecord(_tmpId, _tmpAttendanceType, _tmpClockTime, _tmpClockType, _tmpFlexibleMinutes, _tmpGroupAttendanceId, _tmpGroupId, _tmpImageUrl, _tmpIsOt, _tmpLateOrEarlyTimes, _tmpLateOrEarlyTimesByMinute, _tmpNextClockTime, _tmpNextClockType, _tmpProjectId, _tmpRecordDate, _tmpRecordDetailTime, _tmpStatus, _tmpUpdateClockStatus, _tmpNextDay);
                        _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
                        _item.setReportLog(converters.serializeReportLog(_cursor.getString(_cursorIndexOfReportLog)));
                        _item.setWorkerId(_cursor.getString(_cursorIndexOfWorkerId));
                        _item.setCurrentWorkerId(_cursor.getString(_cursorIndexOfCurrentWorkerId));
                        _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                        final boolean _isUploaded;
                        _isUploaded = _cursor.getInt(_cursorIndexOfIsUploaded) != 0;
                        _item.setUploaded(_isUploaded);
                        _result.add(_item);
                    }
                    // Each run returns its own list; the cursor is closed below, but the query is
                    // kept for the next invalidation.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Returns rows stored with isUploaded 0. The 0 is written into the SQL text, so no argument is
     * bound and only rows holding exactly 0 are returned. Because the mapping turns 0 into false,
     * every record in the result has isUploaded false.
     */
    @Override
    public List<AttendanceRecord> getAttendanceUnUploadRecordList() {
        final String _sql = "SELECT * FROM attendance_record WHERE `isUploaded` = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAttendanceType = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceType");
            final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
            final int _cursorIndexOfClockType = CursorUtil.getColumnIndexOrThrow(_cursor, "clockType");
            final int _cursorIndexOfFlexibleMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "flexibleMinutes");
            final int _cursorIndexOfGroupAttendanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAttendanceId");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfIsOt = CursorUtil.getColumnIndexOrThrow(_cursor, "isOt");
            final int _cursorIndexOfLateOrEarlyTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "lateOrEarlyTimes");
            final int _cursorIndexOfLateOrEarlyTimesByMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "lateOrEarlyTimesByMinute");
            final int _cursorIndexOfNextClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockTime");
            final int _cursorIndexOfNextClockType = CursorUtil.getColumnIndexOrThrow(_cursor, "nextClockType");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
            final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
            final int _cursorIndexOfRecordDetailTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDetailTime");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfUpdateClockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "updateClockStatus");
            final int _cursorIndexOfNextDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDay");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfReportLog = CursorUtil.getColumnIndexOrThrow(_cursor, "reportLog");
            final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
            final int _cursorIndexOfCurrentWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentWorkerId");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
            // With no rows flagged 0 the count is zero, the loop never runs and an empty list is
            // returned.
            final List<AttendanceRecord> _result = new ArrayList<AttendanceRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AttendanceRecord _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpAttendanceType;
                _tmpAttendanceType = _cursor.getString(_cursorIndexOfAttendanceType);
                final String _tmpClockTime;
                _tmpClockTime = _cursor.getString(_cursorIndexOfClockTime);
                final String _tmpClockType;
                _tmpClockType = _cursor.getString(_cursorIndexOfClockType);
                final Integer _tmpFlexibleMinutes;
                if (_cursor.isNull(_cursorIndexOfFlexibleMinutes)) {
                    _tmpFlexibleMinutes = null;
                } else {
                    _tmpFlexibleMinutes = _cursor.getInt(_cursorIndexOfFlexibleMinutes);
                }
                final String _tmpGroupAttendanceId;
                _tmpGroupAttendanceId = _cursor.getString(_cursorIndexOfGroupAttendanceId);
                final String _tmpGroupId;
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                final String _tmpIsOt;
                _tmpIsOt = _cursor.getString(_cursorIndexOfIsOt);
                final Integer _tmpLateOrEarlyTimes;
                if (_cursor.isNull(_cursorIndexOfLateOrEarlyTimes)) {
                    _tmpLateOrEarlyTimes = null;
                } else {
                    _tmpLateOrEarlyTimes = _cursor.getInt(_cursorIndexOfLateOrEarlyTimes);
                }
                final Integer _tmpLateOrEarlyTimesByMinute;
                if (_cursor.isNull(_cursorIndexOfLateOrEarlyTimesByMinute)) {
                    _tmpLateOrEarlyTimesByMinute = null;
                } else {
                    _tmpLateOrEarlyTimesByMinute = _cursor.getInt(_cursorIndexOfLateOrEarlyTimesByMinute);
                }
                final String _tmpNextClockTime;
                _tmpNextClockTime = _cursor.getString(_cursorIndexOfNextClockTime);
                final String _tmpNextClockType;
                _tmpNextClockType = _cursor.getString(_cursorIndexOfNextClockType);
                final String _tmpProjectId;
                _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
                final Date _tmpRecordDate;
                final long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfRecordDate);
                _tmpRecordDate = converters.parseDate(_tmp);
                final Date _tmpRecordDetailTime;
                final long _tmp_1;
                _tmp_1 = _cursor.getLong(_cursorIndexOfRecordDetailTime);
                _tmpRecordDetailTime = converters.parseDate(_tmp_1);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                final String _tmpUpdateClockStatus;
                _tmpUpdateClockStatus = _cursor.getString(_cursorIndexOfUpdateClockStatus);
                final String _tmpNextDay;
                _tmpNextDay = _cursor.getString(_cursorIndexOfNextDay);
                _item = new AttendanceRecord(_tmpId, _tmpAttendanceType, _tmpClockTime, _tmpClockType, _tmpFlexibleMinutes, _tmpGroupAttendanceId, _tmpGroupId, _tmpImageUrl, _tmpIsOt, _tmpLateOrEarlyTimes, _tmpLateOrEarlyTimesByMinute, _tmpNextClockTime, _tmpNextClockType, _tmpProjectId, _tmpRecordDate, _tmpRecordDetailTime, _tmpStatus, _tmpUpdateClockStatus, _tmpNextDay);
                _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
                _item.setReportLog(converters.serializeReportLog(_cursor.getString(_cursorIndexOfReportLog)));
                _item.setWorkerId(_cursor.getString(_cursorIndexOfWorkerId));
                _item.setCurrentWorkerId(_cursor.getString(_cursorIndexOfCurrentWorkerId));
                _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                final boolean _isUploaded;
                // Always false here, since the WHERE clause admits only rows holding 0.
                _isUploaded = _cursor.getInt(_cursorIndexOfIsUploaded) != 0;
                _item.setUploaded(_isUploaded);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released on both the normal and the
            // exceptional path.
            _cursor.close();
            _statement.release();
        }
    }
}
