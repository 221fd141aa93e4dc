/*
 * Checks through reflection that every no-argument MissionStringProvider method returning Integer
 * gives a string id that resolves to non-empty text under Robolectric.
 */
package app.mission;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class MissionStringProviderTest {

    @Test
    public void everyKeyResolvesToItsString() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Method getter : MissionStringProvider.class.getDeclaredMethods()) {
            // Only the boxed Integer return type matches; methods returning a primitive int are
            // not checked.
            if (getter.getReturnType() == Integer.class && getter.getParameterCount() == 0) {
                Integer id = (Integer) getter.invoke(MissionStringProvider.getInstance());
                assertFalse(getter.getName(), app.getString(id).isEmpty());
            }
        }
    }
}
