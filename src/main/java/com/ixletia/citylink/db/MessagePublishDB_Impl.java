/*
 * Generated Room implementation of MessagePublishDB, schema version 1, with the single table
 * message_publish (id, message_id, status). Its open-helper delegate creates and drops that table
 * and validates an existing file against the expected shape. On open it records the database and
 * starts change tracking. clearAllTables deletes every row and compacts the file, and publishDao
 * hands out one lazily built DAO shared by all callers.
 */
package com.ixletia.citylink.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.message.dao.MessagePublishDao;
import app.message.dao.MessagePublishDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class MessagePublishDB_Impl extends MessagePublishDB {
  /**
   * Read without a lock in publishDao, so it is volatile to make a DAO set by one thread visible
   * to others.
   */
  private volatile MessagePublishDao _messagePublishDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is what Room compares with the version stored in the file to choose between
    // create, migrate or plain open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Must stay in step with onValidateSchema: id auto-increments, message_id is nullable, and
        // status is a required integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_publish` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT, `status` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores under row 42 the identity hash also passed to RoomOpenHelper below; a file
        // holding another hash fails Room's integrity check on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f9400bbcb23db16a3d2ec92101b4d063')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Destructive migration path: the table is dropped, then every registered callback is
        // notified.
        _db.execSQL("DROP TABLE IF EXISTS `message_publish`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        MessagePublishDB_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Clears Room's FTS content-sync triggers after migration; no FTS table is declared in
        // this schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsmessagePublish = new HashMap<String, TableInfo.Column>(3);
        // For id, not-null is true and primary-key position is 1; the other columns use 0, meaning
        // not part of the key, and none has a default.
        _columnsmessagePublish.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsmessagePublish.put("message_id", new TableInfo.Column("message_id", "TEXT", false, 0, null, 1));
        _columnsmessagePublish.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysmessagePublish = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesmessagePublish = new HashSet<TableInfo.Index>(0);
        final TableInfo _infomessagePublish = new TableInfo("message_publish", _columnsmessagePublish, _foreignKeysmessagePublish, _indicesmessagePublish);
        final TableInfo _existingmessagePublish = TableInfo.read(_db, "message_publish");
        // Fails when the file's table shape differs in columns, keys or indices; the message shows
        // the expected shape beside the found one.
        if (! _infomessagePublish.equals(_existingmessagePublish)) {
          return new RoomOpenHelper.ValidationResult(false, "message_publish(com.ixletia.citylink.model.local.MessagePublishEntity).\n"
                  + " Expected:\n" + _infomessagePublish + "\n"
                  + " Found:\n" + _existingmessagePublish);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f9400bbcb23db16a3d2ec92101b4d063", "545fbccbdd465f5d661a8fe69bd251cd");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only message_publish is watched; queries observing it are told when writes touch it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "message_publish");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, as the delete, checkpoint and VACUUM below all block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Runs inside a Room transaction; endTransaction in finally commits only if
      // setTransactionSuccessful was reached, and otherwise rolls back.
      _db.execSQL("DELETE FROM `message_publish`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so an enclosing caller transaction skips
      // compaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MessagePublishDao publishDao() {
    // Unlocked fast path; on a miss, the lock plus the recheck make sure just one DAO is ever
    // built.
    if (_messagePublishDao != null) {
      return _messagePublishDao;
    } else {
      synchronized(this) {
        if(_messagePublishDao == null) {
          _messagePublishDao = new MessagePublishDaoImpl(this);
        }
        return _messagePublishDao;
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lets Room check that the converters this DAO needs were registered on the builder.
    _typeConvertersMap.put(MessagePublishDao.class, MessagePublishDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
