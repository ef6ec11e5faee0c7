/*
 * Replaces the default uncaught-exception handler. A crash on any thread then schedules
 * SupremeActivity to start in a fresh task about 100 ms later, and the process ends with status 2.
 */
package tung.aung.apps.com.supat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import tung.aung.apps.com.supat.activity.SupremeActivity;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private ApplicationMain app;

    private CrashHandler(ApplicationMain app) {
        this.app = app;
    }

    public static void install(ApplicationMain app) {
        // Repeated install calls keep the handler already in place instead of making a new one.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(app));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Intent intent = new Intent(app, SupremeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(app.getBaseContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);

        AlarmManager mgr = (AlarmManager) app.getBaseContext().getSystemService(Context.ALARM_SERVICE);
        // Set before System.exit, since nothing runs after it.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);

        System.exit(2);
    }

}
