/*
 * Maps WorkInfo objects to and from rows of the work_info table in a Room database, with three
 * reads and two writes. The constructor builds two reusable statement helpers over the shared
 * database: an insert adapter whose bind step copies 26 WorkInfo properties into the 26
 * placeholders of an INSERT OR REPLACE, and a shared DELETE of every row. insertWorker and clear
 * run those helpers inside a transaction. The three query methods each acquire a pooled
 * RoomSQLiteQuery, run it through DBUtil.query, rebuild WorkInfo objects column by column from the
 * cursor, and close the cursor and release the query in a finally block. The column list in the
 * insert SQL, the bind positions and the cursor reads must stay in step with the work_info schema
 * and with the WorkInfo constructor.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldevia.veldevia2c.entity.WorkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every overridden method first calls assertNotSuspendingTransaction. Writes then run one of the
 * two statement helpers inside a transaction, and reads go through a cursor; the class keeps no
 * state beyond its three final fields.
 */
public final class WorkInfoDaoImpl extends WorkerInfoDao {
    /**
     * The database handle shared by both statement helpers and all three queries; the transactions
     * around insert and delete are begun and ended on it.
     */
    public final RoomDatabase database;

    /**
     * Built once in the constructor and reused for each insertWorker call; it compiles the SQL
     * from createQuery and fills it through bind.
     */
    public final EntityInsertionAdapter<WorkInfo> insertionAdapter;

    /**
     * One DELETE statement reused across clear calls; each use must acquire it and release it
     * afterwards so the next call can take it again.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only stores the database and defines the two helpers; no SQL runs until insertWorker or
     * clear is called.
     */
    public WorkInfoDaoImpl(RoomDatabase database) {
    this.database = database;
    // The anonymous adapter supplies the SQL text and the per-object binding; its insert method
    // binds the given WorkInfo into the statement compiled from createQuery and then executes it.
    this.insertionAdapter = new EntityInsertionAdapter<WorkInfo>(database) {
        @Override
        public String createQuery()
        {
            // OR REPLACE means a row that clashes with an existing one on a unique or primary key
            // is deleted and the new row written, so inserting again with the same key overwrites
            // instead of failing. The 26 listed columns map in order to placeholders 1 through 26
            // used in bind.
            return "INSERT OR REPLACE INTO `work_info` (`id`,`addressDetail`,`age`,`authAuditStatus`,`backIdCardImageUrl`,`birthday`,`city`,`county`,`frontIdCardImageUrl`,`headImg`,`idCard`,`imageUrl`,`mobileNumber`,`name`,`nationality`,`phoneStatus`,`place`,`province`,`qrCodeUrl`,`sex`,`userId`,`userName`,`verbStatus`,`workerCode`,`isUploadIdCard`,`wxUnionId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        // Each property is bound at its 1-based position in the column list above. The null checks
        // send missing values to bindNull instead of passing null to bindString. Example: a
        // WorkInfo with a name set and a null city binds the name at 14 and NULL at 7.
        @Override
        public void bind(SupportSQLiteStatement statement, WorkInfo value) {
            if (value.getId() == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, value.getId());
            }

            if (value.getAddressDetail() == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, value.getAddressDetail());
            }

            // age is the only numeric column here; the boxed Integer is unboxed with intValue and
            // widened to long for bindLong, so an age of 30 is stored as the integer 30.
            if (value.getAge() == null) {
                statement.bindNull(3);
            } else {
                statement.bindLong(3, value.getAge().intValue());
            }

            if (value.getAuthAuditStatus() == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, value.getAuthAuditStatus());
            }

            if (value.getBackIdCardImageUrl() == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, value.getBackIdCardImageUrl());
            }

