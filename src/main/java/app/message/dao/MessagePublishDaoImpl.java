/*
 * Implements MessagePublishDao on a RoomDatabase, in the same shape as the private-message
 * implementation but for a three-column table. Adapters built in the constructor bind id,
 * message_id and status for insert, delete by id and full-row update, and each write runs in its
 * own transaction. loadAll reads on the caller's thread. getAll and countMessages register a
 * Callable with the invalidation tracker, so observers get new results after writes to
 * message_publish. __readEntities maps the rows for both list reads.
 */
package app.message.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixletia.citylink.model.local.MessagePublishEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessagePublishDaoImpl implements MessagePublishDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessagePublishEntity> __insertionAdapterOfMessagePublishEntity;

  private final EntityDeletionOrUpdateAdapter<MessagePublishEntity> __deletionAdapterOfMessagePublishEntity;

  private final EntityDeletionOrUpdateAdapter<MessagePublishEntity> __updateAdapterOfMessagePublishEntity;

  public MessagePublishDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // OR ABORT makes a failing row throw; the write method then skips setTransactionSuccessful, so
    // all rows of that call roll back.
    this.__insertionAdapterOfMessagePublishEntity = new EntityInsertionAdapter<MessagePublishEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL, so SQLite assigns the next id.
        return "INSERT OR ABORT INTO `message_publish` (`id`,`message_id`,`status`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessagePublishEntity value) {
        // Any id other than 0 is stored as given.
        stmt.bindLong(1, value.getId());
        if (value.getMessage_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage_id());
        }
        stmt.bindLong(3, value.getStatus());
      }
    };
    // Matches on id only; the entity's message_id and status play no part.
    this.__deletionAdapterOfMessagePublishEntity = new EntityDeletionOrUpdateAdapter<MessagePublishEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `message_publish` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessagePublishEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMessagePublishEntity = new EntityDeletionOrUpdateAdapter<MessagePublishEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `message_publish` SET `id` = ?,`message_id` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessagePublishEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getMessage_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage_id());
        }
        stmt.bindLong(3, value.getStatus());
        // The id is bound both as the new value and as the match key. Update therefore rewrites
        // message_id and status of the row with that id and leaves ids unchanged; an id with no
        // row updates nothing.
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void insertAll(final List<MessagePublishEntity> messages) {
    // Room's guard against this blocking write running inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction per call: either every entity in the list is inserted or, if one throws,
    // none are.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessagePublishEntity.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final MessagePublishEntity message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessagePublishEntity.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<MessagePublishEntity> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is deleted by its own run of the statement inside the shared transaction;
      // entities without a matching row are skipped without error.
      __deletionAdapterOfMessagePublishEntity.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<MessagePublishEntity> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessagePublishEntity.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MessagePublishEntity> loadAll() {
    final String _sql = "SELECT * FROM message_publish";
    // Pooled statement, released in finally after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readEntities(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MessagePublishEntity>> getAll() {
    final String _sql = "SELECT * FROM message_publish";
    // Kept as long as the LiveData exists, because each refresh runs it again; it is released only
    // from finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs again whenever the tracker sees a write to message_publish.
    return __db.getInvalidationTracker().createLiveData(new String[]{"message_publish"}, false, new Callable<List<MessagePublishEntity>>() {
      @Override
      public List<MessagePublishEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readEntities(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> countMessages(final int status) {
    final String _sql = "SELECT COUNT(*) FROM message_publish WHERE status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The status is bound once here, so this LiveData always counts that one status; observing
    // another status needs another call.
    _statement.bindLong(_argIndex, status);
    return __db.getInvalidationTracker().createLiveData(new String[]{"message_publish"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) returns a single row even on an empty table, which gives 0; null results only
          // if there is no row or the value is NULL.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Column positions are looked up by name, throwing if a column is missing; each row then becomes
  // one entity, and an empty result gives an empty list.
  private static List<MessagePublishEntity> __readEntities(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final List<MessagePublishEntity> _result = new ArrayList<MessagePublishEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final MessagePublishEntity _item = new MessagePublishEntity();
      _item.setId(_cursor.getInt(_cursorIndexOfId));
      if (_cursor.isNull(_cursorIndexOfMessageId)) {
        _item.setMessage_id(null);
      } else {
        _item.setMessage_id(_cursor.getString(_cursorIndexOfMessageId));
      }
      _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
      _result.add(_item);
    }
    return _result;
  }

  // Empty, since the entity has only integer and text columns.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
