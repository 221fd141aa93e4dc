/*
 * Implements MessagePrivateDao on a RoomDatabase. Three statement adapters built in the
 * constructor bind entity fields for insert, delete by id and full-row update, and each write
 * method runs its adapter inside its own transaction. loadAll runs on the caller's thread and maps
 * rows through __readEntities. getAll and countMessages hand a Callable to the invalidation
 * tracker, so their query runs again after writes to message_private. Null user and message_id
 * values are bound as SQL NULL and read back as null.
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

import com.ixletia.citylink.model.local.MessagePrivateEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessagePrivateDaoImpl implements MessagePrivateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessagePrivateEntity> __insertionAdapterOfMessagePrivateEntity;

  private final EntityDeletionOrUpdateAdapter<MessagePrivateEntity> __deletionAdapterOfMessagePrivateEntity;

  private final EntityDeletionOrUpdateAdapter<MessagePrivateEntity> __updateAdapterOfMessagePrivateEntity;

  public MessagePrivateDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // OR ABORT makes a failing row throw. The write method then skips setTransactionSuccessful, so
    // endTransaction rolls back every row of that call.
    this.__insertionAdapterOfMessagePrivateEntity = new EntityInsertionAdapter<MessagePrivateEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL, so SQLite assigns the next id.
        return "INSERT OR ABORT INTO `message_private` (`id`,`user`,`message_id`,`status`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessagePrivateEntity value) {
        // Any non-zero id is stored as given, which lets callers choose ids.
        stmt.bindLong(1, value.getId());
        if (value.getUser() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser());
        }
        if (value.getMessage_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessage_id());
        }
        stmt.bindLong(4, value.getStatus());
      }
    };
    // Deletes match on id alone: the entity's other fields play no part, and an id with no row
    // deletes nothing.
    this.__deletionAdapterOfMessagePrivateEntity = new EntityDeletionOrUpdateAdapter<MessagePrivateEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `message_private` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessagePrivateEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMessagePrivateEntity = new EntityDeletionOrUpdateAdapter<MessagePrivateEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `message_private` SET `id` = ?,`user` = ?,`message_id` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessagePrivateEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getUser() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser());
        }
        if (value.getMessage_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessage_id());
        }
        stmt.bindLong(4, value.getStatus());
        // Position 5 repeats the id as the WHERE key, so the row matched is the one with the
        // entity's id and the id itself never changes; an id with no row updates nothing.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public void insertAll(final List<MessagePrivateEntity> messages) {
    // Room's guard against running this blocking write inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction: if any insert throws, every row of the call is
    // rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessagePrivateEntity.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final MessagePrivateEntity message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessagePrivateEntity.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<MessagePrivateEntity> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity; the count of removed rows it returns is
      // discarded.
      __deletionAdapterOfMessagePrivateEntity.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<MessagePrivateEntity> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessagePrivateEntity.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MessagePrivateEntity> loadAll() {
    final String _sql = "SELECT * FROM message_private";
    // Taken from Room's statement pool; the finally block returns it once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread; false skips copying the cursor, and null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readEntities(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MessagePrivateEntity>> getAll() {
    final String _sql = "SELECT * FROM message_private";
    // Unlike loadAll, this statement is not released after a run, because every refresh reuses it.
    // It goes back to the pool only when the Callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs again whenever the tracker sees a write to message_private.
    return __db.getInvalidationTracker().createLiveData(new String[]{"message_private"}, false, new Callable<List<MessagePrivateEntity>>() {
      @Override
      public List<MessagePrivateEntity> call() throws Exception {
        // Each refresh opens a new cursor and returns a new list built from the table as it
        // stands.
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
  public LiveData<Integer> countMessages(final String user, final int status) {
    final String _sql = "SELECT COUNT(*) FROM message_private WHERE user = ? AND status = ?";
    // Both arguments are bound once, before the LiveData exists, so every refresh counts the same
    // user and status.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null user binds SQL NULL, and user = NULL is never true in SQL, so the count is 0; rows
    // without a user are not counted.
    if (user == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    return __db.getInvalidationTracker().createLiveData(new String[]{"message_private"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) returns one row even on an empty table, which gives 0; the null branches are
          // reached only with no row or a NULL value.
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

  // Used by loadAll and getAll. It looks up each column's position once by name, throwing if a
  // column is missing, then builds one entity per row; an empty cursor gives an empty list.
  private static List<MessagePrivateEntity> __readEntities(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    // getCount only sizes the list in advance; rows are read with moveToNext from the cursor's
    // position, which is before the first row for a new query.
    final List<MessagePrivateEntity> _result = new ArrayList<MessagePrivateEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final MessagePrivateEntity _item = new MessagePrivateEntity();
      _item.setId(_cursor.getInt(_cursorIndexOfId));
      if (_cursor.isNull(_cursorIndexOfUser)) {
        _item.setUser(null);
      } else {
        _item.setUser(_cursor.getString(_cursorIndexOfUser));
      }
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

  // No type converters are needed, since every column is an integer or text.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
