/*
 * Tests the bookmark screens end to end, starting each time from QuranScreens.reset and the surah
 * list opened with language choice 0, whose English texts the assertions expect. Bookmarks are
 * written straight into the verse table through VerseDao before the bookmark screen is opened from
 * the bottom navigation, so the screen reads them when it loads. From there the tests cover the
 * empty state, the per-surah grouping with counts, suggestion search and toolbar filtering,
 * stepping between bookmarked surahs in the verse screen, and that screen's font, translation,
 * audio and night tools.
 */
package tung.aung.apps.com.supat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tung.aung.apps.com.supat.activity.QuranScreens.row;
import static tung.aung.apps.com.supat.activity.QuranScreens.text;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import audio.offline.AudioScreen;
import tung.aung.apps.com.supat.adapter.AudioPlayer;
import tung.aung.apps.com.supat.db.dao.SurahNameDao;
import tung.aung.apps.com.supat.db.dao.VerseDao;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

@RunWith(RobolectricTestRunner.class)
public class BookmarkScreensTest {

    /**
     * The surah list opened fresh in setUp. It is the context for VerseDao and the screen that
     * launches BookmarkActivity.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        QuranScreens.reset();
        main = QuranScreens.surahList(0);
    }

    /**
     * Clicks the bookmark action on the surah list and takes the BookmarkActivity it started.
     * Tests call mark first, because the screen reads the bookmarks when it opens.
     */
    private BookmarkActivity bookmarks() {
        main.findViewById(R.id.action_bookmark).performClick();
        return QuranScreens.next(main);
    }

    /**
     * Sets the flag in the database without going through any UI. Surah and verse numbers are
     * passed as strings, for example ("114", "3").
     */
    private void mark(String surah, String verse) {
        new VerseDao(main).updateBookmark(surah, verse, "BOOKMARK_YES");
    }

    @Test
    public void withoutBookmarksTheEmptyViewShows() {
        BookmarkActivity screen = bookmarks();
        // With nothing marked, the placeholder view is the visible state.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_bookmarks).getVisibility());

        // Resumed twice before a load lands, the screen still closes every "please wait".
        screen.onPause();
        screen.onResume();
        screen.onPause();
        screen.onResume();
        // Lets the loads queued by the two resumes finish before any dialog is checked.
        AudioScreen.settle(100);
        // Checks every dialog shown during the test, not just the latest, so a "please wait" left
        // open by either resume also fails the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void bookmarkedSurahsAreListedSearchedFilteredAndOpened() {
        // Three marks in two surahs: two in surah 1 and one in surah 114.
        mark("1", "2");
        mark("1", "5");
        mark("114", "3");
        BookmarkActivity screen = bookmarks();
        assertEquals(View.GONE, screen.findViewById(R.id.no_bookmarks).getVisibility());
        RecyclerView list = screen.findViewById(R.id.recycler_surah_view);
        // Rows are per surah, not per verse, so the three marks give two rows with counts 2 and 1.
        assertEquals(2, list.getAdapter().getItemCount());
        View fatihah = row(list, 0);
        assertEquals("Al-Fatihah", text(fatihah, R.id.translate_textView));
        assertEquals("Bookmarks 2", text(fatihah, R.id.makki));
        assertEquals("Bookmarks 1", text(row(list, 1), R.id.makki));
        // Reads the static field named "cursor" by reflection. The test breaks if that field is
        // renamed.
        assertTrue(ReflectionHelpers.<Cursor>getStaticField(SurahNameDao.class, "cursor").isClosed());

        FloatingSearchView search = screen.findViewById(R.id.floating_search_view);
        // The search view is focused and given time to open before text is typed. Each settle lets
        // the suggestions update.
        search.setSearchFocused(true);
        AudioScreen.settle(100);
        search.setSearchText("nas");
        AudioScreen.settle(100);
        RecyclerView suggestions = search.findViewById(com.arlib.floatingsearchview.R.id.suggestions_list);
        // Of the bookmarked surahs, "nas" leaves a single suggestion, and tapping it opens surah
        // 114.
        assertEquals(1, suggestions.getAdapter().getItemCount());
        suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
        AudioScreen.settle(100);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookmarkAyahWordActivity.class.getName(), opened.getComponent().getClassName());
        // surah_id is read as a long extra with default 0, so a missing extra would show up as 0
        // rather than throw.
        assertEquals(114, opened.getLongExtra("surah_id", 0));

