/*
 * Tests the home screen reached from the dashboard, whose two tabs hold the surah list and the juz
 * list, and the juz reader opened from the second tab. Both pages use the view id
 * recycler_surah_view, so lists are found by fragment class rather than by id. The juz reader is
 * checked for its surah titles, its limits of 1 to 30, its translation, search and font tools, and
 * the saved scroll position it keeps across a night-mode restart.
 */
package tung.aung.apps.com.supat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tung.aung.apps.com.supat.activity.QuranScreens.row;
import static tung.aung.apps.com.supat.activity.QuranScreens.text;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import audio.offline.AudioScreen;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

@RunWith(RobolectricTestRunner.class)
public class HomeAndJuzTest {

    /**
     * Replaced in setUp and again whenever a test calls openHome, so openJuz always acts on the
     * newest home screen.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        QuranScreens.reset();
        openHome();
    }

    private void openHome() {
        SupremeActivity dashboard = QuranScreens.dashboard();
        dashboard.findViewById(R.id.home).performClick();
        home = QuranScreens.next(dashboard);
    }

    /**
     * Finds the page by fragment type because both pages hold a list with the same id. Fails with
     * an AssertionError if no fragment of that type is attached.
     */
    private RecyclerView list(Class<? extends Fragment> page) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recycler_surah_view);
            }
        }
        throw new AssertionError(page + " not shown");
    }

    private JuzAyahWordActivity openJuz(int position) {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting the Juz tab needs a settle so its page is laid out before a row is looked up.
        // Position n opens juz n+1.
        AudioScreen.settle(300);
        row(list(SurahFragment.class), position).performClick();
        return QuranScreens.next(home);
    }

    @Test
    public void tabsListTheSurahsAndTheJuzAndSearchOpensASurah() {
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals("Surahs", tabs.getTabAt(0).getText());
        assertEquals("Juz", tabs.getTabAt(1).getText());
        // The first page lists 114 surahs and the second lists 30 juz. Position 29 is "Juz 30".
        assertEquals(114, list(SurahListFragment.class).getAdapter().getItemCount());
        assertEquals(30, list(SurahFragment.class).getAdapter().getItemCount());
        assertEquals("Juz 30", text(row(list(SurahFragment.class), 29), R.id.translate_textView));

        // The pages hold views of the same ids, so the screen's own search is taken from the screen.
        FloatingSearchView search = home.searchView;
        search.setSearchFocused(true);
        AudioScreen.settle(100);
        // "falaq" leads to surah 113. The opened intent also carries ayah_number 5.
        search.setSearchText("falaq");
        AudioScreen.settle(100);
        RecyclerView suggestions = search.findViewById(com.arlib.floatingsearchview.R.id.suggestions_list);
        suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
        AudioScreen.settle(100);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AyahWordActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(113, opened.getLongExtra("surah_id", 0));
        assertEquals(5, opened.getLongExtra("ayah_number", 0));
        // The floating search is hidden once a suggestion has been picked.
        assertEquals(View.GONE, search.getVisibility());
    }

    @Test
    public void aTapOnASurahOpensItOnce() {
        // Position 111 is surah 112. The second click on the same row starts nothing, so only one
        // intent is queued.
        View row = row(list(SurahListFragment.class), 111);
        row.performClick();
        row.performClick();
        assertEquals(112, shadowOf(home).getNextStartedActivity().getLongExtra("surah_id", 0));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void juzShowsItsVersesWithATitleWhereEachSurahStarts() {
        JuzAyahWordActivity juz = openJuz(0);
        RecyclerView verses = juz.findViewById(R.id.recycler_ayah_word_view);
        // Juz 1 covers all 7 verses of Al-Fatihah and the first 141 of Al-Baqarah, 148 items with
        // no separate title rows. Row 7 is Al-Baqarah's first verse and row 147 is its verse 141.
        assertEquals(7 + 141, verses.getAdapter().getItemCount());
        View fatihah = row(verses, 0);
        assertEquals(View.VISIBLE, fatihah.findViewById(R.id.surah_title).getVisibility());
        assertEquals("Al-Fatihah", text(fatihah, R.id.surah_name_header));
        // The surah title shows only on the first verse of each surah.
        assertEquals(View.GONE, row(verses, 1).findViewById(R.id.surah_title).getVisibility());
        assertEquals("Al-Baqarah", text(row(verses, 7), R.id.surah_name_header));
        assertEquals("141", text(row(verses, 147), R.id.verse_id_textView));
        assertEquals("Juz 1", ((TextView) juz.findViewById(R.id.headerSurahNumber)).getText().toString());
        assertEquals(View.INVISIBLE, juz.prevButton.getVisibility());
    }

    @Test
    public void juzStaysWithinOneToThirty() {
        JuzAyahWordActivity first = openJuz(0);
        first.findViewById(R.id.action_prev).performClick();
        AudioScreen.settle(300);
        // Previous at juz 1 leaves juzId at 1, and next then moves it to 2.
        assertEquals(1, first.juzId);
        first.findViewById(R.id.action_next).performClick();
        AudioScreen.settle(300);
        assertEquals(2, first.juzId);
        assertEquals(View.VISIBLE, first.prevButton.getVisibility());

        // A fresh home screen is needed because the juz screen started from the old one is still
        // open.
        openHome();
        JuzAyahWordActivity last = openJuz(29);
        assertEquals(View.INVISIBLE, last.nextButton.getVisibility());
        last.findViewById(R.id.action_next).performClick();
        AudioScreen.settle(300);
        // Next at juz 30 leaves juzId at 30, and previous then moves it to 29 and updates the
        // header.
        assertEquals(30, last.juzId);
        last.findViewById(R.id.action_prev).performClick();
        AudioScreen.settle(300);
        assertEquals(29, last.juzId);
        assertEquals("Juz 29", ((TextView) last.findViewById(R.id.headerSurahNumber)).getText().toString());
    }

    @Test
    public void juzToolsAndTheSavedPosition() {
        JuzAyahWordActivity juz = openJuz(29);
        RecyclerView verses = juz.findViewById(R.id.recycler_ayah_word_view);
        juz.findViewById(R.id.action_translate).performClick();
        QuranScreens.pick(0);
        // Row 0 is the first verse of juz 30, shown in translation choice 0.
        assertEquals("About what are they asking one another", text(row(verses, 0), R.id.translate_textView));
        QuranScreens.toolbarSearch(juz).setQuery("mankind", false);
        AudioScreen.settle(100);
        // "mankind" leaves 11 items in juz 30.
        assertEquals(11, verses.getAdapter().getItemCount());
        // The query is cleared so the scroll below applies to the full list.
        QuranScreens.toolbarSearch(juz).setQuery("", false);
        AudioScreen.settle(100);

        juz.findViewById(R.id.action_font).performClick();
        QuranScreens.pick(0);
        assertEquals(0, AppPreferences.getFontSizeIndex());

        ((LinearLayoutManager) verses.getLayoutManager()).scrollToPositionWithOffset(6, 0);
        AudioScreen.settle(50);
        // onPause runs before the night toggle so position 6 is stored. The restarted screen
        // reopens juz 30 at that item.
        juz.onPause();
        juz.findViewById(R.id.action_night).performClick();
        assertTrue(AppPreferences.isNightMode());
        JuzAyahWordActivity night = QuranScreens.next(juz);
        assertEquals(30, night.juzId);
        RecyclerView restored = night.findViewById(R.id.recycler_ayah_word_view);
        assertEquals(6, ((LinearLayoutManager) restored.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
