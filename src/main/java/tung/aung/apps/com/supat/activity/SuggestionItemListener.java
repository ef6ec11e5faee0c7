/*
 * Receives an index from SearchRepository for a submitted query and does nothing with it.
 */
package tung.aung.apps.com.supat.activity;

class SuggestionItemListener implements SearchRepository.IndexListener {
    final SuggestionListener owner;

    SuggestionItemListener(SuggestionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onIndex(int index) {

    }
}
