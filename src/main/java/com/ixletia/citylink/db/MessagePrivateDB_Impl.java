package com.ixletia.citylink.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.message.dao.MessagePrivateDao;
import app.message.dao.MessagePrivateDaoImpl;

import c1.f_2;

import d1.g_2;
import d1.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class MessagePrivateDB_Impl extends MessagePrivateDB {
  private volatile MessagePrivateDao _messagePrivateDao;

  @Override
  protected h_2 h(DatabaseConfiguration configuration) {
    // Schema version 1. The hash string passed below must equal the one inserted into
    // room_master_table in the create step.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(g_2 _db) {
        // These columns must match the expected columns in the validation step, or opening the
        // database fails validation.
        _db.z("CREATE TABLE IF NOT EXISTS `message_private` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user` TEXT, `message_id` TEXT, `status` INTEGER NOT NULL)");
        _db.z("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.z("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eac9195902699a8c8dd4caf5a93af93e')");
      }

      @Override
      public void b(g_2 _db) {
        // The only table is removed before the registered callbacks run, so they see the database
        // without it.
        _db.z("DROP TABLE IF EXISTS `message_private`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(g_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(g_2 _db) {
        // mDatabase is set before the callbacks run, so they see the opened database.
        mDatabase = _db;
        MessagePrivateDB_Impl.this.v(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(g_2 _db) {
      }

      @Override
      public void f(g_2 _db) {
        c1.c_2.a(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(g_2 _db) {
        // Capacity 4 matches the four columns; a new entity field needs an entry here and in the
        // CREATE TABLE.
        final HashMap<String, f_2.a_2> _columnsmessagePrivate = new HashMap<String, f_2.a_2>(4);
        _columnsmessagePrivate.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsmessagePrivate.put("user", new f_2.a_2("user", "TEXT", false, 0, null, 1));
        _columnsmessagePrivate.put("message_id", new f_2.a_2("message_id", "TEXT", false, 0, null, 1));
        _columnsmessagePrivate.put("status", new f_2.a_2("status", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected, so adding an index to the table also fails this
        // check.
        final HashSet<f_2.b_2> _foreignKeysmessagePrivate = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesmessagePrivate = new HashSet<f_2.d_2>(0);
        final f_2 _infomessagePrivate = new f_2("message_private", _columnsmessagePrivate, _foreignKeysmessagePrivate, _indicesmessagePrivate);
        final f_2 _existingmessagePrivate = f_2.a(_db, "message_private");
        if (! _infomessagePrivate.equals(_existingmessagePrivate)) {
          return new RoomOpenHelper.ValidationResult(false, "message_private(com.ixletia.citylink.model.local.MessagePrivateEntity).\n"
                  + " Expected:\n" + _infomessagePrivate + "\n"
                  + " Found:\n" + _existingmessagePrivate);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "eac9195902699a8c8dd4caf5a93af93e", "956ba8bb4c290b2e3c583c794ac2ad15");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.b).c(configuration.c).b(_openCallback).a();
    final h_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker g() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only message_private is observed; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "message_private");
  }

  @Override
  public MessagePrivateDao messageDao() {
    // Created at most once under the instance lock; the volatile field lets the unlocked first
    // check see a finished DAO.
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
  public List<b1.b_2> j(Map<Class<? extends b1.a_2>, b1.a_2> autoMigrationSpecsMap) {
    return Arrays.asList(new b1.b_2[0]);
  }

  @Override
  public Set<Class<? extends b1.a_2>> o() {
    return new HashSet<Class<? extends b1.a_2>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Converters are keyed by the DAO interface that requires them.
    _typeConvertersMap.put(MessagePrivateDao.class, MessagePrivateDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
