/*
 * Runnable that tells the main activity's surah adapter its data changed, so the list redraws when
 * it runs.
 */
package tung.aung.apps.com.supat.activity;

class MainAdapterRefresher implements Runnable {

    private final MainActivity activity;

    MainAdapterRefresher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.surahAdapter.notifyDataSetChanged();
    }

}
