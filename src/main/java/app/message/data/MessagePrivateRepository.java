/*
 * Stores and reads private message rows through one shared MessagePrivateDB by wrapping its
 * messageDao calls. Each write and the one-shot load runs on a newly started thread. getMessages
 * and getUnreadCount return LiveData straight from the DAO. Callers get the single instance from
 * either getInstance overload. The private methods hold the DAO work, and the public Async methods
 * only move that work off the calling thread.
 */
package app.message.data;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import com.ixletia.citylink.db.MessagePrivateDB;
import com.ixletia.citylink.model.local.MessagePrivateEntity;

import java.util.Collections;
import java.util.List;

/**
 * 個人訊息的儲存/讀取 Repository
 */
public class MessagePrivateRepository
{
    private Context context;
    private MessagePrivateDB database;

    /**
     * Both getInstance overloads share this field. It is volatile so that the double-checked lock
     * in each overload hands other threads a fully built repository.
     */
    private static volatile MessagePrivateRepository INSTANCE;
    /**
     * Only the first call, from either overload, builds the instance. Every later call ignores its
     * argument.
     */
    public static MessagePrivateRepository getInstance(Application application)
    {
        if (INSTANCE == null)
        {
            synchronized (MessagePrivateRepository.class)
            {
                if (INSTANCE == null)
                {
                    INSTANCE = new MessagePrivateRepository(application);
                }
            }
        }
        return INSTANCE;
    }

    public static MessagePrivateRepository getInstance(Context context)
    {
        if (INSTANCE == null)
        {
            synchronized (MessagePrivateRepository.class)
            {
                if (INSTANCE == null)
                {
                    INSTANCE = new MessagePrivateRepository(context);
                }
            }
        }
        return INSTANCE;
    }

    private MessagePrivateRepository(Application application)
    {
        // Keeps the application context instead of the object passed in, so the singleton does not
        // hold on to a shorter-lived context.
        this.context = application.getApplicationContext();
        this.database = MessagePrivateDB.getInstance(context);
    }

    private MessagePrivateRepository(Context context)
    {
        this.context = context.getApplicationContext();
        this.database = MessagePrivateDB.getInstance(this.context);
    }

    private void insertMessages(List<MessagePrivateEntity> messages)
    {
        database.messageDao().insertAll(messages);
    }

    /**
     * This runs on the thread started by loadMessagesAsync, so onMessagesLoaded is called on that
     * worker thread, not the caller's. With a null callback no query is made, although the thread
     * still starts.
     */
    private void loadMessages(Callback callback)
    {
        if (callback != null)
        {
            callback.onMessagesLoaded(database.messageDao().loadAll());
        }
    }

    private void deleteMessages(List<MessagePrivateEntity> messages)
    {
        database.messageDao().delete(messages);
    }

    private void insertMessage(MessagePrivateEntity message)
    {
        database.messageDao().insert(message);
    }

    private void updateMessages(List<MessagePrivateEntity> messages)
    {
        database.messageDao().update(messages);
    }

    /**
     * Each Async call starts its own thread. Two calls made one after the other therefore have no
     * guaranteed order between their database operations.
     */
    public void insertMessagesAsync(List<MessagePrivateEntity> messages)
    {
        new Thread(() -> insertMessages(messages)).start();
    }

    public void loadMessagesAsync(Callback callback)
    {
        new Thread(() -> loadMessages(callback)).start();
    }

    public LiveData<List<MessagePrivateEntity>> getMessages()
    {
        return database.messageDao().getAll();
    }

    /**
     * Counts the unread (status 0) rows stored for the given user (member id).
     */
    public LiveData<Integer> getUnreadCount(String user)
    {
        return database.messageDao().countMessages(user, MessagePrivateEntity.STATUS_UNREAD);
    }
    public void deleteMessagesAsync(List<MessagePrivateEntity> messages)
    {
        new Thread(() -> deleteMessages(messages)).start();
    }

    public void insertMessageAsync(MessagePrivateEntity message)
    {
        new Thread(() -> insertMessage(message)).start();
    }

    public void updateMessagesAsync(List<MessagePrivateEntity> messages)
    {
        new Thread(() -> updateMessages(messages)).start();
    }

    /**
     * Wraps the single entity in a one-element list so it goes through the same list update path
     * as updateMessagesAsync.
     */
    public void updateMessageAsync(MessagePrivateEntity message)
    {
        new Thread(() -> updateMessages(Collections.singletonList(message))).start();
    }

    public interface Callback
    {
        void onMessagesLoaded(List<MessagePrivateEntity> messages);
    }
}
