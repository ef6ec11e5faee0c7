/*
 * Tests the Quran path from the dashboard to the surah list and the verse reader. The first open
 * asks for a language and stores it, so later opens go straight to the list. Each test starts from
 * QuranScreens.reset, then opens the list with a language choice and the reader at a list
 * position. In the reader it checks verse text per language, the scroll position restored on
 * reopening, bookmarks, sharing, audio, search highlighting, font size, the keep-screen-on timeout
 * and night mode.
 */
package tung.aung.apps.com.supat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tung.aung.apps.com.supat.activity.QuranScreens.row;
import static tung.aung.apps.com.supat.activity.QuranScreens.text;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import audio.offline.AudioScreen;
import tung.aung.apps.com.supat.adapter.AudioPlayer;
import tung.aung.apps.com.supat.db.dao.SurahDao;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

@RunWith(RobolectricTestRunner.class)
public class QuranReaderTest {

    @Before
    public void setUp() {
        QuranScreens.reset();
    }

    @Test
    public void firstRunAsksTheLanguageThenListsTheSurahs() {
        SupremeActivity home = QuranScreens.dashboard();
        home.findViewById(R.id.quran).performClick();
        MainActivity main = QuranScreens.next(home);
        // On first run the surah list opens with a language dialog of 9 choices, and choice 0 is
        // picked.
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(9, languages.getListView().getAdapter().getCount());
        QuranScreens.pick(0);
        boolean waited = false;
        // Scans every dialog shown, because the "please wait" may no longer be the latest by now.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            waited |= dialog instanceof SweetAlertDialog
                    && "Please wait…".equals(((SweetAlertDialog) dialog).getTitleText());
        }
        assertTrue(waited);

        RecyclerView list = main.findViewById(R.id.recycler_surah_view);
        assertEquals(114, list.getAdapter().getItemCount());
        // Row 1 is surah 2 with its number, name, place of revelation, verse count and Arabic
        // name.
        View baqarah = row(list, 1);
        assertEquals("2", text(baqarah, R.id.surah_idTextView));
        assertEquals("Al-Baqarah", text(baqarah, R.id.translate_textView));
        assertEquals("Medinan", text(baqarah, R.id.makki));
        assertEquals("Verses 286", text(baqarah, R.id.verses));
        assertEquals("البقرة", text(baqarah, R.id.arabic_textView));

