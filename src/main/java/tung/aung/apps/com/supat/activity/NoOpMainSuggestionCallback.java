/*
 * Index callback for typed main searches that does nothing, so a search action never opens a
 * surah.
 */
package tung.aung.apps.com.supat.activity;

class NoOpMainSuggestionCallback implements SearchRepository.IndexListener {

    private final MainSearchSuggestionListener listener;

    NoOpMainSuggestionCallback(MainSearchSuggestionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onIndex(int index) {
        // Intentionally empty
    }

}
