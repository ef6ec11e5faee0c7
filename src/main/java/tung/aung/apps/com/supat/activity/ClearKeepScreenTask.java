/*
 * Runnable holding one activity. When run, it drops FLAG_KEEP_SCREEN_ON from that window, so it
 * must run on the main thread, as AyahWordActivity's handler posts it.
 */
package tung.aung.apps.com.supat.activity;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Clears keep-screen-on so the display can time out again.
 */
class ClearKeepScreenTask implements Runnable {
    private final Activity activity;

    ClearKeepScreenTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
