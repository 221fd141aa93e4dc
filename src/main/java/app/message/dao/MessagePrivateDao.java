/*
 * Room DAO for the message_private table, whose rows pair a user with a message id and a status.
 * Writes take lists or single entities. Reads return either a one-time list or LiveData that
 * refreshes, and countMessages counts the rows of one user in one status.
 */
package app.message.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.ixletia.citylink.model.local.MessagePrivateEntity;

import java.util.List;

@Dao
public interface MessagePrivateDao {
    @Insert
    void insertAll(List<MessagePrivateEntity> messages);

    @Insert
    void insert(MessagePrivateEntity message);

    @Delete
    void delete(List<MessagePrivateEntity> messages);

    @Update
    void update(List<MessagePrivateEntity> messages);

    @Query("SELECT * FROM message_private")
    List<MessagePrivateEntity> loadAll();

    @Query("SELECT * FROM message_private")
    LiveData<List<MessagePrivateEntity>> getAll();

    @Query("SELECT COUNT(*) FROM message_private WHERE user = :user AND status = :status")
    LiveData<Integer> countMessages(String user, int status);
}
