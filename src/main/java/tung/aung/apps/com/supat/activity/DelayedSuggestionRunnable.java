/*
 * Runnable that clears the main activity's search; MainSuggestionClickCallback posts it 50 ms
 * after a suggestion is tapped.
 */
package tung.aung.apps.com.supat.activity;

class DelayedSuggestionRunnable implements Runnable {

    private final MainSuggestionClickCallback suggestionCallback;

    DelayedSuggestionRunnable(MainSuggestionClickCallback suggestionCallback) {
        this.suggestionCallback = suggestionCallback;
    }

    @Override
    public void run() {
        suggestionCallback.listener.activity.clearSearch();
    }

}
