/*
 * Tests the dashboard that the app's launch intent opens. launch first checks that the package's
 * launch intent names SupremeActivity, then builds the activity from that intent. The tests check
 * the entry labels, that two taps on the audio entry start QuranActivity only once, and that the
 * privacy entry opens a web page.
 */
package tung.aung.apps.com.supat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupremeActivityTest {

    static SupremeActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails early if the manifest's launcher activity changes, before any test runs against
        // the wrong screen.
        assertEquals(SupremeActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SupremeActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherShowsItsEntries() {
        SupremeActivity activity = launch();
        // entries and labels are paired by index, so both arrays must keep the same order and
        // length.
        int[] entries = {R.id.quran, R.id.home, R.id.names, R.id.audio, R.id.qibla, R.id.privacy};
        String[] labels = {"Quran", "Surahs and juz", "99 Names", "Quran audio", "Qibla", "Privacy policy"};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(labels[i], ((Button) activity.findViewById(entries[i])).getText().toString());
        }
    }

    @Test
    public void audioEntryOpensThePlayerOnce() {
        SupremeActivity activity = launch();
        activity.findViewById(R.id.audio).performClick();
        // The second tap is deliberate; the test expects it to start nothing more.
        activity.findViewById(R.id.audio).performClick();
        assertEquals(audio.offline.QuranActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes each intent it returns, so this null means the second
        // click started no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void privacyEntryOpensItsPage() {
        SupremeActivity activity = launch();
        activity.findViewById(R.id.privacy).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // Only the end of the path is checked, so the page's host can change without breaking this
        // test.
        assertTrue(started.getData().toString().endsWith("/privacy.html"));
    }
}
