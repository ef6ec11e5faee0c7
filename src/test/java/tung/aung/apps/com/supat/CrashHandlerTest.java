/*
 * Checks that a CrashHandler is already the default uncaught-exception handler and that calling
 * install again leaves that same handler in place.
 */
package tung.aung.apps.com.supat;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void installKeepsOneHandler() {
        // The application installed it at start; a second install keeps that one.
        Thread.UncaughtExceptionHandler first = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(first instanceof CrashHandler);
        // The Robolectric application is the app's ApplicationMain, so it can be passed to install
        // directly.
        CrashHandler.install((ApplicationMain) RuntimeEnvironment.getApplication());
        assertSame(first, Thread.getDefaultUncaughtExceptionHandler());
    }
}
