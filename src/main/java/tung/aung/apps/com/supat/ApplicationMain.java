/*
 * Installs the crash handler when the application process starts, before any activity is created.
 */
package tung.aung.apps.com.supat;

import android.app.Application;

public class ApplicationMain extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Setup handler for uncaught exceptions.
        CrashHandler.install(this);
    }

}
