package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.veldevia.veldevia2c.entity.AttendanceGroupInfo;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * Room access to the attendance_group table. AttendanceGroupDaoImpl implements the abstract
 * methods; insertCache is the one method with a body of its own.
 */
@Dao
public abstract class AttendanceGroupDao {

  @Query("DELETE FROM attendance_group")
  public abstract void clear();

  @Query("SELECT * FROM attendance_group WHERE `id` =:id")
  public abstract AttendanceGroupInfo getAttendanceGroup(String id);

  @Query("SELECT * FROM attendance_group ORDER BY `joinedTime` DESC")
  public abstract List<AttendanceGroupInfo> getAttendanceGroupList();

  @Query("SELECT * FROM attendance_group")
  public abstract LiveData<List<AttendanceGroupInfo>> getAttendanceGroupListLiveData();

  @Query("SELECT * FROM attendance_group WHERE `isCurrent` =01")
  public abstract AttendanceGroupInfo getCurrentAttendanceGroup();

  @Query("SELECT * FROM attendance_group ORDER BY `joinedTime` DESC LIMIT 1")
  public abstract AttendanceGroupInfo getLastJoinedAttendanceGroup();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract void insertAttendanceGroup(AttendanceGroupInfo attendanceGroupInfo);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract void insertAttendanceGroupList(List<AttendanceGroupInfo> groupList);

  @Query("SELECT * FROM attendance_group WHERE `groupId` =:groupId")
  public abstract List<AttendanceGroupInfo> getAttendanceGroupList(String groupId);

  @Query("SELECT * FROM attendance_group WHERE `id` IN (:attendanceGroupIdList)")
  public abstract List<AttendanceGroupInfo> getAttendanceGroupList(
      LinkedHashSet<String> attendanceGroupIdList);

  @Query("SELECT * FROM attendance_group WHERE `id` IN (:attendanceGroupIdList) AND `groupId` =:groupId")
  public abstract List<AttendanceGroupInfo> getAttendanceGroupList(String groupId,
      LinkedHashSet<String> attendanceGroupIdList);

  /**
   * Replaces the cached attendance groups with the given list: the table is emptied and the list
   * written back. The Impl runs this inside one transaction.
   */
  @Transaction
  public void insertCache(List<AttendanceGroupInfo> groups) {
    clear();
    insertAttendanceGroupList(groups);
  }
}
