/*
 * Room's generated implementation of MessagePrivateDB at schema version 1, with a single table,
 * message_private. createOpenHelper wraps a delegate that creates, drops, validates and opens the
 * schema, and hands it to the configured SQLite helper factory. On open it keeps the database and
 * starts change tracking on message_private. clearAllTables empties the table and compacts the
 * file, and messageDao lazily builds one shared DAO.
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

import app.message.dao.MessagePrivateDao;
import app.message.dao.MessagePrivateDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class MessagePrivateDB_Impl extends MessagePrivateDB {
  /**
   * volatile so the unlocked read in messageDao sees a DAO fully published by another thread.
   */
  private volatile MessagePrivateDao _messagePrivateDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version, which Room compares with the file's
    // stored version to decide whether to migrate.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns here must match onValidateSchema exactly: id is AUTOINCREMENT, user and
        // message_id may be null, and status may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_private` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user` TEXT, `message_id` TEXT, `status` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 records the identity hash, the same literal passed to RoomOpenHelper below; on
        // later opens a different stored hash makes Room reject the file as a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eac9195902699a8c8dd4caf5a93af93e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration: it drops the table, then tells each registered callback
        // so it can react to the lost data.
        _db.execSQL("DROP TABLE IF EXISTS `message_private`");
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
        MessagePrivateDB_Impl.this.internalInitInvalidationTracker(_db);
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
        // Removes Room's FTS sync triggers after a migration; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsmessagePrivate = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, type, not-null, primary-key position (1 for id, 0 otherwise),
        // default value and a source marker; equality compares them with what SQLite reports.
        _columnsmessagePrivate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsmessagePrivate.put("user", new TableInfo.Column("user", "TEXT", false, 0, null, 1));
        _columnsmessagePrivate.put("message_id", new TableInfo.Column("message_id", "TEXT", false, 0, null, 1));
        _columnsmessagePrivate.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysmessagePrivate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesmessagePrivate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infomessagePrivate = new TableInfo("message_private", _columnsmessagePrivate, _foreignKeysmessagePrivate, _indicesmessagePrivate);
        final TableInfo _existingmessagePrivate = TableInfo.read(_db, "message_private");
        // Any difference in columns, foreign keys or indices fails validation, and the message
        // lists the expected and found table shapes.
        if (! _infomessagePrivate.equals(_existingmessagePrivate)) {
          return new RoomOpenHelper.ValidationResult(false, "message_private(com.ixletia.citylink.model.local.MessagePrivateEntity).\n"
                  + " Expected:\n" + _infomessagePrivate + "\n"
                  + " Found:\n" + _existingmessagePrivate);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "eac9195902699a8c8dd4caf5a93af93e", "956ba8bb4c290b2e3c583c794ac2ad15");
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
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "message_private");
  }

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread, since the delete and vacuum block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `message_private`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes pending pages back into the main file before VACUUM rebuilds
      // it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MessagePrivateDao messageDao() {
    // Double-checked lazy creation: the fast path skips locking once a DAO exists, and the recheck
    // under the lock keeps two threads from making two DAOs.
    if (_messagePrivateDao != null) {
      return _messagePrivateDao;
    } else {
      synchronized(this) {
        if(_messagePrivateDao == null) {
          _messagePrivateDao = new MessagePrivateDaoImpl(this);
        }
        return _messagePrivateDao;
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
    // Maps the DAO to the converter classes it declares it needs, so Room can check they were
    // supplied to the builder.
    _typeConvertersMap.put(MessagePrivateDao.class, MessagePrivateDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
