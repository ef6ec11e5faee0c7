/*
 * Runnable that, when run, hides the search of the activity reached through the owning click
 * callback's listener.
 */
package tung.aung.apps.com.supat.activity;

class DelayedTask implements Runnable {
            final BookmarkSuggestionClickCallback owner;
            DelayedTask(BookmarkSuggestionClickCallback owner) {
                this.owner = owner;
            }

            @Override
            public void run() {
                owner.listener.activity.hideSearch();
            }
        }
