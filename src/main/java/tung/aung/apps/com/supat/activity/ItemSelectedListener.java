/*
 * Handles a search result picked by index. It closes the soft keyboard, schedules
 * DelayedRefreshRunnable to hide the search view 50 ms later, and opens the item at once, so
 * openItem runs before the hide.
 */
package tung.aung.apps.com.supat.activity;

import android.os.Handler;

class ItemSelectedListener implements SearchRepository.IndexListener
{
    final SuggestionListener owner;

    ItemSelectedListener(SuggestionListener suggestionlistener)
    {
        super();
        owner = suggestionlistener;
    }

    @Override
    public void onIndex(int i)
    {
        com.arlib.floatingsearchview.util.Util.closeSoftKeyboard(owner.activity);
        // new Handler() binds to the calling thread's Looper, so onIndex must be called on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        Runnable runnable = new DelayedRefreshRunnable(this);
        handler.postDelayed(runnable, 50L);
        owner.activity.openItem(i);
    }
}
