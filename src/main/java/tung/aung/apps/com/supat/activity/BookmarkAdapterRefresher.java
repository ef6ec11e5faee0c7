/*
 * Runnable that tells the bookmark activity's adapter its data changed, so the bookmark list
 * redraws whenever it is run.
 */
package tung.aung.apps.com.supat.activity;

class BookmarkAdapterRefresher implements Runnable {

    private final BookmarkActivity activity;

    BookmarkAdapterRefresher(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }

}
