/*
 * Checks when AppRateDialog appears. Each launch builds a dialog that asks for 3 days and 3
 * launches with a 2-second delay, shows it, and returns the latest dialog or null.
 * firstLaunchDaysAgo backdates the stored first launch in the dialog's own preferences, and press
 * clicks one of its buttons. The tests expect the third launch to prompt only once the days have
 * passed, Not now to restart the count, and Never to stop prompts.
 */
package tung.aung.apps.com.supat.activity.rating;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import audio.offline.AudioScreen;

@RunWith(RobolectricTestRunner.class)
public class AppRateDialogTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private Dialog launch() {
        AppRateDialog dialog = new AppRateDialog(activity);
        dialog.setDaysUntilPrompt(3);
        dialog.setLaunchesUntilPrompt(3);
        dialog.setPromptDelay(TimeUnit.SECONDS, 2L);
        dialog.setRateButtonText("Rate");
        dialog.setNeverButtonText("Never");
        dialog.setLaterButtonText("Not now");
        // Clears ShadowDialog's record so that a dialog from an earlier launch is never returned
        // as this launch's.
        ShadowDialog.reset();
        dialog.show();
        // 2500 ms is more than the 2-second prompt delay set above.
        AudioScreen.settle(2500);
        return ShadowDialog.getLatestDialog();
    }

    private static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        AudioScreen.settle(0);
    }

    private void firstLaunchDaysAgo(int days) {
        // commit, not apply, so the backdated time is written before the next launch reads it.
        activity.getSharedPreferences(AppRateDialog.PREFERENCES, Activity.MODE_PRIVATE).edit()
                .putLong(AppRateDialog.FIRST_LAUNCH, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)).commit();
    }

    @Test
    public void waitsForTheDaysToo() {
        firstLaunchDaysAgo(1);
        launch();
        launch();
        // Three launches but only one day since the first launch: no dialog, so the launch count
        // alone does not prompt.
        assertNull(launch());
    }

    @Test
    public void laterStartsTheCountAgainAndNeverStopsIt() {
        firstLaunchDaysAgo(4);
        launch();
        launch();
        // After four days, the third launch shows the dialog, and Not now (neutral) is pressed on
        // it.
        press(launch(), DialogInterface.BUTTON_NEUTRAL);
        // The days are backdated again, so the null that follows can only mean the launch count
        // was restarted.
        firstLaunchDaysAgo(4);
        assertNull(launch());
        launch();
        // Two more launches bring the count back to three, so the dialog appears again. Never
        // (negative) then stops every later prompt.
        press(launch(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(launch());
    }
}
