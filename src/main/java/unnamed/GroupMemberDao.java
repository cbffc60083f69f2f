package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.veldevia.veldevia2c.entity.GroupMember;

import java.util.List;

/**
 * Room access to the group_member table. GroupMemberDaoImpl implements the abstract methods;
 * insertCacheList is the one method with a body of its own.
 */
@Dao
public abstract class GroupMemberDao {

  @Query("DELETE FROM group_member")
  public abstract void clear();

  @Query("SELECT * FROM group_member WHERE `workerId` =:workerId")
  public abstract GroupMember getGroupMember(String workerId);

  @Query("SELECT * FROM group_member")
  public abstract List<GroupMember> getGroupMemberList();

  @Query("SELECT * FROM group_member")
  public abstract LiveData<List<GroupMember>> getGroupMemberListLiveData();

  @Query("SELECT * FROM group_member WHERE `isSelf` = 1")
  public abstract GroupMember getSelfMember();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract void insertGroupMember(GroupMember groupMember);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract void insertGroupMemberList(List<GroupMember> groupMemberList);

  @Query("SELECT * FROM group_member WHERE `joinedGroupIdList` LIKE '%' || :groupId || '%' AND `workerId` =:workerId")
  public abstract GroupMember getGroupMember(String groupId, String workerId);

  @Query("SELECT * FROM group_member WHERE `joinedGroupIdList` LIKE '%' || :groupId || '%'")
  public abstract List<GroupMember> getGroupMemberList(String groupId);

  /**
   * Replaces the cached members with the given list: the table is emptied and the list written
   * back. The Impl runs this inside one transaction.
   */
  @Transaction
  public void insertCacheList(List<GroupMember> list) {
    clear();
    insertGroupMemberList(list);
  }
}
