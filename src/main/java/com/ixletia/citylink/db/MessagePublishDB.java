/*
 * Gives the app one shared Room database for the message_publish table, created on first call and
 * reused afterwards; Room generates the publishDao body.
 */
package com.ixletia.citylink.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.message.dao.MessagePublishDao;

abstract public class MessagePublishDB extends RoomDatabase {
    private static volatile MessagePublishDB INSTANCE;
    public static MessagePublishDB getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (MessagePublishDB.class) {
                // Checked again under the lock so concurrent first callers build only one
                // instance.
                if (INSTANCE == null)
                INSTANCE = Room.databaseBuilder(context, MessagePublishDB.class, MessagePublishDB.class.getSimpleName()).build();
            }
        }
        return INSTANCE;
    }

    public abstract MessagePublishDao publishDao();

}
