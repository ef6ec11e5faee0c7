/*
 * Robolectric tests for the audio screen. Each test opens the screen through the dashboard with
 * AudioScreen and then checks one behaviour. These are the surah list and its highlight, the
 * shuffle and repeat toggles and their persistence across a reopen, and search leading to a
 * playback service start. The others are the share chooser text, the rate prompt after enough
 * launches and days, and back navigation to the dashboard. Every test must assign controller,
 * because tearDown destroys it.
 */
package audio.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tung.aung.apps.com.supat.activity.SupremeActivity;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

@RunWith(RobolectricTestRunner.class)
public class QuranActivityTest {

    /**
     * Set by each test; a test that reopens the screen destroys the old controller first, so
     * tearDown only handles the last one.
     */
    private ActivityController<QuranActivity> controller;

    @Before
    public void setUp() {
        // Runs before every test so that static preferences and event bus state do not carry over
        // from one test to the next.
        AudioScreen.reset();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void listsTheSurahsAndHighlightsTheCurrentOne() {
        // Creating AppPreferences before open gives the static setter below preferences to write
        // to.
        new AppPreferences(org.robolectric.RuntimeEnvironment.getApplication());
        AppPreferences.setLastSurahNumber("5");
        controller = AudioScreen.open();
        QuranActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.reciterListView);
        assertEquals(114, list.getAdapter().getItemCount());
        // Surah 5 sits at zero-based position 4, so the list has scrolled to the saved surah.
        assertEquals(4, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        View row = AudioScreen.row(activity, 4);
        assertEquals("Al-Ma'idah", ((TextView) row.findViewById(R.id.surah_name)).getText().toString());
        assertEquals("المائدة", ((TextView) row.findViewById(R.id.surah_name_arabic)).getText().toString());
        assertEquals("5", ((TextView) row.findViewById(R.id.txtReference)).getText().toString());
        assertEquals("50:18", ((TextView) row.findViewById(R.id.time)).getText().toString());
        // The colours carry full alpha, so the saved row reads 0xfff6efa9 and the next row has the
        // normal 0xfffefdfb.
        assertEquals(0xfff6efa9, ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(0xfffefdfb, ((ColorDrawable) AudioScreen.row(activity, 5).getBackground()).getColor());
    }

    @Test
    public void shuffleAndRepeatToggleAndAreKept() {
        controller = AudioScreen.open();
        ImageView shuffle = controller.get().findViewById(R.id.shuffle);
        ImageView repeat = controller.get().findViewById(R.id.repeat);
        shuffle.performClick();
        assertTrue(AppPreferences.isOnShuffle());
        assertEquals("Shuffle on", ShadowToast.getTextOfLatestToast());
        repeat.performClick();
        // Two taps toggle repeat twice, so after reset it ends off again and the latest toast
        // reports that.
        repeat.performClick();
        assertFalse(AppPreferences.isOnRepeat());
        assertEquals("Repeat off", ShadowToast.getTextOfLatestToast());
        // Destroying and reopening the screen checks that the toggles were saved, not only held by
        // the old activity.
        controller.pause().stop().destroy();

        controller = AudioScreen.open();
        shuffle = controller.get().findViewById(R.id.shuffle);
        repeat = controller.get().findViewById(R.id.repeat);
        assertEquals(QuranActivity.whiteColor, tint(shuffle));
        assertEquals(QuranActivity.grayColor, tint(repeat));
    }

    /**
     * The filter's colour is read by calling getColor through reflection.
     */
    private static int tint(ImageView view) {
        android.graphics.PorterDuffColorFilter filter = (android.graphics.PorterDuffColorFilter) view.getColorFilter();
        return org.robolectric.util.ReflectionHelpers.callInstanceMethod(filter, "getColor");
    }

    @Test
    public void searchFiltersAndPlaysThePickedSurah() {
        controller = AudioScreen.open();
        QuranActivity activity = controller.get();
        FloatingSearchView search = activity.findViewById(R.id.floating_search_view);
        activity.findViewById(R.id.fabSetting).performClick();
        // The visibility is checked only after the looper has run, so any pending show work has
        // finished.
        AudioScreen.settle(400);
        assertEquals(View.VISIBLE, search.getVisibility());

        search.setSearchText("kahf");
        AudioScreen.settle(100);
        android.support.v7.widget.RecyclerView suggestions = search.findViewById(com.arlib.floatingsearchview.R.id.suggestions_list);
        // Only one surah matches "kahf", so exactly one suggestion appears.
        assertEquals(1, suggestions.getAdapter().getItemCount());
        suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
        AudioScreen.settle(400);

        // Picking the suggestion starts a service whose extras carry the surah number as a string
        // and its display name.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals("18", service.getStringExtra("SURAH_KEY"));
        assertEquals("Al-Kahf", service.getStringExtra("DISPLAY_KEY"));
        assertEquals(View.GONE, search.getVisibility());
    }

    @Test
    public void shareOffersTheAppLink() {
        controller = AudioScreen.open();
        controller.get().findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must begin with the store link for the running package, followed by a
        // newline.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id=" + controller.get().getPackageName() + "\n"));
    }

    @Test
    public void ratePromptComesOnTheThirdLaunchAfterThreeDays() {
        // A first launch four days back plus two earlier launches make this open the third launch
        // after more than three days.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("app_rate_dialog", 0).edit()
                .putLong("first_launch", System.currentTimeMillis() - java.util.concurrent.TimeUnit.DAYS.toMillis(4))
                .putInt("launches", 2).commit();
        controller = AudioScreen.open();
        // Advances the looper by 9.5 seconds so that a prompt posted with a shorter delay has
        // shown.
        AudioScreen.settle(9500);
        android.support.v7.app.AlertDialog prompt = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Rate", prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Never", prompt.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Not now", prompt.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).getText().toString());
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AudioScreen.settle(0);
        // The Rate button is expected to open the market URI for this package.
        assertEquals("market://details?id=" + controller.get().getPackageName(), shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAtTheTaskRootOpensTheDashboard() {
        controller = AudioScreen.open();
        // The screen is built on its own, so back at the task root starts the dashboard and
        // finishes this activity.
        controller.get().onBackPressed();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SupremeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
