/*
 * Index callback for typed bookmark searches that does nothing, so a search action never opens a
 * bookmark.
 */
package tung.aung.apps.com.supat.activity;

class NoOpBookmarkSuggestionCallback implements SuggestionRepository.IndexListener {

    private final BookmarkSearchSuggestionListener listener;

    NoOpBookmarkSuggestionCallback(BookmarkSearchSuggestionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onIndex(int index) {
        // Intentionally empty
    }

}
