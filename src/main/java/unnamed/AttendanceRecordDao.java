package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.veldevia.veldevia2c.entity.AttendanceRecord;

import java.util.Date;
import java.util.List;

/**
 * Room access to the attendance_record table. AttendanceRecordDaoImpl implements the abstract
 * methods; insertCacheRecord is the one method with a body of its own.
 */
@Dao
public abstract class AttendanceRecordDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract void insertRecord(AttendanceRecord record);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract void insertRecordList(List<AttendanceRecord> records);

  @Query("DELETE FROM attendance_record")
  public abstract void clear();

  @Query("DELETE FROM attendance_record WHERE `isUploaded` = 1")
  public abstract void deleteUploadedList();

  @Query("SELECT * FROM attendance_record WHERE `groupAttendanceId` = :groupAttendanceId")
  public abstract List<AttendanceRecord> getAttendanceGroupRecordList(String groupAttendanceId);

  @Query("SELECT * FROM attendance_record WHERE `groupAttendanceId` = :groupAttendanceId AND `recordDate` = :recordDate")
  public abstract List<AttendanceRecord> getAttendanceGroupRecordList(String groupAttendanceId,
      Date recordDate);

  @Query("SELECT * FROM attendance_record")
  public abstract List<AttendanceRecord> getAttendanceRecordList();

  @Query("SELECT * FROM attendance_record WHERE `id` = :recordId")
  public abstract AttendanceRecord getAttendanceRecord(String recordId);

  @Query("SELECT * FROM attendance_record")
  public abstract LiveData<List<AttendanceRecord>> getAttendanceRecordLiveList();

  @Query("SELECT * FROM attendance_record WHERE `isUploaded` = 0")
  public abstract List<AttendanceRecord> getAttendanceUnUploadRecordList();

  /**
   * Caches records from the server: records already uploaded are dropped and the given ones
   * written, while records still waiting for upload are kept. The Impl runs this inside one
   * transaction.
   */
  @Transaction
  public void insertCacheRecord(List<AttendanceRecord> records) {
    deleteUploadedList();
    insertRecordList(records);
  }
}
