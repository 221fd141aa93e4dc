package com.ixletia.citylink.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.message.dao.MessagePublishDao;
import app.message.dao.MessagePublishDaoImpl;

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
public final class MessagePublishDB_Impl extends MessagePublishDB {
  private volatile MessagePublishDao _messagePublishDao;

  @Override
  protected h_2 h(DatabaseConfiguration configuration) {
    // Schema version 1. The hash string passed below must equal the one inserted into
    // room_master_table in the create step.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(g_2 _db) {
        // These columns must match the expected columns in the validation step, or opening the
        // database fails validation.
        _db.z("CREATE TABLE IF NOT EXISTS `message_publish` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT, `status` INTEGER NOT NULL)");
        _db.z("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.z("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f9400bbcb23db16a3d2ec92101b4d063')");
      }

      @Override
      public void b(g_2 _db) {
        // The only table is removed before the registered callbacks run, so they see the database
        // without it.
        _db.z("DROP TABLE IF EXISTS `message_publish`");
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
        MessagePublishDB_Impl.this.v(_db);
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
        // Capacity 3 matches the three columns; a new entity field needs an entry here and in the
        // CREATE TABLE.
        final HashMap<String, f_2.a_2> _columnsmessagePublish = new HashMap<String, f_2.a_2>(3);
        _columnsmessagePublish.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsmessagePublish.put("message_id", new f_2.a_2("message_id", "TEXT", false, 0, null, 1));
        _columnsmessagePublish.put("status", new f_2.a_2("status", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected, so adding an index to the table also fails this
        // check.
        final HashSet<f_2.b_2> _foreignKeysmessagePublish = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesmessagePublish = new HashSet<f_2.d_2>(0);
        final f_2 _infomessagePublish = new f_2("message_publish", _columnsmessagePublish, _foreignKeysmessagePublish, _indicesmessagePublish);
        final f_2 _existingmessagePublish = f_2.a(_db, "message_publish");
        if (! _infomessagePublish.equals(_existingmessagePublish)) {
          return new RoomOpenHelper.ValidationResult(false, "message_publish(com.ixletia.citylink.model.local.MessagePublishEntity).\n"
                  + " Expected:\n" + _infomessagePublish + "\n"
                  + " Found:\n" + _existingmessagePublish);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f9400bbcb23db16a3d2ec92101b4d063", "545fbccbdd465f5d661a8fe69bd251cd");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.b).c(configuration.c).b(_openCallback).a();
    final h_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker g() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only message_publish is observed; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "message_publish");
  }

  @Override
  public MessagePublishDao publishDao() {
    // Created at most once under the instance lock; the volatile field lets the unlocked first
    // check see a finished DAO.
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
    _typeConvertersMap.put(MessagePublishDao.class, MessagePublishDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
