/*
 * Stores and reads push-message rows through one shared MessagePublishDB by wrapping its
 * publishDao calls. Inserts, updates, deletes and the callback load each run on a newly started
 * thread. getMessages and getUnreadCount return LiveData directly from the DAO. The single
 * instance comes from either getInstance overload, and the first call fixes which context is used.
 */
package app.message.data;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import com.ixletia.citylink.db.MessagePublishDB;
import com.ixletia.citylink.model.local.MessagePublishEntity;

import java.util.Collections;
import java.util.List;

/**
 * 推播訊息的儲存/讀取 Repository
 */
public class MessagePublishRepository
{
    private Context context;
    private MessagePublishDB database;

    /**
     * Volatile so that the double-checked locking in both getInstance overloads gives every thread
     * a completely constructed repository.
     */
    private static volatile MessagePublishRepository INSTANCE;
    /**
     * Later calls from either overload return the existing instance and ignore their argument.
     */
    public static MessagePublishRepository getInstance(Application application)
    {
        if (INSTANCE == null)
        {
            synchronized (MessagePublishRepository.class)
            {
                if (INSTANCE == null)
                {
                    INSTANCE = new MessagePublishRepository(application);
                }
            }
        }
        return INSTANCE;
    }

    public static MessagePublishRepository getInstance(Context context)
    {
        if (INSTANCE == null)
        {
            synchronized (MessagePublishRepository.class)
            {
                if (INSTANCE == null)
                {
                    INSTANCE = new MessagePublishRepository(context);
                }
            }
        }
        return INSTANCE;
    }

    private MessagePublishRepository(Application application)
    {
        // Stores the application context, so the singleton never keeps the caller's own context
        // alive.
        this.context = application.getApplicationContext();
        this.database = MessagePublishDB.getInstance(context);
    }

    private MessagePublishRepository(Context context)
    {
        this.context = context.getApplicationContext();
        this.database = MessagePublishDB.getInstance(this.context);
    }

    private void insertMessages(List<MessagePublishEntity> messages)
    {
        database.publishDao().insertAll(messages);
    }

    /**
     * The callback fires on the background thread from loadMessagesAsync, so callers that touch
     * views must move back to the main thread themselves. A null callback skips the query
     * entirely.
     */
    private void loadMessages(Callback callback)
    {
        if (callback != null)
        {
            callback.onMessagesLoaded(database.publishDao().loadAll());
        }
    }

    private void deleteMessages(List<MessagePublishEntity> messages)
    {
        database.publishDao().delete(messages);
    }

    private void insertMessage(MessagePublishEntity message)
    {
        database.publishDao().insert(message);
    }

    private void updateMessages(List<MessagePublishEntity> messages)
    {
        database.publishDao().update(messages);
    }

    /**
     * Every Async method starts a fresh thread per call, so calls made in sequence may reach the
     * database in any order.
     */
    public void insertMessagesAsync(List<MessagePublishEntity> messages)
    {
        new Thread(() -> insertMessages(messages)).start();
    }

    public void loadMessagesAsync(Callback callback)
    {
        new Thread(() -> loadMessages(callback)).start();
    }

    public LiveData<List<MessagePublishEntity>> getMessages()
    {
        return database.publishDao().getAll();
    }

    public LiveData<Integer> getUnreadCount()
    {
        // Unlike the private repository, this passes only the unread status constant and no user
        // argument to countMessages.
        return database.publishDao().countMessages(MessagePublishEntity.STATUS_UNREAD);
    }
    public void deleteMessagesAsync(List<MessagePublishEntity> messages)
    {
        new Thread(() -> deleteMessages(messages)).start();
    }

    public void insertMessageAsync(MessagePublishEntity message)
    {
        new Thread(() -> insertMessage(message)).start();
    }

    public void updateMessagesAsync(List<MessagePublishEntity> messages)
    {
        new Thread(() -> updateMessages(messages)).start();
    }

    public void updateMessageAsync(MessagePublishEntity message)
    {
        // A single entity is sent as a one-element list through the shared list update path.
        new Thread(() -> updateMessages(Collections.singletonList(message))).start();
    }

    public interface Callback
    {
        void onMessagesLoaded(List<MessagePublishEntity> messages);
    }
}