        // Clearing the dialog record means getLatestDialog reflects only the second open, which
        // shows no language dialog because the choice is stored.
        ShadowDialog.reset();
        SupremeActivity again = QuranScreens.dashboard();
        again.findViewById(R.id.quran).performClick();
        MainActivity second = QuranScreens.next(again);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(114, ((RecyclerView) second.findViewById(R.id.recycler_surah_view)).getAdapter().getItemCount());
    }

    @Test
    public void searchFindsASurahAndOpensIt() {
        MainActivity main = QuranScreens.surahList(1);
        FloatingSearchView search = main.findViewById(R.id.floating_search_view);
        main.findViewById(R.id.action_search).performClick();
        // The 400 ms settle gives the search view time to show.
        AudioScreen.settle(400);
        assertEquals(View.VISIBLE, search.getVisibility());

        search.setSearchText("ikhlas");
        AudioScreen.settle(100);
        RecyclerView suggestions = search.findViewById(com.arlib.floatingsearchview.R.id.suggestions_list);
        assertEquals(1, suggestions.getAdapter().getItemCount());
        suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
        AudioScreen.settle(100);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AyahWordActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(112, opened.getLongExtra("surah_id", 0));
        // Picking a suggestion opens surah 112 and hides the floating search again.
        assertEquals(View.GONE, search.getVisibility());

        // Pause and resume re-arm the screen after the open above, so the search can be shown once
        // more.
        main.onPause();
        main.onResume();
        main.findViewById(R.id.action_search).performClick();
        AudioScreen.settle(400);
        // Back while the search is open closes the search instead of finishing the list.
        main.onBackPressed();
        assertEquals(View.GONE, search.getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void bottomNavigationOpensBookmarksSharesAndTranslates() {
        MainActivity main = QuranScreens.surahList(1);
        main.findViewById(R.id.action_bookmark).performClick();
        assertEquals(BookmarkActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.action_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text carries "id=" plus the package name, followed by a newline.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("id=" + main.getPackageName() + "\n"));

        main.findViewById(R.id.action_translate).performClick();
        // Choice 2 stores "bn" under "lang" in the default preferences and restarts the surah
        // list.
        QuranScreens.pick(2);
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("bn", android.preference.PreferenceManager.getDefaultSharedPreferences(main).getString("lang", null));
    }

    @Test
    public void aTapOpensOneSurahUntilTheListResumes() {
        MainActivity main = QuranScreens.surahList(1);
        RecyclerView list = main.findViewById(R.id.recycler_surah_view);
        row(list, 0).performClick();
        // The second tap is ignored, so only surah 1 is opened. After pause and resume a tap opens
        // surah 2.
        row(list, 1).performClick();
        assertEquals(1, shadowOf(main).getNextStartedActivity().getLongExtra("surah_id", 0));
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onPause();
        main.onResume();
        row(list, 1).performClick();
        assertEquals(2, shadowOf(main).getNextStartedActivity().getLongExtra("surah_id", 0));
    }

    /**
     * language is the choice index given to surahList, and position is the row of the surah in the
     * list.
     */
    private AyahWordActivity openSurah(int language, int position) {
        MainActivity main = QuranScreens.surahList(language);
        row((RecyclerView) main.findViewById(R.id.recycler_surah_view), position).performClick();
        return QuranScreens.next(main);
    }

    @Test
    public void readerShowsTheVersesInTheChosenLanguageAndReturnsToTheLastOne() {
        AyahWordActivity reader = openSurah(0, 1);
        RecyclerView verses = reader.findViewById(R.id.recycler_ayah_word_view);
        // Al-Baqarah's 286 verses plus the Bismillah header in row 0 make 287 items, so row 255 is
        // verse 255.
        assertEquals(287, verses.getAdapter().getItemCount());
        assertEquals("بِسْمِ ٱللَّهِ ٱلرَّحْمَٰنِ ٱلرَّحِيمِ", text(row(verses, 0), R.id.headerTextView));
        View kursi = row(verses, 255);
        assertEquals("255", text(kursi, R.id.verse_id_textView));
        assertTrue(text(kursi, R.id.arabic_textView).startsWith("ٱللَّهُ لَآ إِلَٰهَ إِلَّا هُ"));
        assertTrue(text(kursi, R.id.translate_textView).startsWith("Allah - there is no deity except Him, the Ever-Living,"));
        assertEquals("Al-Baqarah", ((TextView) reader.findViewById(R.id.headerSurah)).getText().toString());

        ((LinearLayoutManager) verses.getLayoutManager()).scrollToPositionWithOffset(255, 0);
        AudioScreen.settle(50);
        // Pausing stores position 255, and reopening surah 2 from the list restores it.
        reader.onPause();
        AyahWordActivity again = QuranScreens.next(startedFromList());
        RecyclerView restored = again.findViewById(R.id.recycler_ayah_word_view);
        assertEquals(255, ((LinearLayoutManager) restored.getLayoutManager()).findFirstVisibleItemPosition());
    }

    /**
     * Returns the list after its second row is tapped, so QuranScreens.next on it gives the reader
     * for surah 2.
     */
    private MainActivity startedFromList() {
        SupremeActivity home = QuranScreens.dashboard();
        home.findViewById(R.id.quran).performClick();
        MainActivity main = QuranScreens.next(home);
        row((RecyclerView) main.findViewById(R.id.recycler_surah_view), 1).performClick();
        return main;
    }

    @Test
    public void translationsOffShowsTheArabicOnly() {
        // Language choice 8 hides translations. Position 111 is surah 112, and row 1 is its first
        // verse.
        AyahWordActivity reader = openSurah(8, 111);
        View first = row((RecyclerView) reader.findViewById(R.id.recycler_ayah_word_view), 1);
        assertEquals("قُلۡ هُوَ ٱللَّهُ أَحَدٌ", text(first, R.id.arabic_textView));
        assertEquals(View.GONE, first.findViewById(R.id.translate_textView).getVisibility());
    }

    @Test
    public void starBookmarksTheVerseInTheDatabase() {
        // Position 112 is surah 113, and row 2 is its second verse. One star lists surah 113 as
        // bookmarked, and a second tap clears it.
        AyahWordActivity reader = openSurah(1, 112);
        View verse = row((RecyclerView) reader.findViewById(R.id.recycler_ayah_word_view), 2);
        ImageView star = verse.findViewById(R.id.button_star);
        star.performClick();
        assertEquals(R.drawable.bookmarks_on, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast());
        assertEquals("[113]", new SurahDao(reader).getBookmarkedSurahs().toString());
        star.performClick();
        assertEquals(R.drawable.bookmarks, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals("Bookmark removed", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", new SurahDao(reader).getBookmarkedSurahs().toString());
    }

    @Test
    public void shareSendsTheFormattedVerse() {
        // Position 113 is surah 114, and row 2 is its verse 2.
        AyahWordActivity reader = openSurah(0, 113);
        row((RecyclerView) reader.findViewById(R.id.recycler_ayah_word_view), 2).findViewById(R.id.button_share).performClick();
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Surah An-Nas"));
        assertTrue(text, text.contains("Verse 2"));
        assertTrue(text, text.contains("مَلِكِ ٱلنَّاسِ"));
        assertTrue(text, text.contains("The Sovereign of mankind"));
        assertTrue(text, text.contains("id=" + reader.getPackageName()));
    }

    @Test
    public void playStreamsTheVerseUntilStopped() {
        AyahWordActivity reader = openSurah(1, 0);
        RecyclerView verses = reader.findViewById(R.id.recycler_ayah_word_view);
        ImageView play = row(verses, 3).findViewById(R.id.button_play);
        // Row 3 of surah 1 is verse 3, and the player reports it as playing as soon as it is
        // tapped.
        play.performClick();
        assertTrue(AudioPlayer.isPlayingAyah(3));
        AudioScreen.settle(50);
        // After 50 ms the button shows the loading drawable. After a further 3100 ms it shows the
        // stop drawable and the stop menu item is visible.
        assertEquals(R.drawable.ic_track_changes_24dp, shadowOf(((ImageView) row(verses, 3).findViewById(R.id.button_play)).getDrawable()).getCreatedFromResId());
        AudioScreen.settle(3100);
        assertEquals(R.drawable.stop, shadowOf(((ImageView) row(verses, 3).findViewById(R.id.button_play)).getDrawable()).getCreatedFromResId());
        assertTrue(reader.stopItem.isVisible());

        // Stopping from the menu clears the verse and hides the stop item.
        shadowOf(reader).clickMenuItem(R.id.action_stop);
        assertFalse(AudioPlayer.isPlayingAyah(3));
        assertFalse(reader.stopItem.isVisible());
    }

    @Test
    public void toolbarSearchFiltersAndHighlightsVerses() {
        AyahWordActivity reader = openSurah(0, 0);
        QuranScreens.toolbarSearch(reader).setQuery("path", false);
        AudioScreen.settle(100);
        RecyclerView verses = reader.findViewById(R.id.recycler_ayah_word_view);
        // "path" leaves 3 items in surah 1, and the match in row 1's translation carries one
        // background highlight span.
        assertEquals(3, verses.getAdapter().getItemCount());
        CharSequence translation = ((TextView) row(verses, 1).findViewById(R.id.translate_textView)).getText();
        assertTrue(translation instanceof Spanned);
        assertEquals(1, ((Spanned) translation).getSpans(0, translation.length(), BackgroundColorSpan.class).length);
    }

    @Test
    public void fontSizeLanguageNightAndKeepScreenOn() {
        AyahWordActivity reader = openSurah(1, 0);
        RecyclerView verses = reader.findViewById(R.id.recycler_ayah_word_view);
        float before = ((TextView) row(verses, 1).findViewById(R.id.arabic_textView)).getTextSize();
        reader.findViewById(R.id.action_font).performClick();
        QuranScreens.pick(2);
        // Font choice 2 is stored as index 2, and the Arabic text size changes on screen.
        assertEquals(2, AppPreferences.getFontSizeIndex());
        assertNotEquals(before, ((TextView) row(verses, 1).findViewById(R.id.arabic_textView)).getTextSize(), 0.01f);
        // The previous button is GONE in the surah reader.
        assertEquals(View.GONE, reader.findViewById(R.id.action_prev).getVisibility());
        row(verses, 1).findViewById(R.id.button_share).performClick();
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("Surah Al-Fatihah"));

        reader.findViewById(R.id.action_translate).performClick();
        QuranScreens.pick(0);
        assertEquals("In the name of Allah, the Entirely Merciful, the Especially Merciful",
                text(row(verses, 1), R.id.translate_textView));

        int flags = reader.getWindow().getAttributes().flags;
        // The keep-screen-on flag is set at first and is cleared after ten idle minutes following
        // the last user interaction.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        reader.onUserInteraction();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(0, reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Night mode finishes the reader and starts it again with dark cards and light share text.
        // Toggling again brings back white cards.
        reader.findViewById(R.id.action_night).performClick();
        assertTrue(AppPreferences.isNightMode());
        assertTrue(reader.isFinishing());
        AyahWordActivity night = QuranScreens.next(reader);
        View card = row((RecyclerView) night.findViewById(R.id.recycler_ayah_word_view), 1);
        assertEquals(0xff353333, ((android.graphics.drawable.ColorDrawable) card.findViewById(R.id.card_view).getBackground()).getColor());
        assertTrue(Color.luminance(((TextView) card.findViewById(R.id.button_share)).getCurrentTextColor()) > 0.5f);

        night.findViewById(R.id.action_night).performClick();
        View day = row((RecyclerView) QuranScreens.<AyahWordActivity>next(night).findViewById(R.id.recycler_ayah_word_view), 1);
        assertEquals(0xffffffff, ((android.graphics.drawable.ColorDrawable) day.findViewById(R.id.card_view).getBackground()).getColor());
    }
}
