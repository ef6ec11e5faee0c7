/*
 * Tests the 99 names screen opened from the dashboard: its rows and their fields, the scroll
 * position restored on reopening, the toolbar filter over transliteration, meaning and Arabic
 * text, the share intent, and the dashboard ignoring repeated taps until it resumes.
 */
package tung.aung.apps.com.supat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tung.aung.apps.com.supat.activity.QuranScreens.row;
import static tung.aung.apps.com.supat.activity.QuranScreens.text;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import audio.offline.AudioScreen;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

@RunWith(RobolectricTestRunner.class)
public class NamesOfAllahActivityTest {

    @Before
    public void setUp() {
        QuranScreens.reset();
    }

    /**
     * Opens a new dashboard each call, so a second call gives a new screen that reads the saved
     * position.
     */
    private NamesOfAllahActivity open() {
        SupremeActivity dashboard = QuranScreens.dashboard();
        dashboard.findViewById(R.id.names).performClick();
        return QuranScreens.next(dashboard);
    }

    /**
     * The names list reuses the verse list's view id.
     */
    private static RecyclerView list(NamesOfAllahActivity names) {
        return names.findViewById(R.id.recycler_ayah_word_view);
    }

    @Test
    public void listsTheNinetyNineNamesAndReturnsToTheLastRow() {
        NamesOfAllahActivity names = open();
        // The "please wait" dialog is the latest one shown while the names load.
        assertEquals("Please wait…", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        RecyclerView list = list(names);
        // Rows are 0-based: row 0 is name 1 and row 98 is the last of the 99.
        assertEquals(99, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("1", text(first, R.id.verse_id_textView));
        assertEquals("Ar-Rahman", text(first, R.id.transliteration));
        assertEquals("The Most Gracious", text(first, R.id.meaning));
        assertEquals("الرحمن", text(first, R.id.arabic_textView));
        assertEquals("As-Sabur", text(row(list, 98), R.id.transliteration));

        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(40, 0);
        AudioScreen.settle(50);
        // The position 40 stored on pause is where the next screen opens.
        names.onPause();
        RecyclerView again = list(open());
        assertEquals(40, ((LinearLayoutManager) again.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void toolbarSearchFiltersTheNames() {
        NamesOfAllahActivity names = open();
        // Upper-case "MERCIFUL" still matches one name, so matching ignores case.
        QuranScreens.toolbarSearch(names).setQuery("MERCIFUL", false);
        AudioScreen.settle(100);
        assertEquals(1, list(names).getAdapter().getItemCount());
        QuranScreens.toolbarSearch(names).setQuery("al-m", false);
        AudioScreen.settle(100);
        // "al-m" matches 25 names, and the Arabic query then finds Ar-Rahim. An empty query brings
        // back all 99.
        assertEquals(25, list(names).getAdapter().getItemCount());
        QuranScreens.toolbarSearch(names).setQuery("الرحيم", false);
        AudioScreen.settle(100);
        assertEquals("Ar-Rahim", text(row(list(names), 0), R.id.transliteration));
        QuranScreens.toolbarSearch(names).setQuery("", false);
        AudioScreen.settle(100);
        assertEquals(99, list(names).getAdapter().getItemCount());
    }

    @Test
    public void shareSendsTheName() {
        NamesOfAllahActivity names = open();
        // Row 2 is the third name, and its share text holds the Arabic, the transliteration and
        // the meaning.
        row(list(names), 2).findViewById(R.id.button_share).performClick();
        Intent chooser = shadowOf(names).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("الملك"));
        assertTrue(text, text.contains("Al-Malik"));
        assertTrue(text, text.contains("The King"));
    }

    @Test
    public void aSecondTapWaitsForTheDashboardToResume() {
        // The dashboard is built with a controller here so the test can pause and resume it.
        ActivityController<SupremeActivity> controller = org.robolectric.Robolectric.buildActivity(SupremeActivity.class).setup();
        SupremeActivity dashboard = controller.get();
        dashboard.findViewById(R.id.names).performClick();
        // The second tap starts nothing while the dashboard has not resumed, so only one intent is
        // queued.
        dashboard.findViewById(R.id.names).performClick();
        assertEquals(NamesOfAllahActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        // Pause then resume lets the next tap start the screen again.
        controller.pause().resume();
        dashboard.findViewById(R.id.names).performClick();
        assertEquals(NamesOfAllahActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
