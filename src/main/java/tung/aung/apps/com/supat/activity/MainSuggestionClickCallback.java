/*
 * Takes the index found for a tapped main suggestion: it closes the keyboard, posts
 * DelayedSuggestionRunnable to clear the search 50 ms later, then opens the surah at that index.
 */
package tung.aung.apps.com.supat.activity;

import android.os.Handler;

class MainSuggestionClickCallback implements SearchRepository.IndexListener {

    final MainSearchSuggestionListener listener;

    MainSuggestionClickCallback(MainSearchSuggestionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onIndex(int index) {
        com.arlib.floatingsearchview.util.Util.closeSoftKeyboard(listener.activity);
        // The clear is only posted here, so openSurah runs before the search is cleared.
        new Handler().postDelayed(new DelayedSuggestionRunnable(this), 50L);
        listener.activity.openSurah(index);
    }

}
