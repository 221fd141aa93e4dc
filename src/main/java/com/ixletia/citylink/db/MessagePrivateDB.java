/*
 * Gives the app one shared Room database for the message_private table, built lazily on first
 * request, with the DAO accessor left abstract for Room to implement.
 */
package com.ixletia.citylink.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.message.dao.MessagePrivateDao;

abstract public class MessagePrivateDB extends RoomDatabase {
    private static volatile MessagePrivateDB INSTANCE;
    public static MessagePrivateDB getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (MessagePrivateDB.class) {
                // Rechecked under the lock so two callers racing past the first check cannot each
                // build a database.
                if (INSTANCE == null)
                    INSTANCE = Room.databaseBuilder(context, MessagePrivateDB.class, MessagePrivateDB.class.getSimpleName()).build();
            }
        }
        return INSTANCE;
    }

    public abstract MessagePrivateDao messageDao();

}
