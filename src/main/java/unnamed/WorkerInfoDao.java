/*
 * Declares Room queries over work_info: clearing the table, reading all rows or one row by id or
 * by workerCode, and inserting a row.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.veldevia.veldevia2c.entity.WorkInfo;

import java.util.List;

/**
 * Room access to the work_info table; WorkInfoDaoImpl implements it.
 */
@Dao
public abstract class WorkerInfoDao {

  @Query("DELETE FROM work_info")
  public abstract void clear();

  @Query("SELECT * FROM work_info")
  public abstract List<WorkInfo> getWorkerInfo();

  @Query("SELECT * FROM work_info WHERE `id` = :id")
  public abstract WorkInfo getWorkerInfoWithID(String id);

  @Query("SELECT * FROM work_info WHERE `workerCode` = :workerCode")
  public abstract WorkInfo getWorkerInfo(String workerCode);

  /**
   * REPLACE removes a conflicting row before inserting, so saving a row with the same key twice
   * leaves one row.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract void insertWorker(WorkInfo workInfo);
}
