/*
 * Runnable that clears the keep-screen-on window flag of the bookmark ayah word activity, letting
 * the screen turn off normally again once it runs.
 */
package tung.aung.apps.com.supat.activity;

import android.view.WindowManager;

class BookmarkKeepScreenOnRunnable implements Runnable {

    private final BookmarkAyahWordActivity activity;

    BookmarkKeepScreenOnRunnable(BookmarkAyahWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