            if (value.getBirthday() == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, value.getBirthday());
            }

            if (value.getCity() == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, value.getCity());
            }

            if (value.getCounty() == null) {
                statement.bindNull(8);
            } else {
                statement.bindString(8, value.getCounty());
            }

            if (value.getFrontIdCardImageUrl() == null) {
                statement.bindNull(9);
            } else {
                statement.bindString(9, value.getFrontIdCardImageUrl());
            }

            if (value.getHeadImg() == null) {
                statement.bindNull(10);
            } else {
                statement.bindString(10, value.getHeadImg());
            }

            if (value.getIdCard() == null) {
                statement.bindNull(11);
            } else {
                statement.bindString(11, value.getIdCard());
            }

            if (value.getImageUrl() == null) {
                statement.bindNull(12);
            } else {
                statement.bindString(12, value.getImageUrl());
            }

            if (value.getMobileNumber() == null) {
                statement.bindNull(13);
            } else {
                statement.bindString(13, value.getMobileNumber());
            }

            if (value.getName() == null) {
                statement.bindNull(14);
            } else {
                statement.bindString(14, value.getName());
            }

            if (value.getNationality() == null) {
                statement.bindNull(15);
            } else {
                statement.bindString(15, value.getNationality());
            }

            if (value.getPhoneStatus() == null) {
                statement.bindNull(16);
            } else {
                statement.bindString(16, value.getPhoneStatus());
            }

            if (value.getPlace() == null) {
                statement.bindNull(17);
            } else {
                statement.bindString(17, value.getPlace());
            }

            if (value.getProvince() == null) {
                statement.bindNull(18);
            } else {
                statement.bindString(18, value.getProvince());
            }

            if (value.getQrCodeUrl() == null) {
                statement.bindNull(19);
            } else {
                statement.bindString(19, value.getQrCodeUrl());
            }

            if (value.getSex() == null) {
                statement.bindNull(20);
            } else {
                statement.bindString(20, value.getSex());
            }

            if (value.getUserId() == null) {
                statement.bindNull(21);
            } else {
                statement.bindString(21, value.getUserId());
            }

            if (value.getUserName() == null) {
                statement.bindNull(22);
            } else {
                statement.bindString(22, value.getUserName());
            }

            if (value.getVerbStatus() == null) {
                statement.bindNull(23);
            } else {
                statement.bindString(23, value.getVerbStatus());
            }

            if (value.getWorkerCode() == null) {
                statement.bindNull(24);
            } else {
                statement.bindString(24, value.getWorkerCode());
            }

            // isUploadIdCard yields a String, not a boolean, so it is stored as text at position
            // 25 like the other fields.
            if (value.isUploadIdCard() == null) {
                statement.bindNull(25);
            } else {
                statement.bindString(25, value.isUploadIdCard());
            }

            // Position 26 is the last placeholder; adding a column means extending both the column
            // list in createQuery and this chain with the next index.
            if (value.getWxUnionId() == null) {
                statement.bindNull(26);
            } else {
                statement.bindString(26, value.getWxUnionId());
            }
        }
    };
    // The delete takes no parameters, so one statement can be reused by every clear call without
    // rebinding anything.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
        @Override
        public String createQuery() {
            // No WHERE clause, so every row of work_info is removed.
            String sql = "DELETE FROM work_info";
            return sql;
        }
    };
}

    @Override
    public void clear() {
        // Room's guard against running this blocking call from a coroutine context that inherited
        // a suspending transaction; it throws rather than touch the database outside that
        // transaction.
        this.database.assertNotSuspendingTransaction();
        // The statement is taken before the transaction starts and handed back in the finally
        // block, so it is released even when the delete throws.
        SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();

        try {
            // The returned count of deleted rows is discarded; on an empty table this deletes zero
            // rows and still commits.
            stmt.executeUpdateDelete();
            // Marking success before endTransaction commits the delete; if executeUpdateDelete
            // throws, this line is skipped and endTransaction rolls back.
            this.database.setTransactionSuccessful();
        } finally {
            // Ending the transaction in finally keeps begin and end paired on every path; skipping
            // it would leave the transaction open on this connection.
            this.database.endTransaction();
            this.deleteAllStatement.release(stmt);
        }

    }

    /**
     * Returns every row as a new WorkInfo, in whatever order SQLite yields them, since the query
     * has no ORDER BY; an empty table gives an empty list, never null.
     */
    @Override
    public List<WorkInfo> getWorkerInfo() {
    String _sql = "SELECT * FROM work_info";
    // Takes a pooled query object sized for zero arguments; release in the finally block returns
    // it to the pool, so it must not be used after this method returns.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    // The cursor opened here is closed in the finally block on every path, including when a column
    // lookup below throws.
    Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
        // Indices are looked up by name once, before the loop, so the column order of SELECT *
        // does not matter; a missing column makes getColumnIndexOrThrow throw instead of returning
        // -1.
        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        int _cursorIndexOfAddressDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "addressDetail");
        int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
        int _cursorIndexOfAuthAuditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "authAuditStatus");
        int _cursorIndexOfBackIdCardImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backIdCardImageUrl");
        int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
        int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
        int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
        int _cursorIndexOfFrontIdCardImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "frontIdCardImageUrl");
        int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "headImg");
        int _cursorIndexOfIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "idCard");
        int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
        int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileNumber");
        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
        int _cursorIndexOfPhoneStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneStatus");
        int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
        int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
        int _cursorIndexOfQrCodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCodeUrl");
        int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
        int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
        int _cursorIndexOfVerbStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "verbStatus");
        int _cursorIndexOfWorkerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "workerCode");
        int _cursorIndexOfIsUploadIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploadIdCard");
        int _cursorIndexOfWxUnionId = CursorUtil.getColumnIndexOrThrow(_cursor, "wxUnionId");
        // Sized from the row count so the list need not grow while rows are added.
        List<WorkInfo> _result = new ArrayList<WorkInfo>(_cursor.getCount());

        // The cursor starts before the first row, so moveToNext visits each row exactly once, and
        // the loop body never runs for an empty result.
        while(_cursor.moveToNext()) {
            // getString returns null for a NULL column, so text fields bound as NULL by the insert
            // adapter come back as null.
            String _tmpId = _cursor.getString(_cursorIndexOfId);
            String _tmpAddressDetail = _cursor.getString(_cursorIndexOfAddressDetail);
            // age needs an explicit isNull check because an int cannot hold null; without it a
            // stored NULL could come back as 0 instead of null.
            Integer _tmpAge;
            if (_cursor.isNull(_cursorIndexOfAge)) {
                _tmpAge = null;
            } else {
                _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            }

            String _tmpAuthAuditStatus = _cursor.getString(_cursorIndexOfAuthAuditStatus);
            String _tmpBackIdCardImageUrl = _cursor.getString(_cursorIndexOfBackIdCardImageUrl);
            String _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
            String _tmpCity = _cursor.getString(_cursorIndexOfCity);
            String _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
            String _tmpFrontIdCardImageUrl = _cursor.getString(_cursorIndexOfFrontIdCardImageUrl);
            String _tmpHeadImg = _cursor.getString(_cursorIndexOfHeadImg);
            String _tmpIdCard = _cursor.getString(_cursorIndexOfIdCard);
            String _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            String _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
            String _tmpName = _cursor.getString(_cursorIndexOfName);
            String _tmpNationality = _cursor.getString(_cursorIndexOfNationality);
            String _tmpPhoneStatus = _cursor.getString(_cursorIndexOfPhoneStatus);
            String _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            String _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
            String _tmpQrCodeUrl = _cursor.getString(_cursorIndexOfQrCodeUrl);
            String _tmpSex = _cursor.getString(_cursorIndexOfSex);
            String _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            String _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            String _tmpVerbStatus = _cursor.getString(_cursorIndexOfVerbStatus);
            String _tmpWorkerCode = _cursor.getString(_cursorIndexOfWorkerCode);
            String _tmpIsUploadIdCard = _cursor.getString(_cursorIndexOfIsUploadIdCard);
            String _tmpWxUnionId = _cursor.getString(_cursorIndexOfWxUnionId);
            // Arguments follow the same order as the insert's column list; swapping two String
            // arguments would still compile but mix up fields.
            WorkInfo _item = new WorkInfo(_tmpId, _tmpAddressDetail, _tmpAge, _tmpAuthAuditStatus, _tmpBackIdCardImageUrl, _tmpBirthday, _tmpCity, _tmpCounty, _tmpFrontIdCardImageUrl, _tmpHeadImg, _tmpIdCard, _tmpImageUrl, _tmpMobileNumber, _tmpName, _tmpNationality, _tmpPhoneStatus, _tmpPlace, _tmpProvince, _tmpQrCodeUrl, _tmpSex, _tmpUserId, _tmpUserName, _tmpVerbStatus, _tmpWorkerCode, _tmpIsUploadIdCard, _tmpWxUnionId);
            _result.add(_item);
        }

        // The list is returned before the finally block runs, which still closes the cursor and
        // releases the query; the built WorkInfo objects hold plain values and do not need the
        // cursor.
        return _result;
    } finally {
        _cursor.close();
        _statement.release();
    }
}

    /**
     * Looks up one row by id and returns null when none matches; if several rows match, only the
     * first one the cursor yields is used.
     */
    @Override
    public WorkInfo getWorkerInfoWithID(String id) {
    // The single placeholder is filled below at position 1, so the id is never spliced into the
    // SQL text.
    String _sql = "SELECT * FROM work_info WHERE `id` = ?";
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds SQL NULL, and `id = NULL` is never true in SQL, so a null argument always
    // yields no row and a null result.
    if (id == null) {
        _statement.bindNull(1);
    } else {
        _statement.bindString(1, id);
    }

    this.database.assertNotSuspendingTransaction();
    // Same cursor handling as the full-table read; the cursor and the pooled query are freed in
    // the finally block whether or not a row is found.
    Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        int _cursorIndexOfAddressDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "addressDetail");
        int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
        int _cursorIndexOfAuthAuditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "authAuditStatus");
        int _cursorIndexOfBackIdCardImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backIdCardImageUrl");
        int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
        int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
        int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
        int _cursorIndexOfFrontIdCardImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "frontIdCardImageUrl");
        int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "headImg");
        int _cursorIndexOfIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "idCard");
        int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
        int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileNumber");
        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
        int _cursorIndexOfPhoneStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneStatus");
        int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
        int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
        int _cursorIndexOfQrCodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCodeUrl");
        int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
        int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
        int _cursorIndexOfVerbStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "verbStatus");
        int _cursorIndexOfWorkerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "workerCode");
        int _cursorIndexOfIsUploadIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploadIdCard");
        int _cursorIndexOfWxUnionId = CursorUtil.getColumnIndexOrThrow(_cursor, "wxUnionId");
        WorkInfo _result;
        // moveToFirst returns false on an empty cursor, which leads to the null result below; rows
        // after the first are never read.
        if (_cursor.moveToFirst()) {
            String _tmpId = _cursor.getString(_cursorIndexOfId);
            String _tmpAddressDetail = _cursor.getString(_cursorIndexOfAddressDetail);
            Integer _tmpAge;
            if (_cursor.isNull(_cursorIndexOfAge)) {
                _tmpAge = null;
            } else {
                _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            }

            String _tmpAuthAuditStatus = _cursor.getString(_cursorIndexOfAuthAuditStatus);
            String _tmpBackIdCardImageUrl = _cursor.getString(_cursorIndexOfBackIdCardImageUrl);
            String _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
            String _tmpCity = _cursor.getString(_cursorIndexOfCity);
            String _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
            String _tmpFrontIdCardImageUrl = _cursor.getString(_cursorIndexOfFrontIdCardImageUrl);
            String _tmpHeadImg = _cursor.getString(_cursorIndexOfHeadImg);
            String _tmpIdCard = _cursor.getString(_cursorIndexOfIdCard);
            String _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            String _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
            String _tmpName = _cursor.getString(_cursorIndexOfName);
            String _tmpNationality = _cursor.getString(_cursorIndexOfNationality);
            String _tmpPhoneStatus = _cursor.getString(_cursorIndexOfPhoneStatus);
            String _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            String _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
            String _tmpQrCodeUrl = _cursor.getString(_cursorIndexOfQrCodeUrl);
            String _tmpSex = _cursor.getString(_cursorIndexOfSex);
            String _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            String _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            String _tmpVerbStatus = _cursor.getString(_cursorIndexOfVerbStatus);
            String _tmpWorkerCode = _cursor.getString(_cursorIndexOfWorkerCode);
            String _tmpIsUploadIdCard = _cursor.getString(_cursorIndexOfIsUploadIdCard);
            String _tmpWxUnionId = _cursor.getString(_cursorIndexOfWxUnionId);
            WorkInfo _tmp = new WorkInfo(_tmpId, _tmpAddressDetail, _tmpAge, _tmpAuthAuditStatus, _tmpBackIdCardImageUrl, _tmpBirthday, _tmpCity, _tmpCounty, _tmpFrontIdCardImageUrl, _tmpHeadImg, _tmpIdCard, _tmpImageUrl, _tmpMobileNumber, _tmpName, _tmpNationality, _tmpPhoneStatus, _tmpPlace, _tmpProvince, _tmpQrCodeUrl, _tmpSex, _tmpUserId, _tmpUserName, _tmpVerbStatus, _tmpWorkerCode, _tmpIsUploadIdCard, _tmpWxUnionId);
            _result = _tmp;
        } else {
            _result = null;
        }

        return _result;
    } finally {
        // Closing and releasing also happen on the not-found path, where the result is null.
        _cursor.close();
        _statement.release();
    }
}

    /**
     * Inserts or overwrites one row; the transaction makes the single insert atomic. A null
     * workInfo fails inside bind on its first getter call, before anything is written.
     */
    @Override
    public void insertWorker(WorkInfo workInfo) {
        this.database.assertNotSuspendingTransaction();
        // The transaction begins only after the suspending-transaction check passes, so a rejected
        // call never opens one.
        this.database.beginTransaction();

        try {
            // The adapter acquires its statement, binds workInfo, executes and releases the
            // statement; if this throws, setTransactionSuccessful is skipped and endTransaction
            // rolls the insert back.
            this.insertionAdapter.insert(workInfo);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Same steps as getWorkerInfoWithID but filtered on workerCode. Nothing in this class keeps
     * workerCode unique, so several rows may match, and only the first one the cursor yields is
     * returned, in no guaranteed order.
     */
    @Override
    public WorkInfo getWorkerInfo(String workerCode) {
    String _sql = "SELECT * FROM work_info WHERE `workerCode` = ?";
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // As with the id lookup, a null workerCode binds NULL and matches no row, so the method
    // returns null.
    if (workerCode == null) {
        _statement.bindNull(1);
    } else {
        _statement.bindString(1, workerCode);
    }

    this.database.assertNotSuspendingTransaction();
    // The cursor is opened only after the argument is bound; binding after the query had run would
    // have no effect on the rows returned.
    Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        int _cursorIndexOfAddressDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "addressDetail");
        int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
        int _cursorIndexOfAuthAuditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "authAuditStatus");
        int _cursorIndexOfBackIdCardImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backIdCardImageUrl");
        int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
        int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
        int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
        int _cursorIndexOfFrontIdCardImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "frontIdCardImageUrl");
        int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "headImg");
        int _cursorIndexOfIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "idCard");
        int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
        int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileNumber");
        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
        int _cursorIndexOfPhoneStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneStatus");
        int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
        int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
        int _cursorIndexOfQrCodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCodeUrl");
        int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
        int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
        int _cursorIndexOfVerbStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "verbStatus");
        int _cursorIndexOfWorkerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "workerCode");
        int _cursorIndexOfIsUploadIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploadIdCard");
        int _cursorIndexOfWxUnionId = CursorUtil.getColumnIndexOrThrow(_cursor, "wxUnionId");
        WorkInfo _result;
        // Only the first row is read; an empty cursor gives a null result.
        if (_cursor.moveToFirst()) {
            String _tmpId = _cursor.getString(_cursorIndexOfId);
            String _tmpAddressDetail = _cursor.getString(_cursorIndexOfAddressDetail);
            Integer _tmpAge;
            if (_cursor.isNull(_cursorIndexOfAge)) {
                _tmpAge = null;
            } else {
                _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            }

            String _tmpAuthAuditStatus = _cursor.getString(_cursorIndexOfAuthAuditStatus);
            String _tmpBackIdCardImageUrl = _cursor.getString(_cursorIndexOfBackIdCardImageUrl);
            String _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
            String _tmpCity = _cursor.getString(_cursorIndexOfCity);
            String _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
            String _tmpFrontIdCardImageUrl = _cursor.getString(_cursorIndexOfFrontIdCardImageUrl);
            String _tmpHeadImg = _cursor.getString(_cursorIndexOfHeadImg);
            String _tmpIdCard = _cursor.getString(_cursorIndexOfIdCard);
            String _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            String _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
            String _tmpName = _cursor.getString(_cursorIndexOfName);
            String _tmpNationality = _cursor.getString(_cursorIndexOfNationality);
            String _tmpPhoneStatus = _cursor.getString(_cursorIndexOfPhoneStatus);
            String _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            String _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
            String _tmpQrCodeUrl = _cursor.getString(_cursorIndexOfQrCodeUrl);
            String _tmpSex = _cursor.getString(_cursorIndexOfSex);
            String _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            String _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            String _tmpVerbStatus = _cursor.getString(_cursorIndexOfVerbStatus);
            String _tmpWorkerCode = _cursor.getString(_cursorIndexOfWorkerCode);
            String _tmpIsUploadIdCard = _cursor.getString(_cursorIndexOfIsUploadIdCard);
            String _tmpWxUnionId = _cursor.getString(_cursorIndexOfWxUnionId);
            WorkInfo _tmp = new WorkInfo(_tmpId, _tmpAddressDetail, _tmpAge, _tmpAuthAuditStatus, _tmpBackIdCardImageUrl, _tmpBirthday, _tmpCity, _tmpCounty, _tmpFrontIdCardImageUrl, _tmpHeadImg, _tmpIdCard, _tmpImageUrl, _tmpMobileNumber, _tmpName, _tmpNationality, _tmpPhoneStatus, _tmpPlace, _tmpProvince, _tmpQrCodeUrl, _tmpSex, _tmpUserId, _tmpUserName, _tmpVerbStatus, _tmpWorkerCode, _tmpIsUploadIdCard, _tmpWxUnionId);
            _result = _tmp;
        } else {
            _result = null;
        }

        // The caller sees null both when no row has this workerCode and when workerCode itself was
        // null.
        return _result;
    } finally {
        _cursor.close();
        // The pooled query goes back only after the cursor is closed, on both the found and the
        // not-found path.
        _statement.release();
    }
}
}
