/*
 * Takes the index found for a tapped bookmark suggestion: closes the keyboard, schedules
 * DelayedTask 50 ms later on this thread's Handler, then opens that bookmark.
 */
package tung.aung.apps.com.supat.activity;

import android.os.Handler;

class BookmarkSuggestionClickCallback implements SuggestionRepository.IndexListener {

    final BookmarkSearchSuggestionListener listener;

    BookmarkSuggestionClickCallback(BookmarkSearchSuggestionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onIndex(int index) {
        // Keyboard-closing errors are ignored so the bookmark still opens.
        try {
            com.arlib.floatingsearchview.util.Util.closeSoftKeyboard(listener.activity);
        } catch (Exception ignore) {
        }
        new Handler().postDelayed(new DelayedTask(this), 50L);
        listener.activity.openBookmark(index);
    }

}
