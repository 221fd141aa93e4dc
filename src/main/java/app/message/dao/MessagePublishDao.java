/*
 * Room DAO for message_publish, whose rows hold a message id and a status but no user. It offers
 * the same writes and reads as the private-message DAO. Here countMessages filters by status alone
 * and returns LiveData that updates as the table changes.
 */
package app.message.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.ixletia.citylink.model.local.MessagePublishEntity;

import java.util.List;

@Dao
public interface MessagePublishDao {
    @Insert
    void insertAll(List<MessagePublishEntity> messages);

    @Insert
    void insert(MessagePublishEntity message);

    @Delete
    void delete(List<MessagePublishEntity> messages);

    @Update
    void update(List<MessagePublishEntity> messages);

    @Query("SELECT * FROM message_publish")
    List<MessagePublishEntity> loadAll();

    @Query("SELECT * FROM message_publish")
    LiveData<List<MessagePublishEntity>> getAll();

    @Query("SELECT COUNT(*) FROM message_publish WHERE status = :status")
    LiveData<Integer> countMessages(int status);
}
