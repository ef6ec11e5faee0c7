/*
 * Runnable that clears the keep-screen-on window flag of the names activity, letting the screen
 * turn off normally again once it runs.
 */
package tung.aung.apps.com.supat.activity;

import android.view.WindowManager;

class NamesOfAllahKeepScreenOnRunnable implements Runnable {

    private final NamesOfAllahActivity activity;

    NamesOfAllahKeepScreenOnRunnable(NamesOfAllahActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
