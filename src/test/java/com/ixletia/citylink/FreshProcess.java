package com.ixletia.citylink;

import com.ixletia.citylink.db.MessagePrivateDB;
import com.ixletia.citylink.db.MessagePublishDB;
import com.ixletia.citylink.helper.CustomMessageHelper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.List;

import app.config.AppManager;
import app.message.data.MessagePrivateRepository;
import app.message.data.MessagePublishRepository;

/**
 * Each test's app starts as a new process would. Robolectric keeps static fields from test to
 * test, so without this the last test's start listeners run again when the next app starts, and
 * the message helper checks the last test's login and sends its expired token.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Field manager = AppManager.class.getDeclaredField("instance");
            manager.setAccessible(true);
            if (manager.get(null) != null) {
                Field listeners = AppManager.class.getDeclaredField("startListeners");
                listeners.setAccessible(true);
                ((List<?>) listeners.get(manager.get(null))).clear();
            }
            restartStorage();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A restart of the process, as far as the stored messages go: the databases reopen from disk.
     * The old ones are dropped, not closed, as a process ends: a close on this thread while a
     * background thread still opens the database deadlocks on Room's close lock.
     */
    public static void restartStorage() throws ReflectiveOperationException {
        setStatic(MessagePublishDB.class, "INSTANCE", null);
        setStatic(MessagePrivateDB.class, "INSTANCE", null);
        setStatic(MessagePublishRepository.class, "INSTANCE", null);
        setStatic(MessagePrivateRepository.class, "INSTANCE", null);
        setStatic(CustomMessageHelper.class, "instance", null);
    }

    public static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