        // The toolbar query filters the bookmark list itself, unlike the floating search's
        // suggestions. "fati" leaves only Al-Fatihah.
        QuranScreens.toolbarSearch(screen).setQuery("fati", false);
        AudioScreen.settle(100);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getLongExtra("surah_id", 0));
    }

    @Test
    public void bookmarkedVersesStepThroughTheBookmarkedSurahs() {
        // Four marks over three surahs (1, 112, 114) give the verse screen three surahs to step
        // through.
        mark("1", "2");
        mark("1", "5");
        mark("112", "4");
        mark("114", "3");
        BookmarkActivity screen = bookmarks();
        row((RecyclerView) screen.findViewById(R.id.recycler_surah_view), 0).performClick();
        BookmarkAyahWordActivity verses = QuranScreens.next(screen);
        RecyclerView list = verses.findViewById(R.id.recycler_ayah_word_view);
        // Surah 1 has two marked verses but the list holds three items. Row 2 shows verse "5", so
        // the marked verses sit in rows 1 and 2.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("5", text(row(list, 2), R.id.verse_id_textView));
        // Surah 1 is the first bookmarked surah, so previous is hidden.
        assertEquals(View.INVISIBLE, verses.prevButton.getVisibility());

        // Next skips every unmarked surah between 1 and 112. Row 1 then shows Al-Ikhlas verse 4,
        // its only mark.
        verses.findViewById(R.id.action_next).performClick();
        AudioScreen.settle(300);
        assertEquals("Al-Ikhlas", ((TextView) verses.findViewById(R.id.headerSurah)).getText().toString());
        assertEquals("Nor is there to Him any equivalent", text(row(list, 1), R.id.translate_textView));
        assertEquals(View.VISIBLE, verses.prevButton.getVisibility());
        verses.findViewById(R.id.action_next).performClick();
        AudioScreen.settle(300);
        assertEquals("An-Nas", ((TextView) verses.findViewById(R.id.headerSurah)).getText().toString());
        // An-Nas is the last bookmarked surah, so next is hidden.
        assertEquals(View.INVISIBLE, verses.nextButton.getVisibility());
        verses.findViewById(R.id.action_prev).performClick();
        AudioScreen.settle(300);
        assertEquals("Al-Ikhlas", ((TextView) verses.findViewById(R.id.headerSurah)).getText().toString());

        // Its only star undone and the screen reloaded, Al-Ikhlas is no longer in the list.
        row(list, 1).findViewById(R.id.button_star).performClick();
        // Choosing a translation is the step that reloads the data. Until it runs, the stepped set
        // still holds surah 112.
        verses.findViewById(R.id.action_translate).performClick();
        QuranScreens.pick(0);
        verses.findViewById(R.id.action_prev).performClick();
        AudioScreen.settle(300);
        verses.findViewById(R.id.action_next).performClick();
        AudioScreen.settle(300);
        // Stepping back and then forward ends on Al-Fatihah, not Al-Ikhlas, which holds only if
        // surah 112 has dropped out of the set.
        assertEquals("Al-Fatihah", ((TextView) verses.findViewById(R.id.headerSurah)).getText().toString());
    }

    @Test
    public void bookmarkedVersesToolsWork() {
        // Marks verses 2 and 6 of surah 1, giving the verse list three items.
        mark("1", "2");
        mark("1", "6");
        BookmarkActivity screen = bookmarks();
        row((RecyclerView) screen.findViewById(R.id.recycler_surah_view), 0).performClick();
        BookmarkAyahWordActivity verses = QuranScreens.next(screen);
        RecyclerView list = verses.findViewById(R.id.recycler_ayah_word_view);

        QuranScreens.toolbarSearch(verses).setQuery("path", false);
        AudioScreen.settle(100);
        // The "path" filter cuts the three items to two.
        assertEquals(2, list.getAdapter().getItemCount());
        // Clearing the query restores all rows, which the row-2 assertion below needs.
        QuranScreens.toolbarSearch(verses).setQuery("", false);
        AudioScreen.settle(100);

        verses.findViewById(R.id.action_font).performClick();
        QuranScreens.pick(1);
        // Choice index 1 is stored as the font size index.
        assertEquals(1, AppPreferences.getFontSizeIndex());

        verses.findViewById(R.id.action_translate).performClick();
        QuranScreens.pick(4);
        // After translation choice 4, row 2, which holds verse 6, shows that language.
        assertEquals("Tunjukilah kami jalan yang lurus", text(row(list, 2), R.id.translate_textView));

        row(list, 1).findViewById(R.id.button_play).performClick();
        // Row 1 is verse 2. The 3100 ms settle gives playback time to start so the stop menu item
        // appears.
        AudioScreen.settle(3100);
        assertTrue(verses.stopItem.isVisible());
        shadowOf(verses).clickMenuItem(R.id.action_stop);
        // Stopping must clear both general playback and ayah 2 in particular.
        assertFalse(AudioPlayer.isPlaying() || AudioPlayer.isPlayingAyah(2));

        // Night mode is applied by finishing the screen and starting it again with the same surah
        // id, 1.
        verses.findViewById(R.id.action_night).performClick();
        assertTrue(AppPreferences.isNightMode());
        assertTrue(verses.isFinishing());
        assertEquals(1, shadowOf(verses).getNextStartedActivity().getLongExtra("surah_id", 0));
    }
}
