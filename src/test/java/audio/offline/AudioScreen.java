/*
 * Test helper that brings up the app's audio screen the way a user reaches it, then drives
 * Robolectric's main looper until pending work has run. reset is meant to run before each test so
 * that preferences, sticky events, AsyncTask execution and MediaPlayer durations start the same
 * every time. open returns a controller, which the caller must later destroy.
 */
package audio.offline;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import tung.aung.apps.com.supat.activity.SupremeActivity;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

/** Opens the audio screen from the dashboard, as a user does, and lets its work settle. */
public final class AudioScreen {

    public static void reset() {
        // Clearing the cached static preferences makes the next AppPreferences use start fresh
        // instead of reusing an earlier test's instance.
        ReflectionHelpers.setStaticField(AppPreferences.class, "preferences", null);
        // Sticky events outlive a test in the default bus, so they are removed here.
        EventBus.getDefault().removeAllStickyEvents();
        runAsyncTasksAtOnce();
        // Every surah plays for a minute in the host's MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** AsyncTasks run their background work at once, so a test never waits on a thread for it. */
    public static void runAsyncTasksAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static ActivityController<QuranActivity> open() {
        SupremeActivity home = Robolectric.buildActivity(SupremeActivity.class).setup().get();
        // Clicking the dashboard tile records the started intent instead of launching anything, so
        // the next line reads it back.
        home.findViewById(R.id.audio).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<QuranActivity> controller = Robolectric.buildActivity(QuranActivity.class, intent).setup();
        settle(200);
        return controller;
    }

    /** Lets background work land and runs the main looper for about that many milliseconds. */
    public static void settle(long millis) {
        // For example settle(200) runs ten rounds. Each round sleeps 30 ms of real time for worker
        // threads and then advances the looper by 20 ms.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 10));
        }
    }

    public static View row(QuranActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.reciterListView);
        list.scrollToPosition(position);
        settle(50);
        // findViewHolderForAdapterPosition returns null for a row that was not laid out, which
        // would throw here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private AudioScreen() {
    }
}
