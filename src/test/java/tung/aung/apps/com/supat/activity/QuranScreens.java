/*
 * Shared static helpers for the screen tests. reset clears static flags, the player and cached
 * fields between tests. dashboard and surahList open screens through real clicks, and next follows
 * the last started intent. pick, row, text and toolbarSearch drive or read what is shown. Helpers
 * that start or change something call AudioScreen.settle before they return. surahList depends on
 * this order: click, next, then pick on the dialog the new screen opened.
 */
package tung.aung.apps.com.supat.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import audio.offline.AudioScreen;
import tung.aung.apps.com.supat.adapter.AudioPlayer;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

/** Opens the Quran screens as a user does, from the dashboard, and reads what they show. */
final class QuranScreens {

    /**
     * Call before each test: static fields are not cleared between Robolectric tests, so these
     * flags, the player and the cached prefs and toast would carry over from one test into the
     * next.
     */
    static void reset() {
        ReflectionHelpers.setStaticField(AppPreferences.class, "prefs", null);
        MainActivity.navigating = false;
        HomeActivity.navigating = false;
        SurahFragment.needsRefresh = false;
        AudioPlayer.stop();
        AudioScreen.runAsyncTasksAtOnce();
        ReflectionHelpers.setStaticField(tung.aung.apps.com.supat.adapter.Utils.class, "toast", null);
        // Every verse recitation takes three seconds to prepare and lasts ten in the host's MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 3000));
    }

    /** Starts the activity that the given one last started, and lets it load. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        // Throws NullPointerException if from started nothing, since getNextStartedActivity then
        // returns null. Each call also consumes the intent it reads.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class is looked up by name so the activity is built with the very intent that
            // started it, extras included. The cast is unchecked, so asking for the wrong type
            // fails only where the caller uses the result.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            AudioScreen.settle(300);
            return activity;
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test, so callers need not declare the
            // exception.
            throw new AssertionError(e);
        }
    }

    static SupremeActivity dashboard() {
        return Robolectric.buildActivity(SupremeActivity.class).setup().get();
    }

    /** The surah list, first run: picks the language at that position of the first dialog. */
    static MainActivity surahList(int language) {
        SupremeActivity home = dashboard();
        // Clicking the dashboard's Quran entry starts MainActivity the same way the app does.
        home.findViewById(R.id.quran).performClick();
        MainActivity main = next(home);
        // Expects MainActivity to have opened its language dialog by the time it has loaded, since
        // pick acts on whichever dialog is latest.
        pick(language);
        return main;
    }

    /** Picks the item at that position of the dialog on top. */
    static void pick(int position) {
        // The latest dialog must be an AlertDialog with a list, or this line fails.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(position);
        AudioScreen.settle(300);
    }

    static View row(RecyclerView list, int position) {
        // A RecyclerView only has holders for rows it has laid out. Without the scroll,
        // findViewHolderForAdapterPosition returns null and the next lines throw.
        list.scrollToPosition(position);
        AudioScreen.settle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static SearchView toolbarSearch(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // If the toolbar menu has no R.id.search item, findItem gives null and this line throws.
        return (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
    }

    private QuranScreens() {
    }
}
