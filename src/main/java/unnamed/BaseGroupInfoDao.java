package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.veldevia.veldevia2c.entity.GroupInfo;

import java.util.List;

/**
 * Room access to the group_info table. GroupInfoDaoImpl implements the abstract methods;
 * insertCache is the one method with a body of its own.
 */
@Dao
public abstract class BaseGroupInfoDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract void insertGroupInfo(GroupInfo info);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract void insertGroupInfoList(List<GroupInfo> infos);

  @Query("DELETE FROM group_info")
  public abstract void clear();

  @Query("SELECT * FROM group_info WHERE `id` =:id")
  public abstract GroupInfo getGroupInfo(String id);

  @Query("SELECT * FROM group_info WHERE `projectId` =:id")
  public abstract GroupInfo getGroupInfoByProjectId(String id);

  @Query("SELECT * FROM group_info")
  public abstract List<GroupInfo> getGroupInfoList();

  @Query("SELECT * FROM group_info")
  public abstract LiveData<List<GroupInfo>> getGroupInfoListLiveData();

  /**
   * Replaces the cached groups with the given list: the table is emptied and the list written
   * back. The Impl runs this inside one transaction.
   */
  @Transaction
  public void insertCache(List<GroupInfo> list) {
    clear();
    insertGroupInfoList(list);
  }
}
